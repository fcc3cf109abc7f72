/*
 * Fills the order detail screen from the server's list of PDFs in an order. Each entry of the
 * "order_pdf" array becomes a PdfOrder of title and price, which is added to the activity's
 * pdfOrders list and then handed to the adapter. The totals come from the Intent extras, not from
 * the reply. The content view is made visible only if parsing finishes without error, and request
 * failures show their message in the error view.
 */
package app.callbacks;

import android.view.View;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.PdfOrderDetailActivity;

import app.lib.core.models.PdfOrder;
import app.main.core.utils.HttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfOrderDetailCallback implements HttpResponseListener {
    public final PdfOrderDetailActivity activity;
    public PdfOrderDetailCallback(PdfOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            JSONArray orderArray = jsonObject.getJSONArray("order_pdf");
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject jsonOrder = orderArray.getJSONObject(i);

                PdfOrder pdfOrder = new PdfOrder(
                        jsonOrder.getString("pdf_title"), jsonOrder.getString("pdf_price")
                );

                // Entries are appended, so anything already in pdfOrders stays ahead of them.
                activity.pdfOrders.add(pdfOrder);
            }

            activity.totalPdfView.setText(activity.getIntent().getStringExtra("total_pdf"));
            // The amount extra is shown after a rupee sign; for example, "250" becomes "₹ 250".
            activity.totalAmountView.setText("₹ " + activity.getIntent().getStringExtra("total_amount"));

            // The adapter is given the list before it is attached, so the list shows every parsed
            // order at once.
            activity.pdfOrderAdapter.items = activity.pdfOrders;
            activity.orderPdfList.setAdapter(activity.pdfOrderAdapter);

            activity.findViewById(R.id.nsvOrder).setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.errorView.setText(errorMessage);
        activity.errorView.setVisibility(View.VISIBLE);

        activity.progressDialog.dismiss();
    }
}
