/*
 * Binds PdfOrder title and price pairs to the custom_pdf_order layout, and the rows have no click
 * handling. The caller fills the public items list and notifies the adapter, and each bind reads
 * the item at its position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;

import app.lib.core.models.PdfOrder;

import java.util.ArrayList;

/**
 * Lists the PDFs of an order with their prices.
 */
public class PdfOrderAdapter extends RecyclerView.Adapter<PdfOrderAdapter.PdfOrderViewHolder> {

    public LayoutInflater inflater;

    /**
     * Starts empty, so nothing shows until items are added.
     */
    public ArrayList<PdfOrder> items = new ArrayList<PdfOrder>();

    public PdfOrderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PdfOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfOrderViewHolder(inflater.inflate(R.layout.custom_pdf_order, parent, false));
    }

    public class PdfOrderViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;
        public AppCompatTextView priceView;

        public PdfOrderViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.txtTitle);
            priceView = (AppCompatTextView) itemView.findViewById(R.id.txtPrice);
        }
    }

    @Override
    public void onBindViewHolder(PdfOrderViewHolder holder, int position) {
        PdfOrder item = items.get(position);
        holder.titleView.setText(item.title);
        // The price string is shown unchanged after a currency sign and a space, so "99" appears
        // as that sign followed by " 99".
        holder.priceView.setText("\u20B9 " + item.price);
    }
}
