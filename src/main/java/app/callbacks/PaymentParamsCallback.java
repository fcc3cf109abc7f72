/*
 * Receives the parameters for a payment from the server and starts the payment. The JSON reply
 * must contain a "paramList" object, and each of its fields is copied into a matching field on
 * PaymentActivity. PaymentActivity.startPayment runs only after all thirteen fields are read, so
 * it sees a complete set. A missing field stops the copy at that point, and the payment is not
 * started. Request failures are shown through PaymentActivity.showError.
 */
package app.callbacks;

import com.welbetec.tetsuccess.activity.PaymentActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentParamsCallback implements HttpResponseListener {
    public final PaymentActivity activity;

    public PaymentParamsCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject paramObject = jsonObject.getJSONObject("paramList");
            activity.merchantId = paramObject.getString("MID");
            activity.orderId = paramObject.getString("ORDER_ID");
            activity.customerId = paramObject.getString("CUST_ID");
            activity.mobileNo = paramObject.getString("MOBILE_NO");
            activity.email = paramObject.getString("EMAIL");
            activity.industryTypeId = paramObject.getString("INDUSTRY_TYPE_ID");
            activity.channelId = paramObject.getString("CHANNEL_ID");
            activity.txnAmount = paramObject.getString("TXN_AMOUNT");
            activity.website = paramObject.getString("WEBSITE");
            activity.callbackUrl = paramObject.getString("CALLBACK_URL");
            activity.checksumHash = paramObject.getString("CHECKSUM");
            activity.validity = paramObject.getString("VALIDITY");
            // VALIDITY and UNIT are required here, though PdfCartCallback reads the same list
            // without them.
            activity.unit = paramObject.getString("UNIT");

            PaymentActivity.startPayment(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Dismissal follows the try block, so the dialog closes whether or not the payment was
        // started.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        PaymentActivity.showError(activity, errorMessage);
    }
}
