/*
 * Callback for a Voucher request whose response handling has no effect, since isSuccessful is
 * evaluated and its result discarded. Only transport failures produce output, as a fixed error log
 * message.
 */
package net.galnora.dealerapp;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.galnora.dealerapp.models.Voucher;

class VoucherLogCallback implements Callback<Voucher> {
    final HomeActivity activity;

    VoucherLogCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Voucher> call, Response<Voucher> response) {
        response.isSuccessful();
    }

    @Override
    public void onFailure(Call<Voucher> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
    }
}
