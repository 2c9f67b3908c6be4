/*
 * Runs MainActivity under Robolectric against a local MockWebServer that plays the plans and
 * upload endpoints. setUp points the saved addresses at that server and resets the Volley queue.
 * launch queues one plans answer and waits for the shimmer to hide. Billing.pay always reports
 * failure, which opens the support dialog, and picker results are fed back through Robolectric's
 * activity shadow.
 */
package com.app.filmywood;

import static com.app.filmywood.Start.texts;
import static com.app.filmywood.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.app.filmywood.VolleyPacks.VolleySingleton;
import com.app.filmywood.fragments.ProfileFragment;
import com.app.filmywood.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** URLS keeps the first address it is given, so one server serves every test. */
    static MockWebServer server;

    /**
     * Each price is the plan id followed by 9, so ids 1 and 2 show as "19" and "29".
     */
    static String plan(String id, String name) {
        return String.format("{'id':'%s','plan_name':'%s','plan_price':'%s9','discount_price':'1','plan_days':'30',"
                + "'status':'1','created_date':'d','is_plan_purchased':'0'}", id, name, id);
    }

    /**
     * Single quotes are turned into double quotes at the end; data sits inside the array, so an
     * empty string gives an empty list.
     */
    static MockResponse answer(String status, String data) {
        return new MockResponse().setBody(("{'status':'" + status + "','message':'m','is_subscribed_user':'0','data':["
                + data + "]}").replace('\'', '"'));
    }

    static final String PLANS = plan("1", "Silver") + "," + plan("2", "Gold");

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.start();
        }
        // A new QueueDispatcher drops answers an earlier test queued but never used, and the loop
        // drains old recorded requests so that takeRequest sees only this test's traffic.
        server.setDispatcher(new QueueDispatcher());
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) ;
        // The queue keeps the looper of the test that made it.
        Field instance = VolleySingleton.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Nulling the static field makes the next getInstance build a new queue inside this test.
        instance.set(null, null);
        save(Constant.const_BASE_URL, server.url("/").toString());
        save(Constant.const_url_base, server.url("/").toString());
        // "id" is the name Key.id reads, so requests carry user_id 7.
        save("id", "7");
    }

    static void save(String key, String value) {
        // commit writes synchronously, so the activity built right after reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.common_data, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    MainActivity launch(String issubscribe, MockResponse answer) throws Exception {
        server.enqueue(answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("issubscribe", issubscribe);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The shimmer hides once the plans request has ended, whether it succeeded or failed, so
        // this waits out the round trip.
        waitFor(() -> activity.findViewById(R.id.shimmer_view_container_subscribe).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void plansShowAsRows() throws Exception {
        MainActivity activity = launch("0", answer("1", PLANS));
        assertEquals("Silver\n19\n30 days\nPay\nGold\n29\n30 days\nPay\n", texts(activity.findViewById(R.id.plans_recyclerview)));
        RecordedRequest request = server.takeRequest(9, TimeUnit.SECONDS);
        // The plans call is a form POST to get_plans that carries only the user id saved in setUp.
        assertEquals("POST /get_plans HTTP/1.1", request.getRequestLine());
        assertEquals("user_id=7&", request.getBody().readUtf8());
    }

    @Test
    public void failedAnswersLeaveNoRows() throws Exception {
        // The three failures are status "0", plans lacking plan_days, and a connection dropped
        // before any answer.
        for (MockResponse answer : new MockResponse[]{answer("0", PLANS), answer("1", PLANS.replace("plan_days", "days")),
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)}) {
            MainActivity activity = launch("0", answer);
            assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container_subscribe).getVisibility());
            assertEquals("", texts(activity.findViewById(R.id.plans_recyclerview)));
        }
    }

    @Test
    public void issubscribeOneShowsTheAlert() throws Exception {
        String alert = RuntimeEnvironment.getApplication().getString(R.string.sub_alert) + "\n"
                + RuntimeEnvironment.getApplication().getString(R.string.sub_alert_text);
        assertTrue(texts(launch("1", answer("1", PLANS)).findViewById(R.id.container)).contains(alert));
        assertFalse(texts(launch("2", answer("1", PLANS)).findViewById(R.id.container)).contains(alert));
    }

    @Test
    public void backButtonFinishes() throws Exception {
        MainActivity activity = launch("0", answer("1", PLANS));
        activity.findViewById(R.id.backImageButton).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Pays for the second plan; the billing stand-in answers unpaid and the support dialog opens. */
    static Dialog payAndFail(MainActivity activity) throws Exception {
        // Row 1 is Gold, plan id 2, which the upload test expects as plan_id.
        View row = ((ViewGroup) activity.findViewById(R.id.plans_recyclerview)).getChildAt(1);
        row.findViewById(R.id.plan_pay_layout).performClick();
        // Billing posts its failure to the main looper, so the dialog appears only once waitFor
        // runs that looper.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.upload_image_view) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's image and answers the picker with resultCode and file. */
    static void pick(MainActivity activity, Dialog support, int resultCode, File file) {
        support.findViewById(R.id.upload_image_view).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        // The result goes to the activity, which forwards it to its fragments; the file Uri
        // supplies the picked path.
        shadowOf(activity).receiveResult(picker, resultCode, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void failedPaymentSendsTheScreenshot() throws Exception {
        MainActivity activity = launch("0", answer("1", PLANS));
        server.takeRequest(9, TimeUnit.SECONDS);
        Dialog support = payAndFail(activity);
        File shot = File.createTempFile("shot", ".png");
        Files.writeString(shot.toPath(), "PNGDATA");
        // Queued before picking, because the upload starts as soon as the result arrives.
        server.enqueue(answer("1", ""));
        pick(activity, support, Activity.RESULT_OK, shot);
        waitFor(() -> !support.isShowing());

        String upload = server.takeRequest(9, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(upload.contains("name=\"screenshot\"; filename=\"" + shot.getName() + "\""));
        // In order, the body holds the file bytes, user_id 7, plan_id 2 and "pay_" followed by a
        // 36-character UUID.
        assertTrue(upload.matches("(?s).*\r\n\r\nPNGDATA\r\n.*name=\"user_id\".*\r\n\r\n7\r\n.*name=\"plan_id\".*\r\n\r\n2\r\n"
                + ".*name=\"payment_id\".*\r\n\r\npay_[-0-9a-f]{36}\r\n.*"));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_popup_button).performClick();
        // Runs the looper briefly so the fragment transaction commits.
        waitFor(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
    }

    @Test
    public void supportDialogBranches() throws Exception {
        MainActivity activity = launch("0", answer("1", PLANS));
        Dialog support = payAndFail(activity);
        support.findViewById(R.id.popupHeadingText).performClick();
        assertEquals(TransactionHelpFailedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        support.findViewById(R.id.img_close_image).performClick();
        assertFalse(support.isShowing());

        // A cancelled pick sends nothing.
        Dialog again = payAndFail(activity);
        int sent = server.getRequestCount();
        pick(activity, again, Activity.RESULT_CANCELED, new File("shot.png"));
        waitFor(() -> true);
        assertTrue(again.isShowing());
        assertEquals(sent, server.getRequestCount());

        // A refused upload keeps the dialog open and says so.
        server.enqueue(new MockResponse().setResponseCode(500));
        pick(activity, again, Activity.RESULT_OK, File.createTempFile("shot", ".png"));
        String failed = activity.getString(R.string.upload_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isShowing() && !ShadowDialog.getLatestDialog().isShowing());

        // A transport failure closes both dialogs, with no popup.
        save(Constant.const_BASE_URL, "http://localhost:1/");
        pick(activity, again, Activity.RESULT_OK, File.createTempFile("shot", ".png"));
        waitFor(() -> !again.isShowing());
        assertFalse(again.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    }
}
