/*
 * After a 2xx reply to a Voucher request, calls fetchThousandBirrStock with the id supplied at
 * construction; the response body goes unread.
 */
package net.galnora.dealerapp;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.galnora.dealerapp.models.Voucher;

class VoucherRedeemCallback implements Callback<Voucher> {
    final HomeActivity activity;
    final String voucherId;

    VoucherRedeemCallback(HomeActivity activity, String voucherId) {

        this.activity = activity;
        this.voucherId = voucherId;

    }

    @Override
    public void onResponse(Call<Voucher> call, Response<Voucher> response) {
        if (response.isSuccessful()) {
            activity.fetchThousandBirrStock(voucherId);
        }
    }

    @Override
    public void onFailure(Call<Voucher> call, Throwable t) {
        // Logged only for transport failures; non-2xx replies are ignored without a trace in
        // onResponse.
        Log.e("TAG", "Unable to submit post to API.");
    }
}
