/*
 * On a 2xx reply to a Voucher request, calls fetchFiveHundredBirrStock with the id given to the
 * constructor; the body is not inspected.
 */
package net.galnora.dealerapp;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.galnora.dealerapp.models.Voucher;

class VoucherSubmitCallback2 implements Callback<Voucher> {
    final HomeActivity activity;
    final String voucherId;

    VoucherSubmitCallback2(HomeActivity activity, String voucherId) {
        this.activity = activity;
        this.voucherId = voucherId;
    }

    @Override
    public void onResponse(Call<Voucher> call, Response<Voucher> response) {
        if (response.isSuccessful()) {
            activity.fetchFiveHundredBirrStock(voucherId);
        }
    }

    @Override
    public void onFailure(Call<Voucher> call, Throwable t) {
        // Only transport failures are logged; non-2xx responses pass through onResponse with no
        // effect.
        Log.e("TAG", "Unable to submit post to API.");
    }
}
