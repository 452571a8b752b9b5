/*
 * On a successful reply with at least one voucher, passes the first voucher's pin, serial number,
 * denomination and status to storeFiftyBirrVoucher. It then runs a new StockLoadTask. Further
 * vouchers are ignored, error replies and empty lists change nothing, and failures are only
 * logged.
 */
package net.galnora.dealerapp;

import android.annotation.SuppressLint;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

import net.galnora.dealerapp.models.Voucher;
import net.galnora.dealerapp.models.VoucherResponse;

class VoucherHideCallback implements Callback<VoucherResponse> {
final HomeActivity activity;

VoucherHideCallback(HomeActivity activity) {
this.activity = activity;
}

/**
 * Invoked for a received response; uses the first returned voucher, if any.
 */
@SuppressLint("SetTextI18n")
@Override
public void onResponse(Call<VoucherResponse> call, retrofit2.Response<VoucherResponse> response) {
if (!response.isSuccessful()) return;
List<Voucher> vouchers = response.body().getItems();
// No vouchers: neither the store call nor the stock reload happens.
if(vouchers.size() == 0){
}else{
activity.storeFiftyBirrVoucher(vouchers.get(0).getVoucherPin(), vouchers.get(0).getSerialNumber(), vouchers.get(0).getDenomination(), vouchers.get(0).getStatus());
new HomeActivity.StockLoadTask(activity).execute();
}
}

/**
 * Invoked when the request could not be completed.
 */
@Override
public void onFailure(Call<VoucherResponse> call, Throwable t) {
Log.e("TAG", t.toString());
}
}
