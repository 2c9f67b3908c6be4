/*
 * Holds a Robolectric start run plus the waitFor and texts helpers that other tests import. The
 * run saves the user id from the "user" system property (default 1), launches MainActivity, and
 * prints every shown text once the plans have loaded.
 */
package com.app.filmywood;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.filmywood.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The README's start (mvn test skips it), as the README tells. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.common_data, Context.MODE_PRIVATE).edit()
                .putString("id", System.getProperty("user", "1")).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View shimmer = activity.findViewById(R.id.shimmer_view_container_subscribe);
        waitFor(() -> shimmer.getVisibility() == View.GONE);
        System.out.println(texts(activity.getWindow().getDecorView()));
    }

    /** Runs the main looper until done, for up to ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds, each with 25 ms of real sleep and 25 ms of looper time; the real
        // sleep lets network threads answer while the looper runs their posted callbacks.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // Runs 100 ms more of looper time even when done is already true, so work posted by the
        // last step also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the shown TextViews under view, a line each. */
    static String texts(View view) {
        // Anything that is not VISIBLE, INVISIBLE included, drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String texts = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
