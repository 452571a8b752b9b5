/*
 * Shows a list of past orders; each row has the total amount followed by " ETB", a status label
 * and the order date. Tapping a row opens OrderHistoryDetailActivity with the nine denomination
 * counts, net pay, date and status as extras. The list and the item layout come from the
 * constructor, and the adapter never changes the list.
 */
package net.galnora.dealerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.activities.OrderHistoryDetailActivity;
import net.galnora.dealerapp.models.DealerOrders;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder> {
    private List<DealerOrders> orders;
    private int itemLayoutId;
    private Context context;

    public OrderHistoryAdapter(List<DealerOrders> orders, int itemLayoutId, Context context) {
        this.orders = orders;
        this.itemLayoutId = itemLayoutId;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // getTotalAmount() is joined as it is, so an amount of 1500 shows as "1500 ETB".
        holder.amountView.setText(orders.get(position).getTotalAmount() + " ETB");
        // Status codes 0 to 3 map to pending, accepted, completed and rejected. Any other value
        // sets no status text during this bind.
        switch (orders.get(position).getOrderStatus()) {
            case 0:
                holder.statusView.setText("Order Pending");
                break;
            case 1:
                holder.statusView.setText("Order Accepted");
                break;
            case 2:
                holder.statusView.setText("Order Completed");
                break;
            case 3:
                holder.statusView.setText("Order Rejected");
                break;
        }

        holder.dateView.setText(orders.get(position).getOrderDate());
        // The listener is set again on every bind and uses the position captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), OrderHistoryDetailActivity.class);
            intent.putExtra("birr_5", orders.get(position).getBirr5());
            intent.putExtra("birr_10", orders.get(position).getBirr10());
            intent.putExtra("birr_15", orders.get(position).getBirr15());
            intent.putExtra("birr_25", orders.get(position).getBirr25());
            intent.putExtra("birr_50", orders.get(position).getBirr50());
            intent.putExtra("birr_100", orders.get(position).getBirr100());
            intent.putExtra("birr_250", orders.get(position).getBirr250());
            intent.putExtra("birr_500", orders.get(position).getBirr500());
            intent.putExtra("birr_1000", orders.get(position).getBirr1000());
            // The extra named order_amount carries getNetPay(), not the total amount shown in the
            // row.
            intent.putExtra("order_amount", orders.get(position).getNetPay());
            intent.putExtra("order_date", orders.get(position).getOrderDate());
            intent.putExtra("order_status", orders.get(position).getOrderStatus());
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutId, parent, false);
        return new OrderViewHolder(view);
    }


    /**
     * Looks up its three TextViews by id, so every item layout passed to the adapter must contain
     * order_amount, order_status and order_date.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView amountView, statusView, dateView;

        public OrderViewHolder(View v) {
            super(v);
            amountView = v.findViewById(R.id.order_amount);
            statusView = v.findViewById(R.id.order_status);
            dateView = v.findViewById(R.id.order_date);
        }
    }
}
