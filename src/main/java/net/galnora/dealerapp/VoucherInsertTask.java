/*
 * Inserts one voucher pin record on a background thread, then calls the activity's submitUpdate
 * with that record's serial number and denomination. The callback runs on the main thread, and
 * only after the insert has returned, because AsyncTask sequences doInBackground before
 * onPostExecute.
 */
package net.galnora.dealerapp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;

@SuppressLint("StaticFieldLeak")
class VoucherInsertTask extends AsyncTask<Void, Void, Void> {
    final HomeActivity activity;
    final String pin, serialNumber, denomination;
    final int status;

    VoucherInsertTask(final HomeActivity activity, String pin, String serialNumber, String denomination, int status) {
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
        // This task always writes its rows with the sync flag set to false.
        model.setSyncFlag(false);
        // Sold-at is taken as epoch milliseconds at the moment the background work runs.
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
        this.activity.submitUpdate(serialNumber, denomination);
    }
}
