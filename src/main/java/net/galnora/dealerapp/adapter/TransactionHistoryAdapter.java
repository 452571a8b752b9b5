/*
 * Shows sold voucher pins from a VoucherPin list. Each row has the denomination with the localized
 * birr string, the serial number after "SN ", and how long ago the pin was sold. Tapping a row
 * sends all of the voucher's fields, plus the two display strings worked out during binding, to
 * TransactionHistoryDetailActivity. The row layout is always used_pin_item.
 */
package net.galnora.dealerapp.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.activities.TransactionHistoryDetailActivity;
import net.galnora.dealerapp.db.VoucherPin;
import net.galnora.dealerapp.util.AppController;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder> {
    private List<VoucherPin> transactions;

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView denominationView, serialNumberView, pinStatusView;

        public TransactionViewHolder(View v) {
            super(v);
            denominationView = v.findViewById(R.id.denomination_tv);
            serialNumberView = v.findViewById(R.id.serial_number_tv);
            pinStatusView = v.findViewById(R.id.pin_status);
        }
    }

    public TransactionHistoryAdapter(List<VoucherPin> transactions) {
        this.transactions = transactions;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.used_pin_item, parent, false);
        return new TransactionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        VoucherPin transaction = transactions.get(position);
        // Read through the AppController instance rather than through the parent's Context, so
        // that instance must exist before any row is bound.
        String currency = AppController.getInstance().getResources().getString(R.string.birr);
        holder.denominationView.setText(transaction.getDenomination() + " " + currency);
        holder.serialNumberView.setText("SN " + transaction.getSerialNumber());
        // getSoldAt() is treated as epoch milliseconds and compared with the current time at a
        // resolution of 60000 ms. A sale two hours earlier shows as "2 hours ago", and gaps of
        // under a minute are not shown in seconds.
        String lastDate = DateUtils.getRelativeTimeSpanString(transaction.getSoldAt(), System.currentTimeMillis(), 60000).toString();
        holder.pinStatusView.setText(lastDate);
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), TransactionHistoryDetailActivity.class);

            intent.putExtra("serial_number", transaction.getSerialNumber());
            intent.putExtra("voucher_pin", transaction.getVoucherPin());
            intent.putExtra("refill_channel", transaction.getRefillChannel());
            intent.putExtra("msisdn", transaction.getMsisdn());
            // denomination is the formatted text taken from the view, while denomination_int
            // carries the raw value. sold_date is the relative text computed at bind time, so it
            // can be out of date when the row is tapped; sold_date_lg carries the raw timestamp.
            intent.putExtra("denomination", holder.denominationView.getText());
            intent.putExtra("denomination_int", transaction.getDenomination());
            intent.putExtra("sold_date", lastDate);
            intent.putExtra("sold_date_lg", transaction.getSoldAt());
            intent.putExtra("status", transaction.getStatus());
            intent.putExtra("sync_flag", transaction.isSyncFlag());
            intent.putExtra("sync_status", transaction.getSyncStatus());
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}
