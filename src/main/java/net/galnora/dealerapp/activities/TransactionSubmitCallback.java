/*
 * Reacts to a transaction posted from MainActivity. Any HTTP reply starts a new
 * MainActivity.PinSyncTask, while a network failure only logs a fixed message.
 */
package net.galnora.dealerapp.activities;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.galnora.dealerapp.models.TransactionHistory;

class TransactionSubmitCallback implements Callback<TransactionHistory> {
    final MainActivity activity;

    TransactionSubmitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TransactionHistory> call,
                                         Response<TransactionHistory> response) {
        // The status isn't checked, so error replies start the sync task as well.
        new MainActivity.PinSyncTask(activity).execute();
    }

    @Override
    public void onFailure(Call<TransactionHistory> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
    }
}
