package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the payment gateway's billing service, which is not rebuilt here. Every payment
 * answers unpaid, on the main thread, with a new payment id for that attempt.
 */
public class Billing {

    public interface Listener {
        void onPaymentFailed(String paymentId);
    }

    public static void pay(Activity activity, String planId, String amount, Listener listener) {
        String paymentId = "pay_" + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentFailed(paymentId));
    }
}
