package net.galnora.dealerapp;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;

import net.galnora.dealerapp.models.Voucher;

class VoucherConfirmCallback implements Callback<Voucher> {
final HomeActivity activity;
final String code;

VoucherConfirmCallback(HomeActivity activity, String code) {
this.activity = activity;
this.code = code;
}

/**
 * Invoked for a received response; acts only when the response reports success.
 */
@Override
public void onResponse(Call<Voucher> call, retrofit2.Response<Voucher> response) {
if (response.isSuccessful()) {
activity.fetchTwentyFiveBirrStock(code);
}
}

/**
 * Invoked when the request could not be completed.
 */
@Override
public void onFailure(Call<Voucher> call, Throwable t) {
Log.e("TAG", "Unable to submit post to API.");
}
}
