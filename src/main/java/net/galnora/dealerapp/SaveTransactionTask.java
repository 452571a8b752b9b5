/*
 * Inserts one sold-voucher row and then calls the activity's submitReset. doInBackground fills a
 * VoucherPin from the constructor values and writes it through the DAO on a worker thread.
 * onPostExecute follows on the UI thread after the write has returned and passes the serial number
 * and denomination to submitReset.
 */
package net.galnora.dealerapp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;

/**
 * Stores a sold voucher pin in the local database, then hands the result back to the activity.
 */
@SuppressLint("StaticFieldLeak")
class SaveTransactionTask extends AsyncTask<Void, Void, Void> {

final String serialNumber;
final String pin;
final String denomination;
final int amount;
final HomeActivity activity;

SaveTransactionTask(HomeActivity activity, String pin, String serialNumber, String denomination, int amount) {
this.activity = activity;
this.pin = pin;
this.serialNumber = serialNumber;
this.denomination = denomination;
this.amount = amount;
}

@Override
protected Void doInBackground(Void... params){

VoucherPin voucherPin = new VoucherPin();
voucherPin.setVoucherPin(pin);
voucherPin.setSerialNumber(serialNumber);
voucherPin.setDenomination(denomination);
// The amount is stored as the status; each new row is marked unsynced and timestamped with
// System.currentTimeMillis().
voucherPin.setStatus(amount);
voucherPin.setSyncFlag(false);
voucherPin.setSoldAt((System.currentTimeMillis()));

VoucherDbProvider.getInstance(this.activity.getApplicationContext()).getDatabase()
.voucherPinDao().insert(voucherPin);
return null;
}

@Override
protected void onPostExecute(Void aVoid) {
super.onPostExecute(aVoid);

activity.submitReset(serialNumber, denomination);
}
}
