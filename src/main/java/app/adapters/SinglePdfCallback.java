/*
 * Handles the HTTP answer for one PDF on behalf of a NotificationAdapter and uses that adapter's
 * context and progressDialog. The dialog is dismissed first in both outcomes. The pdf object then
 * picks a screen: PdfWebActivity receives pdf_link as url, and PdfActivity receives pdf_category
 * as category.
 */
package app.adapters;

import android.content.Intent;
import android.widget.Toast;

import com.welbetec.tetsuccess.activity.PdfActivity;
import com.welbetec.tetsuccess.activity.PdfWebActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of getSinglePdf for a PDF notification: a free or bought PDF opens for viewing, any other
 * opens the PDF list of its category.
 */
public class SinglePdfCallback implements HttpResponseListener {
    public final NotificationAdapter adapter;

    public SinglePdfCallback(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String result) {
        // Dismissed before parsing, so the dialog closes even when the JSON is malformed and
        // nothing opens.
        adapter.progressDialog.dismiss();
        try {
            JSONObject pdf = new JSONObject(result).getJSONObject("pdf");
            Intent intent;
            // As in PdfAdapter: is_paid is the text "null" until bought.
            if (pdf.getString("pdf_price").equals("0") || !pdf.getString("is_paid").equals("null")) {
                // Example: pdf_price "0" opens the viewer even when is_paid is "null", while price
                // "49" with is_paid "null" goes to the category list instead.
                intent = new Intent(adapter.context, PdfWebActivity.class);
                intent.putExtra("url", pdf.getString("pdf_link"));
            } else {
                intent = new Intent(adapter.context, PdfActivity.class);
                intent.putExtra("category", pdf.getString("pdf_category"));
            }
            adapter.context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        adapter.progressDialog.dismiss();
        Toast.makeText(adapter.context, errorMessage, Toast.LENGTH_LONG).show();
    }
}
