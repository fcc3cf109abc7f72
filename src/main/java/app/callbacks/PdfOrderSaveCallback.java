/*
 * Finishes a PDF cart purchase once the server has saved the order. A JSON "result" of "1" empties
 * the local cart table, closes the cart screen with RESULT_OK and opens the thank-you screen with
 * the purchased items. A result of "-1", or bad JSON, leaves the cart as it is and shows an error.
 */
package app.callbacks;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.welbetec.tetsuccess.activity.PdfCartActivity;
import com.welbetec.tetsuccess.activity.PdfOrderThankActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfOrderSaveCallback implements HttpResponseListener {
    public final PdfCartActivity activity;

    public PdfOrderSaveCallback(PdfCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            
            if (jsonObject.getString("result").equals("-1")) {
                activity.cartHelper.showMessage(activity.rootLayout, "Some error found.");
            } else if (jsonObject.getString("result").equals("1")) {
                // The cart is read into a JSON array before its table is cleared, because the
                // thank-you screen needs the items and the delete removes them.
                JSONArray cartArray = activity.cartStorage.getCartArray();

                SQLiteDatabase db = activity.cartStorage.getWritableDatabase();
                // A null where clause and null arguments delete every row in pdf_cart.
                db.delete("pdf_cart", null, null);
                db.close();

                Intent intent = new Intent(activity, PdfOrderThankActivity.class);
                intent.putExtra("jsonArrayCart", cartArray.toString());
                // The result is set before finish so that the screen that started the cart
                // receives RESULT_OK.
                activity.setResult(PdfCartActivity.RESULT_OK);
                activity.finish();
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.cartHelper.showMessage(activity.rootLayout, "Some error found. Please try again.");
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressDialog.dismiss();
        activity.cartHelper.showMessage(activity.rootLayout, errorMessage);
    }
}
