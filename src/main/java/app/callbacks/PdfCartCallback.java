/*
 * Receives the payment parameters for a PDF cart purchase and starts the payment. The "paramList"
 * object of the JSON reply is copied field by field onto PdfCartActivity.
 * PdfCartActivity.startPayment runs only after the last field, the checksum, is read. A missing
 * field or bad JSON shows a generic message through the cart helper instead, and a request failure
 * shows its own message. The progress dialog is dismissed on every path.
 */
package app.callbacks;

import com.welbetec.tetsuccess.activity.PdfCartActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfCartCallback implements HttpResponseListener {
    public final PdfCartActivity activity;

    public PdfCartCallback(PdfCartActivity activity) {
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
            // No VALIDITY or UNIT field is read, so a reply without them still starts the payment.
            activity.checksumHash = paramObject.getString("CHECKSUM");

            PdfCartActivity.startPayment(activity);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.cartHelper.showMessage(activity.context, "Some error found. Please try again.");
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        activity.cartHelper.showMessage(activity.context, errorMessage);
    }
}
