package com.app.filmywood.HelperClasses;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class StaticClasses {

    /**
     * Builds a spinning progress dialog that back cannot dismiss. The caller shows it.
     */
    public static KProgressHUD showProgressDialog(KProgressHUD hud, Context context) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }
}
