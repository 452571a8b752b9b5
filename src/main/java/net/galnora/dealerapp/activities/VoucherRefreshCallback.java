/*
 * Carries a voucher pin through a voucher request for MainActivity. When the reply is successful,
 * it asks the activity to load stock for that pin. Unsuccessful replies are dropped, and failures
 * only log a fixed message.
 */
package net.galnora.dealerapp.activities;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.galnora.dealerapp.models.Voucher;

class VoucherRefreshCallback implements Callback<Voucher> {

    final MainActivity activity;
    final String voucherPin;

    VoucherRefreshCallback(MainActivity activity, String voucherPin) {
        this.activity = activity;
        this.voucherPin = voucherPin;
    }

    @Override
    public void onResponse(Call<Voucher> call, Response<Voucher> response) {
        if (!response.isSuccessful()) {
            return;
        }

        // The pin given at construction, not anything in the reply body, decides what is loaded.
        activity.loadStockFor(voucherPin);
    }

    @Override
    public void onFailure(Call<Voucher> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
    }
}
