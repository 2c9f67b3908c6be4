package com.app.filmywood.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.filmywood.util.Constant;
import com.app.filmywood.util.Util;

import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Brings Constant.BASE_URL up to date from the saved values.
     */
    public ApiClient(Context context) {
        Util.initCommonValues(context);
    }

    /**
     * Callbacks run on the main thread, so they may change views.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
