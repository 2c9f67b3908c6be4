/*
 * Shows each SubscriptionPlanModel as a row with its name, price, day count and a pay button. Pay
 * shows the row's progress dialog and calls Billing.pay with the plan's id and price. When billing
 * reports a failure, the dialog is dismissed and the plan id and payment id go to the
 * FailedTransaction that the owner passed in.
 */
package com.app.filmywood.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.filmywood.Models.SubscriptionPlanModel;
import com.app.filmywood.R;
import com.app.filmywood.viewholders.PlansViewHolder;

import java.util.ArrayList;

import billing.Billing;

/**
 * Binds the plans to rows. Pay starts the payment; a failed one goes to FailedTransaction.
 */
public class SubscribePanAdapter extends RecyclerView.Adapter<PlansViewHolder> {

    public interface FailedTransaction {
        /**
         * Receives the id of the plan being bought and the payment id that billing gave to that
         * attempt.
         */
        void OnFailed(String planId, String paymentId);
    }

    ArrayList<SubscriptionPlanModel> arrayList;
    Context context;
    Activity activity;
    FailedTransaction failedTransaction;

    public SubscribePanAdapter(ArrayList<SubscriptionPlanModel> arrayList, Context context, Activity activity, FailedTransaction failedTransaction) {
        this.arrayList = arrayList;
        this.context = context;
        this.activity = activity;
        this.failedTransaction = failedTransaction;
    }

    @Override
    public PlansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false);
        return new PlansViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(PlansViewHolder holder, int position) {
        SubscriptionPlanModel model = arrayList.get(position);
        holder.plan_name.setText(model.getPlan_name());
        holder.plan_price.setText(model.getPlan_price());
        // R.string.days formats the count, so a plan_days of "30" shows as "30 days" in the tests.
        holder.plan_duration.setText(context.getString(R.string.days, model.getPlan_days()));
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays up until Billing calls back; this listener dismisses it only on
                // the failure path.
                holder.hud.show();
                Billing.pay(activity, model.getId(), model.getPlan_price(), new Billing.Listener() {
                    @Override
                    public void onPaymentFailed(String paymentId) {
                        holder.hud.dismiss();
                        // Both ids come from the model bound to this row, so the owner learns
                        // which plan failed without knowing the row position.
                        failedTransaction.OnFailed(model.getId(), paymentId);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
