/*
 * Binds a list of Order rows to the custom_profile_order layout and opens PdfOrderDetailActivity
 * for the tapped row. The caller fills the public orders list and then notifies the adapter.
 * Binding reads that list by position, and the click handler reads it again at tap time.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.PdfOrderDetailActivity;

import app.models.Order;

import java.util.ArrayList;

/**
 * Lists the user's PDF orders. Tapping a row opens the order's detail.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Starts empty, so the list shows no rows until the caller adds orders.
     */
    public ArrayList<Order> orders = new ArrayList<Order>();

    public OrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(inflater.inflate(R.layout.custom_profile_order, parent, false));
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView orderIdView, dateView, amountView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderIdView = (AppCompatTextView) itemView.findViewById(R.id.txtOrderId);
            dateView = (AppCompatTextView) itemView.findViewById(R.id.txtDate);
            amountView = (AppCompatTextView) itemView.findViewById(R.id.txtAmount);
            // Set once in the holder's constructor, and the position is looked up at tap time, so
            // recycled holders open the order they currently show.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order order = orders.get(getAdapterPosition());
                    Intent intent = new Intent(context, PdfOrderDetailActivity.class);
                    // id, total_pdf and total_amount are passed on unchanged as the Order's
                    // strings, so the receiver must read them as string extras.
                    intent.putExtra("id", order.id);
                    intent.putExtra("total_pdf", order.totalPdf);
                    intent.putExtra("total_amount", order.totalAmount);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        Order order = orders.get(position);
        // id and date are Strings, so setText shows them as text rather than treating them as
        // resource ids.
        holder.orderIdView.setText(order.id);
        holder.dateView.setText(order.date);
        // Example: a totalAmount of "250" shows as the currency sign, a space and 250, and no
        // number formatting is applied.
        holder.amountView.setText("\u20B9 " + order.totalAmount);
    }
}
