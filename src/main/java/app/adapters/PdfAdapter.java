/*
 * Lists PDFs and keeps each row's buttons in step with a local SQLite cart table. onBindViewHolder
 * picks one of three states: a View button for free or unexpired items, a price button with
 * add-to-cart for paid items not yet in pdf_cart, or an added-in-cart marker. Tapping add-to-cart
 * inserts the item into pdf_cart, tells the hosting PdfActivity to refresh its cart button, and
 * switches the row to the added state without a rebind. Tapping View opens the item's url in the
 * web PDF screen.
 */
package app.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.PdfActivity;
import com.welbetec.tetsuccess.activity.PdfWebActivity;

import app.models.PdfItem;
import app.utils.CartDatabaseHelper;

import java.util.ArrayList;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.PdfViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Cart helper used to open a database for every insert and every lookup. Each use closes that
     * database straight after.
     */
    public CartDatabaseHelper dbHelper;

    public ArrayList<PdfItem> pdfs = new ArrayList<PdfItem>();

    public PdfAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dbHelper = new CartDatabaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return pdfs.size();
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_pdf, parent, false);
        PdfViewHolder holder = new PdfViewHolder(view);
        return holder;
    }

    public class PdfViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;
        public AppCompatButton priceButton;
        public AppCompatButton viewButton;
        public AppCompatButton addedInCartButton;
        public LinearLayout addToCartLayout;

        public PdfViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.txtTitle);
            priceButton = (AppCompatButton) itemView.findViewById(R.id.btnPrice);
            viewButton = (AppCompatButton) itemView.findViewById(R.id.btnView);
            addedInCartButton = (AppCompatButton) itemView.findViewById(R.id.btnAddedInCart);
            addToCartLayout = (LinearLayout) itemView.findViewById(R.id.llAddToCart);
            addToCartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is read at click time. Its id, title, price and category become one
                    // pdf_cart row.
                    PdfItem item = pdfs.get(getAdapterPosition());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("pdf_id", item.id);
                    values.put("pdf_title", item.title);
                    values.put("pdf_price", item.price);
                    values.put("pdf_category", item.category);
                    db.insert("pdf_cart", null, values);
                    db.close();
                    ((PdfActivity) context).updateCartButton();
                    // The host cast above means this adapter must be created with a PdfActivity as
                    // its context. The clicked view is the add-to-cart layout itself, so hiding it
                    // and the View button leaves only the added-in-cart marker, the same state the
                    // next bind will choose from the cart table.
                    view.setVisibility(View.GONE);
                    viewButton.setVisibility(View.GONE);
                    addedInCartButton.setVisibility(View.VISIBLE);
                }
            });

            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PdfItem item = pdfs.get(getAdapterPosition());
                    // The viewer receives only the item's url, not its id.
                    Intent intent = new Intent(context, PdfWebActivity.class);
                    intent.putExtra("url", item.url);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, int position) {
        PdfItem item = pdfs.get(position);
        holder.titleView.setText(item.title);
        // Price and expiry are strings. A price of exactly "0", or any expiry other than the text
        // "null", counts as free or already owned. For example, price "49" with expiry "null" goes
        // on to the cart check, while price "49" with a date string shows View.
        if (item.price.equals("0") || !item.expiry.equals("null")) {
            holder.addToCartLayout.setVisibility(View.GONE);
            holder.addedInCartButton.setVisibility(View.GONE);
            holder.viewButton.setVisibility(View.VISIBLE);
        } else {
            // Paid items already in the cart show the "added" button instead of the price
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The query asks for at most one row, since only whether this pdf_id is present
            // matters.
            Cursor cursor = db.query("pdf_cart", new String[]{"pdf_id"}, "pdf_id =?", new String[]{item.id},
                    null, null, null, "1");
            boolean exists = cursor.getCount() > 0;
            cursor.close();
            db.close();
            if (!exists) {
                holder.viewButton.setVisibility(View.GONE);
                holder.addedInCartButton.setVisibility(View.GONE);
                holder.addToCartLayout.setVisibility(View.VISIBLE);
                // The price is shown as its raw string after the rupee sign, for example "₹ 49".
                holder.priceButton.setText("\u20B9 " + item.price);
            } else {
                holder.viewButton.setVisibility(View.GONE);
                holder.addToCartLayout.setVisibility(View.GONE);
                holder.addedInCartButton.setVisibility(View.VISIBLE);
            }
        }
    }


}
