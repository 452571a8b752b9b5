/*
 * Saves the voucher held in MainActivity's pinCode, pinSerial, pinDenomination and pinStatus
 * fields as a new VoucherPin row, off the main thread. The row is marked unsynced and stamped with
 * the current time. Afterwards, on the main thread, the voucher is reported through
 * activity.reportVoucher.
 */
package net.galnora.dealerapp.activities;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;

@SuppressLint("StaticFieldLeak")
class SaveVoucherTask extends AsyncTask<Void, Void, Void> {

    final MainActivity activity;

    SaveVoucherTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        VoucherPin pinCode = new VoucherPin();
        pinCode.setVoucherPin(this.activity.pinCode);
        pinCode.setSerialNumber(this.activity.pinSerial);
        pinCode.setDenomination(this.activity.pinDenomination);
        pinCode.setStatus(this.activity.pinStatus);
        pinCode.setSyncFlag(false);
        // The sold time is taken when the row is built, in epoch milliseconds.
        pinCode.setSoldAt(System.currentTimeMillis());

        VoucherDbProvider.getInstance(this.activity.getApplicationContext()).getDatabase().voucherPinDao().insert(pinCode);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The activity fields are read again here, so they must stay unchanged between execute()
        // and this point, or a different voucher is reported than the one saved.
        this.activity.reportVoucher(this.activity.pinSerial, this.activity.pinDenomination);
    }
}
