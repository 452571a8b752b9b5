/*
 * Completes a dealer update started from SettingsActivity. A 2xx reply dismisses the progress and
 * closes the activity; an error reply or network failure only logs and dismisses, leaving the user
 * on the settings screen.
 */
package net.galnora.dealerapp.activities;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import net.galnora.dealerapp.models.Dealers;

class DealerUpdateCallback implements Callback<Dealers> {
    final SettingsActivity activity;

    DealerUpdateCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Dealers> call, Response<Dealers> response) {
        if (!response.isSuccessful()) onFailure(call, new HttpException(response));
        // The two checks are exclusive, so exactly one branch runs for any reply.
        if (response.isSuccessful()) {
            activity.dismissProgress();
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<Dealers> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
        activity.dismissProgress();
    }
}
