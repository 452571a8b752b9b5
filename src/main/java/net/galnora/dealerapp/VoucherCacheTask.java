/*
 * Stores one voucher pin row locally on a worker thread. Once back on the main thread, it calls
 * the activity's submitVerify with the row's serial number and denomination. AsyncTask's ordering
 * guarantees that this call happens after the insert has returned, never before or alongside it.
 */
package net.galnora.dealerapp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;

@SuppressLint("StaticFieldLeak")
class VoucherCacheTask extends AsyncTask<Void, Void, Void> {
    final HomeActivity activity;
    final String pin, serialNumber, denomination;
    final int status;

    VoucherCacheTask(final HomeActivity activity, String pin, String serialNumber, String denomination, int status) {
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
        // New rows are always written with the sync flag cleared.
        model.setSyncFlag(false);
        // The timestamp is in epoch milliseconds, read at background execution rather than at
        // construction.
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
        this.activity.submitVerify(serialNumber, denomination);
    }
}
