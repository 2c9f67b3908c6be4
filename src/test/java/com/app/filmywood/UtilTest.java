/*
 * Checks Util's helpers under Robolectric: fonts, snackbars and toasts, copying saved values into
 * Constant, one-time flags, the review counter, quality labels and permission requests. Activities
 * are TransactionHelpFailedActivity, which only sets a layout, and preferences use the app's
 * common_data file.
 */
package com.app.filmywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.app.filmywood.util.Constant;
import com.app.filmywood.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    Context context = RuntimeEnvironment.getApplication();

    Activity activity() {
        // A fresh activity on each call, so each permission check starts with no recorded request.
        return Robolectric.buildActivity(TransactionHelpFailedActivity.class).setup().get();
    }

    @Test
    public void fontsLoadFromAssets() {
        TextView light = new TextView(context), regular = new TextView(context);
        Util.CustomFontLight(context, light);
        Util.CustomFontRegular(context, regular);
        assertNotEquals(Typeface.DEFAULT, light.getTypeface());
        assertNotEquals(Typeface.DEFAULT, regular.getTypeface());
        assertNotEquals(light.getTypeface(), regular.getTypeface());
    }

    @Test
    public void messagesShowTheirText() throws Exception {
        Activity activity = activity();
        Util.showError(activity, "Bad card");
        // Snackbars show through the main looper, and the message ends up as the last text in the
        // window.
        Start.waitFor(() -> true);
        assertTrue(Start.texts(activity.getWindow().getDecorView()).endsWith("Bad card\n"));
        Util.showSucces(activity, "Paid");
        Start.waitFor(() -> true);
        assertTrue(Start.texts(activity.getWindow().getDecorView()).endsWith("Paid\n"));
        Util.showSuccessToast(context, "Sent");
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initCommonValuesCopiesSavedValues() {
        context.getSharedPreferences(Constant.common_data, Context.MODE_PRIVATE).edit().putString(Constant.const_BASE_URL, "a")
                .putString(Constant.const_url_base, "b").putString(Constant.const_YOUTUBE_KEY, "c").commit();
        Util.initCommonValues(context);
        // Joining the three values lets one assertion check them all: "a", "b" and "c" give "abc".
        assertEquals("abc", Constant.BASE_URL + Constant.url_base + Constant.YOUTUBE_KEY);
        context.getSharedPreferences(Constant.common_data, Context.MODE_PRIVATE).edit().remove(Constant.const_url_base).commit();
        Util.initCommonValues(context);
        // Once const_url_base is removed, url_base adds nothing to the join while the other two
        // keep their values.
        assertEquals("ac", Constant.BASE_URL + Constant.url_base + Constant.YOUTUBE_KEY);
    }

    String flags() {
        return "" + Util.getShowSpotLight(context) + Util.getFirstPLan(context)
                + Util.getShowSpotLightForprofile(context) + Util.getShowSpotLightForRunMovie(context);
    }

    @Test
    public void oneTimeFlagsTurnFalse() {
        // On fresh preferences all four flags start true, and each setter turns only its own flag
        // false, in the order the string lists them.
        assertEquals("truetruetruetrue", flags());
        Util.setShowSpotLight(context);
        assertEquals("falsetruetruetrue", flags());
        Util.setFirstPlan(context);
        assertEquals("falsefalsetruetrue", flags());
        Util.setShowSpotLightForprofile(context);
        assertEquals("falsefalsefalsetrue", flags());
        Util.setShowSpotLightForRunMovie(context);
        assertEquals("falsefalsefalsefalse", flags());
    }

    @Test
    public void everyThirdLaunchAsksForReview() {
        // Robolectric starts each test with empty preferences, so counting begins at zero; with
        // "3", the third and sixth calls answer true.
        Constant.number_of_time_review = "3";
        String answers = "";
        for (int launch = 1; launch <= 6; launch++) {
            answers += Util.getInAppReviewStatus(context) + " ";
        }
        assertEquals("false false true false false true ", answers);
    }

    @Test
    public void qualityLabels() {
        // 1080p maps to High, 720p to Medium and 360p to Low, and the unlisted 4k falls back to
        // Medium.
        assertEquals("High Quality Medium Quality Low Quality Medium Quality", Util.getQualityValue("1080p") + " "
                + Util.getQualityValue("720p") + " " + Util.getQualityValue("360p") + " " + Util.getQualityValue("4k"));
    }

    @Test
    public void permissionIsAskedOnlyWhenNotGranted() {
        Activity activity = activity();
        Util.requestPermission(activity, Manifest.permission.CAMERA);
        // The first request asks for CAMERA with request code 0.
        assertEquals("0 " + Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestCode + " "
                + shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A new activity after granting, so a null last request below means Util asked for
        // nothing.
        activity = activity();
        Util.requestPermission(activity, Manifest.permission.CAMERA);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
