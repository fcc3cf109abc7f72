/*
 * Reacts to the outcome of a PDF cart payment. On TXN_SUCCESS it builds an order record from the
 * cart contents and from the values PdfCartCallback stored on the activity. It posts that record
 * with ApiRequest and hands the reply to PdfOrderSaveCallback; the cart is emptied only there,
 * once the order is saved. Failure, pending and every other override show a message through the
 * cart helper. All overrides except the status one also pass a label and detail to d.e.a.a_2.a.
 */
package app.callbacks;

import android.os.Bundle;

import com.welbetec.tetsuccess.activity.PdfCartActivity;

import app.base.common.helpers.ParamsHelper;
import app.utils.ApiRequest;

import java.util.HashMap;

public class PdfCartTransactionHandler implements d.e.a.e_2 {
    public final PdfCartActivity activity;

    public PdfCartTransactionHandler(PdfCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle bundle) {
        // The transaction id is saved first because the order record below sends it as "txnid".
        activity.txnId = bundle.getString("TXNID");

        if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
            HashMap<String, String> data = ParamsHelper.getParams(activity.progressDialog);
            // The count and the item array are both read from cartStorage; for example, a count of
            // 3 is sent as total_pdf "3".
            data.put("total_pdf", String.valueOf(activity.cartStorage.getCartCount()));
            data.put("pdfs", activity.cartStorage.getCartArray().toString());
            // customerId, orderId and txnAmount are the values copied from paramList before the
            // payment began.
            data.put("userid", activity.customerId);
            data.put("orderid", activity.orderId);
            data.put("txnid", activity.txnId);
            data.put("total_pay_amount", activity.txnAmount);

            // No message is shown here; PdfOrderSaveCallback reports the save result and leaves
            // the cart screen.
            new ApiRequest(activity.context, "https://api.example/mobileapp/savePdfOrder", data, new PdfOrderSaveCallback(activity)).execute();
        } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
            activity.cartHelper.showMessage(activity.context, "Your transaction is failed");
        } else if (bundle.getString("STATUS").equals("PENDING")) {
            activity.cartHelper.showMessage(activity.context, "Your transaction is pending");
        }
    }

    @Override
    public void a() {
        d.e.a.a_2.a("Back Pressed ", "Transaction cancelled");
        activity.cartHelper.showMessage(activity.context, "Your transaction is failed");
    }

    @Override
    public void a(int errorCode, String inErrorMessage, String inFailingUrl) {
        d.e.a.a_2.a("Unable to load webpage ", String.valueOf(errorCode) + "---" + inErrorMessage + "---" + inFailingUrl);
        activity.cartHelper.showMessage(activity.context, "Your transaction is failed");
    }

    @Override
    public void a(String inErrorMessage) {
        d.e.a.a_2.a("Authentication failed: Server error", inErrorMessage);
        activity.cartHelper.showMessage(activity.context, "Your transaction is failed");
    }

    @Override
    public void a(String inErrorMessage, Bundle inResponse) {
        d.e.a.a_2.a("Transaction Cancelled", inErrorMessage + "---" + inResponse.toString());
        activity.cartHelper.showMessage(activity.context, "Your transaction is failed");
    }

    @Override
    public void b() {
        d.e.a.a_2.a("Network Error ", "Network connection error: Check your internet connectivity");
        activity.cartHelper.showMessage(activity.context, "Your transaction is failed");
    }

    @Override
    public void b(String inErrorMessage) {
        d.e.a.a_2.a("UI Error ", inErrorMessage);
        activity.cartHelper.showMessage(activity.context, "Your transaction is failed");
    }
}
