package net.galnora.dealerapp;

import android.annotation.SuppressLint;
import android.util.Log;

import f.b_2;
import f.d_2;

import java.util.List;

import net.galnora.dealerapp.models.Voucher;
import net.galnora.dealerapp.models.VoucherResponse;

class VoucherPrintCallback implements d_2<VoucherResponse> {
final HomeActivity activity;

VoucherPrintCallback(HomeActivity activity) {
this.activity = activity;
}

/**
 * Invoked for a received response; uses the first returned voucher, if any.
 */
@SuppressLint("SetTextI18n")
@Override
public void a(b_2<VoucherResponse> call, f.u<VoucherResponse> response) {
List<Voucher> vouchers = response.a().getItems();
if(vouchers.size() == 0){
}else{
activity.runBalanceSync(vouchers.get(0).getVoucherPin(), vouchers.get(0).getSerialNumber(), vouchers.get(0).getDenomination(), vouchers.get(0).getStatus());
new HomeActivity.StockLoadTask(activity).execute();
}
}

/**
 * Invoked when the request could not be completed.
 */
@Override
public void a(b_2<VoucherResponse> call, Throwable t) {
Log.e("TAG", t.toString());
}
}
