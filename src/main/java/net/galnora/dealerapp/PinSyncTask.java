/*
 * Saves one sold voucher pin to the local database on a worker thread. Then, on the main thread,
 * it asks the activity to submitRefresh with the same serial number and denomination. AsyncTask
 * runs onPostExecute only after doInBackground returns, so the submit call always follows the
 * insert.
 */
package net.galnora.dealerapp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;

@SuppressLint("StaticFieldLeak")
class PinSyncTask extends AsyncTask<Void, Void, Void> {
    final HomeActivity activity;
    final String pin, serialNumber, denomination;
    final int status;

    PinSyncTask(final HomeActivity activity, String pin, String serialNumber, String denomination, int status) {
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
        // Every row this task writes starts with the sync flag cleared.
        model.setSyncFlag(false);
        // Sale time is taken in epoch milliseconds when the task runs, not when it was
        // constructed.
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
        this.activity.submitRefresh(serialNumber, denomination);
    }
}
