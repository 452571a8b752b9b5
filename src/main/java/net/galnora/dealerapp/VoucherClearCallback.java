/*
 * On a 2xx reply to a Voucher request, calls fetchFiveBirrStock with the id passed to the
 * constructor; the body itself is never read.
 */
package net.galnora.dealerapp;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.galnora.dealerapp.models.Voucher;

class VoucherClearCallback implements Callback<Voucher> {
    final HomeActivity activity;
    final String voucherId;

    VoucherClearCallback(HomeActivity activity, String voucherId) {
        this.activity = activity;
        this.voucherId = voucherId;
    }

    @Override
    public void onResponse(Call<Voucher> call, Response<Voucher> response) {
        if (response.isSuccessful()) {
            activity.fetchFiveBirrStock(voucherId);
        }
    }

    @Override
    public void onFailure(Call<Voucher> call, Throwable t) {
        // Only transport-level failures log here; non-2xx replies are dropped silently in
        // onResponse.
        Log.e("TAG", "Unable to submit post to API.");
    }
}
