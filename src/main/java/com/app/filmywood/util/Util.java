/*
 * Static helpers for permissions, asset fonts, Snacky and Toasty messages, and flags and counters
 * stored in the "common_data" preferences. Each one-time flag (is_demo, is_demo_for_profile,
 * is_demo_for_run, is_first_plan) reads true until its setter stores false, and nothing here sets
 * it back. getInAppReviewStatus counts a launch on every call before it tests the counter.
 */
package com.app.filmywood.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import de.mateware.snacky.Snacky;

import es.dmoral.toasty.Toasty;

public class Util {


    /**
     * Asks only when the permission is not yet granted, using request code 0; the answer goes to
     * the activity's permission callback.
     */
    public static void requestPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        }
    }

    public static void CustomFontLight(Context context, TextView textView) {
        // The typeface is loaded from assets again on every call; nothing is cached.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Exo2-Light.ttf"));
    }

    public static void CustomFontRegular(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Exo2-Regular.ttf"));
    }

    /**
     * Refreshes three Constant fields from preferences; keys never written fall back to the empty
     * default given here.
     */
    public static void initCommonValues(Context context) {



        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);

        Constant.BASE_URL = pref_common_Data.getString(Constant.const_BASE_URL, "");
        Constant.url_base = pref_common_Data.getString(Constant.const_url_base, "");
        Constant.YOUTUBE_KEY = pref_common_Data.getString(Constant.const_YOUTUBE_KEY, "");


    }

    public static Boolean getShowSpotLight(Context context) {

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);

        // Defaults to true, so the spotlight shows until setShowSpotLight has been called once.
        return pref_common_Data.getBoolean("is_demo", true);
    }

    public static void setShowSpotLight(Context context) {

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the next read in this process already sees
        // false.
        pref_common_Data.edit().putBoolean("is_demo", false).apply();
    }

    public static Boolean getFirstPLan(Context context) {

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);
        return pref_common_Data.getBoolean("is_first_plan", true);
    }

    public static void setFirstPlan(Context context) {

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);
        pref_common_Data.edit().putBoolean("is_first_plan", false).apply();
    }

    /**
     * Reads the stored count and writes it back plus one, for example 4 becomes 5; with no stored
     * count the first call stores 1.
     */
    public static void incrementAppLaunch(Context context) {

        int incremented = 0;

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);

        incremented = pref_common_Data.getInt("number_launch", 0);

        pref_common_Data.edit().putInt("number_launch", incremented + 1).apply();
    }

    public static Boolean getInAppReviewStatus(Context context) {

        // Every call counts as a launch, so calling this twice in one session advances the counter
        // twice.
        Util.incrementAppLaunch(context);

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);


        // With number_of_time_review "3", calls that bring the counter to 3, 6, 9 and so on return
        // true. A non-numeric value throws NumberFormatException, and "0" throws
        // ArithmeticException.
        return (pref_common_Data.getInt("number_launch", 1) % Integer.valueOf(Constant.number_of_time_review) == 0);
    }

    public static Boolean getShowSpotLightForprofile(Context context) {

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);

        return pref_common_Data.getBoolean("is_demo_for_profile", true);
    }

    public static void setShowSpotLightForprofile(Context context) {

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);
        pref_common_Data.edit().putBoolean("is_demo_for_profile", false).apply();
    }

    public static Boolean getShowSpotLightForRunMovie(Context context) {

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);

        return pref_common_Data.getBoolean("is_demo_for_run", true);
    }

    public static void setShowSpotLightForRunMovie(Context context) {

        SharedPreferences pref_common_Data = context.getSharedPreferences(
                Constant.common_data, Context.MODE_PRIVATE);
        pref_common_Data.edit().putBoolean("is_demo_for_run", false).apply();
    }

    /**
     * Maps a resolution label to a quality name; any unlisted label, such as "480p", gets Medium
     * Quality, and a null value throws in the switch.
     */
    public static String getQualityValue(String value) {


        switch (value) {
            case "1080p":
                return "High Quality";
            case "720p":
                return "Medium Quality";
            case "360p":
                return "Low Quality";
            default:
                return "Medium Quality";

        }


    }


    /**
     * Snacky attaches the bar to the given activity, so it needs a live activity rather than a
     * plain context.
     */
    public static void showError(Activity activity, String text) {

        Snacky.builder()
                .setActivity(activity)
                .setText(text)
                .error()
                .show();

    }

    public static void showSucces(Activity activity, String text) {

        Snacky.builder()
                .setActivity(activity)
                .setText(text)
                .success()
                .show();
    }

    public static void showErrorToast(Context context, String text){

        // The true argument shows Toasty's error icon next to the text.
        Toasty.error(context, text,Toasty.LENGTH_SHORT, true).show();
    }


    public static void showSuccessToast(Context context, String text){

        Toasty.success(context,text,Toasty.LENGTH_SHORT, true).show();
    }





}
