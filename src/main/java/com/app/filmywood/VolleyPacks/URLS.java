package com.app.filmywood.VolleyPacks;

import com.app.filmywood.util.Constant;

/**
 * Endpoints under the server address that Util.initCommonValues puts in Constant.url_base.
 */
public class URLS {
    public static String url_get_plans = Constant.url_base + "get_plans";
}
