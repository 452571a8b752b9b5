/*
 * Persists one voucher pin record on a worker thread, then on the main thread calls the activity's
 * submitConfirm with that serial number and denomination. The confirm call is ordered after the
 * insert because AsyncTask runs onPostExecute only when doInBackground has returned.
 */
package net.galnora.dealerapp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;

@SuppressLint("StaticFieldLeak")
class VoucherStoreTask extends AsyncTask<Void, Void, Void> {
    final HomeActivity activity;
    final String pin, serialNumber, denomination;
    final int status;

    VoucherStoreTask(final HomeActivity activity, String pin, String serialNumber, String denomination, int status) {
        super();

        this.activity = activity;
        this.pin = pin;
        this.serialNumber = serialNumber;
        this.denomination = denomination;
        this.status = status;

    }

    @Override
    protected Void doInBackground(Void... voids) {

        VoucherPin model = new VoucherPin();
        model.setVoucherPin(pin);
        model.setSerialNumber(serialNumber);
        model.setDenomination(denomination);
        model.setStatus(status);
        // Records from this task always start with the sync flag false.
        model.setSyncFlag(false);
        // Epoch milliseconds at background execution time become the sale time.
        model.setSoldAt(System.currentTimeMillis());

        VoucherDbProvider.getInstance(this.activity.getApplicationContext())
            .getDatabase()
            .voucherPinDao()
            .insert(model);

        return null;

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        this.activity.submitConfirm(serialNumber, denomination);
    }
}
