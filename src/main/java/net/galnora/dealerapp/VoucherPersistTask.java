/*
 * Writes one voucher pin record to the local database off the main thread. It then calls
 * submitCancel on the activity with the record's serial number and denomination. Because AsyncTask
 * calls onPostExecute on the main thread after doInBackground finishes, the cancel submission
 * never starts before the insert returns.
 */
package net.galnora.dealerapp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;

@SuppressLint("StaticFieldLeak")
class VoucherPersistTask extends AsyncTask<Void, Void, Void> {
    final HomeActivity activity;
    final String pin, serialNumber, denomination;
    final int status;

    VoucherPersistTask(final HomeActivity activity, String pin, String serialNumber, String denomination, int status) {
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
        // Each record from this task begins unsynced, with the sync flag set to false.
        model.setSyncFlag(false);
        // The sale time is recorded in epoch milliseconds when the worker thread runs, not when
        // execute was called.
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
        this.activity.submitCancel(serialNumber, denomination);
    }
}
