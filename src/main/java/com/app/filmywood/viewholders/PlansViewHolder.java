/*
 * Looks up one list row's name, price and duration text views and its pay layout once, so an
 * adapter can fill them on each bind, and prepares a spinner overlay built from the given context.
 */
package com.app.filmywood.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.filmywood.R;
import com.kaopiz.kprogresshud.KProgressHUD;

public class PlansViewHolder extends RecyclerView.ViewHolder {

    public TextView plan_name,plan_price,plan_duration;
    public LinearLayout pay;
    public KProgressHUD hud;
    public Context context;

    public PlansViewHolder(View itemView, Context context1) {
        super(itemView);
        this.plan_name = itemView.findViewById(R.id.plan_name_txt);
        this.plan_price = itemView.findViewById(R.id.plan_price_text);
        this.plan_duration = itemView.findViewById(R.id.plan_duration_txt);
        this.pay = itemView.findViewById(R.id.plan_pay_layout);


        // The overlay is only configured here, not shown; callers show and dismiss it. It can be
        // cancelled by the user and dims the screen behind it by half.
        hud = KProgressHUD.create(context1)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

    }
}
