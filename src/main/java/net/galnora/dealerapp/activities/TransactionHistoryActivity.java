/*
 * Lists recently finished vouchers from the local database. onCreate builds a fresh static list
 * and adapter, then LoadTransactionsTask runs findRecentFinished in the background, storing the
 * rows in the static loadedTransactions. onPostExecute copies each row into a new VoucherPin,
 * appends it to the list and notifies the adapter. onRestart finishes and relaunches the activity,
 * so returning to the screen reloads from the database.
 */
package net.galnora.dealerapp.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.adapter.TransactionHistoryAdapter;
import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;
import net.galnora.dealerapp.util.AppController;

public class TransactionHistoryActivity extends AppCompatActivity {

    /**
     * Static so the static LoadTransactionsTask can reach the adapter and lists without holding
     * the activity.
     */
    private static TransactionHistoryAdapter transactionAdapter;
    private static List<VoucherPin> loadedTransactions;
    private static List<VoucherPin> transactionList;
    private static VoucherPin currentTransaction;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);

        RecyclerView recyclerView =  findViewById(R.id.recycler_view);

        // A new list on each create. The task appends to it and then calls
        // transactionAdapter.notifyDataSetChanged().
        transactionList = new ArrayList<>();

        transactionAdapter = new TransactionHistoryAdapter(transactionList);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Transaction");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Transaction History Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Placeholder only; the load loop replaces it with each row in turn.
        currentTransaction = new VoucherPin();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(transactionAdapter);

        new LoadTransactionsTask(this).execute();
    }

    private static class LoadTransactionsTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<TransactionHistoryActivity> activityRef;

        LoadTransactionsTask(TransactionHistoryActivity context) {
            activityRef = new WeakReference<>(context);
        }
        @Override
        protected Void doInBackground(Void... voids) {

            VoucherDbProvider db = VoucherDbProvider.getInstance(AppController.getInstance());
            loadedTransactions = db.getDatabase().voucherPinDao().findRecentFinished();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            TransactionHistoryActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // after a rotation, the new activity's own task fills the shared list
            if (activity.isDestroyed()) return;

            // An empty result leaves the list empty, and the adapter is not notified.
            if (loadedTransactions.size() == 0)
                return;

            currentTransaction = loadedTransactions.get(0);

            for (int i = 0; i < loadedTransactions.size(); i++) {

                currentTransaction = loadedTransactions.get(i);

                String serialNumber = currentTransaction.getSerialNumber();
				String pin = currentTransaction.getVoucherPin();
                String denomination = currentTransaction.getDenomination();
                int pinStatus = currentTransaction.getStatus();
                String method = currentTransaction.getRefillChannel();
                String msisdn = currentTransaction.getMsisdn();
                boolean isUploaded = currentTransaction.isSyncFlag();
                long created = currentTransaction.getSoldAt();
                int status = currentTransaction.getSyncStatus();

                // Builds a separate object from the nine copied fields, so list entries are not
                // the query results themselves.
                VoucherPin voucherPin = new VoucherPin(serialNumber, pin, denomination, pinStatus, method, msisdn, isUploaded, created, status);
                transactionList.add(voucherPin);
            }

            transactionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returning to this screen relaunches it with the same intent, so onCreate builds a new list
     * and queries again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
