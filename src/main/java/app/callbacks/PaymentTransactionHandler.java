/*
 * Implements the callbacks of d.e.a.e_2 for a transaction started from PaymentActivity, and
 * reports each outcome through PaymentActivity.showError, which is used for success as well as
 * failure. The Bundle form of a reads the transaction id and status. Each of the other overrides
 * passes a label and detail to d.e.a.a_2.a and then reports the transaction as failed.
 */
package app.callbacks;

import android.os.Bundle;

import com.welbetec.tetsuccess.activity.PaymentActivity;

public class PaymentTransactionHandler implements d.e.a.e_2 {
    public final PaymentActivity activity;

    public PaymentTransactionHandler(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle inResponse) {
        d.e.a.a_2.a("Payment Transaction response ", inResponse.toString());

        // The transaction id is stored before the status is checked, so it is kept for every
        // status.
        activity.txnId = inResponse.getString("TXNID");

        // A status other than TXN_SUCCESS, TXN_FAILURE or PENDING stores the id but shows no
        // message.
        if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
            PaymentActivity.showError(activity, "Your transaction is successful");
        } else if (inResponse.getString("STATUS").equals("TXN_FAILURE")) {
            PaymentActivity.showError(activity, "Your transaction is failed");
        } else if (inResponse.getString("STATUS").equals("PENDING")) {
            PaymentActivity.showError(activity, "Your transaction is pending");
        }
    }

    @Override
    public void a() {
        d.e.a.a_2.a("Back Pressed ", "Transaction cancelled");
        PaymentActivity.showError(activity, "Your transaction is failed");
    }

    @Override
    public void a(int errorCode, String inErrorMessage, String inFailingUrl) {
        // The error code, message and failing URL are joined with "---" into one detail string.
        d.e.a.a_2.a("Unable to load webpage ", String.valueOf(errorCode) + "---" + inErrorMessage + "---" + inFailingUrl);
        PaymentActivity.showError(activity, "Your transaction is failed");
    }

    @Override
    public void a(String inErrorMessage) {
        d.e.a.a_2.a("Authentication failed: Server error", inErrorMessage);
        PaymentActivity.showError(activity, "Your transaction is failed");
    }

    @Override
    public void a(String inErrorMessage, Bundle inResponse) {
        d.e.a.a_2.a("Transaction Cancelled", inErrorMessage + "---" + inResponse.toString());
        PaymentActivity.showError(activity, "Your transaction is failed");
    }

    @Override
    public void b() {
        d.e.a.a_2.a("Network Error ", "Network connection error: Check your internet connectivity");
        PaymentActivity.showError(activity, "Your transaction is failed");
    }

    @Override
    public void b(String inErrorMessage) {
        d.e.a.a_2.a("UI Error ", inErrorMessage);
        PaymentActivity.showError(activity, "Your transaction is failed");
    }
}
