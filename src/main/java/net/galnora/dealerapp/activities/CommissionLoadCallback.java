/*
 * Loads the dealer record for SettingsActivity and shows its commission. The progress dialog is
 * dismissed on every path: success, error status or network failure.
 */
package net.galnora.dealerapp.activities;

import android.util.Log;

import b.c.a.a.a_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import net.galnora.dealerapp.models.Dealers;
import net.galnora.dealerapp.models.DealersResponse;

class CommissionLoadCallback implements Callback<DealersResponse> {
    final SettingsActivity activity;

    CommissionLoadCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DealersResponse> call, Response<DealersResponse> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new HttpException(response));
            return;
        }
        int size = response.body().getItems().size();
        // A dealer counts as found only when the search returns exactly one item. Zero or several
        // matches leave the commission text unchanged.
        if (size == 1) {
            Dealers dealer = response.body().getItems().get(0);
            a_2.b("commission", dealer.getCommission());
            // The shown value is the one read back through a_2.a, with 10.0 as default, not the
            // dealer field directly. Example: a read-back of 12.5 shows "12.5%".
            activity.commissionText.setText(Double.toString(a_2.a("commission", 10.0)) + "%");
            activity.dismissProgress();
        }
        activity.dismissProgress();
    }

    @Override
    public void onFailure(Call<DealersResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
        activity.dismissProgress();
    }
}
