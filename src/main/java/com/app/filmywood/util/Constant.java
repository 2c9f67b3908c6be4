/*
 * Process-wide settings kept in public static fields, plus fixed preference key names.
 * Util.initCommonValues copies three of the fields from the "common_data" preferences under the
 * const_ keys. The fields are plain statics with no synchronization, so readers see whatever was
 * last assigned.
 */
package com.app.filmywood.util;

public class Constant {
    public static String url_base = "";
    public static String address = "";
    public static String email = "";
    public static String contact_no = "";
    public static String is_agree_term = "false";
    public static String company_name = "";
    public static String app_share = "";
    public static String uni_base;
    public static  String paytm_base = "";
    public static  String SECRET_KEY = "";
    public static String package_id = "";
    public static String BASE_URL ="" ;
    public static String is_upi = "";
    public static String is_in_app_review = "";
    public static String is_in_maintenance = "";
    public static String YOUTUBE_KEY = "";
    /**
     * Util.getInAppReviewStatus parses this value as the divisor for the launch counter, so it
     * must hold a nonzero integer.
     */
    public static String number_of_time_review="";

    public static final String IS_PAYTM = "isPaytm";
    public static final String UNI_ADDRESS = "uni";
    public static final String VIDEO_YOUTUBE = "youtube";
    public static final String VIDEO_SERVER = "server";

    public static final String common_data = "common_data";

    /**
     * These are the preference keys under which initCommonValues reads url_base, BASE_URL and
     * YOUTUBE_KEY.
     */
    public static final String const_url_base = "const_url_base";
    public static final String const_BASE_URL = "const_BASE_URL";
    public static final String const_YOUTUBE_KEY = "const_YOUTUBE_KEY";
    public static final String const_secret_key = "const_secret_key";


}
