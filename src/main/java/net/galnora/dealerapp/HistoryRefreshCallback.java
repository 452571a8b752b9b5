/*
 * Retrofit callback for a TransactionHistory request. Any HTTP response starts a
 * HomeActivity.ResetCountTask, while a transport failure is only logged.
 */
package net.galnora.dealerapp;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.galnora.dealerapp.models.TransactionHistory;

class HistoryRefreshCallback implements Callback<TransactionHistory> {
    final HomeActivity activity;

    HistoryRefreshCallback(HomeActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onResponse(Call<TransactionHistory> call, Response<TransactionHistory> response) {
        // The body is ignored and isSuccessful is not checked, so error statuses also start the
        // task.
        new HomeActivity.ResetCountTask(activity).execute();
    }

    @Override
    public void onFailure(Call<TransactionHistory> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
    }
}
