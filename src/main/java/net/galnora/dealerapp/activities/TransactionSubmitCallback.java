package net.galnora.dealerapp.activities;

import android.util.Log;

import f.b_2;
import f.d_2;
import f.u;

import net.galnora.dealerapp.models.TransactionHistory;

class TransactionSubmitCallback implements d_2<TransactionHistory> {
    final MainActivity activity;

    TransactionSubmitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<TransactionHistory> call,
                                         u<TransactionHistory> response) {
        new MainActivity.PinSyncTask(activity).execute();
    }

    @Override
    public void a(b_2<TransactionHistory> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
    }
}
