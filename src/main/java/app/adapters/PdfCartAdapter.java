/*
 * Shows the PDFs saved in the local cart table with their prices and lets the user remove them.
 * Each row's remove control deletes the matching pdf_id from pdf_cart and asks the hosting
 * PdfCartActivity to refresh its count and total. It then drops the row from the in-memory list
 * and animates its removal.
 */
package app.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.PdfCartActivity;

import app.models.PdfCartItem;
import app.utils.CartDatabaseHelper;

import java.util.ArrayList;

public class PdfCartAdapter extends RecyclerView.Adapter<PdfCartAdapter.PdfCartViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Each removal opens a database from this helper and closes it straight after, so none stays
     * open between clicks.
     */
    public CartDatabaseHelper dbHelper;

    public ArrayList<PdfCartItem> items = new ArrayList<PdfCartItem>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PdfCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_pdf_cart, parent, false);
        PdfCartViewHolder holder = new PdfCartViewHolder(view);
        return holder;
    }

    public class PdfCartViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;
        public AppCompatButton priceButton;
        public LinearLayout removeLayout;

        public PdfCartViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.txtTitle);
            priceButton = (AppCompatButton) itemView.findViewById(R.id.btnPrice);
            removeLayout = (LinearLayout) itemView.findViewById(R.id.llRemove);
            removeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete matches on pdf_id, so every cart row carrying this id is removed
                    // at once, duplicates included.
                    PdfCartItem item = items.get(getAdapterPosition());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.delete("pdf_cart", "pdf_id =?", new String[]{item.pdfId});
                    db.close();
                    ((PdfCartActivity) context).updateCount();
                    ((PdfCartActivity) context).updateTotal();
                    // The context is cast to PdfCartActivity, so this adapter works only inside
                    // that screen. Its count and total are refreshed after the database delete and
                    // before the in-memory row is dropped.
                    items.remove(getAdapterPosition());
                    // Only this one position is notified, so the other rows are not rebound and
                    // the rows after it shift up by one.
                    notifyItemRangeRemoved(getAdapterPosition(), 1);
                }
            });
        }
    }

    public PdfCartAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dbHelper = new CartDatabaseHelper(context);
    }

    @Override
    public void onBindViewHolder(PdfCartViewHolder holder, int position) {
        PdfCartItem item = items.get(position);
        holder.titleView.setText(item.title);
        // The stored price string is shown after the rupee sign.
        holder.priceButton.setText("\u20B9 " + item.price);
    }


}
