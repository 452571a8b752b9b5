/*
 * Reacts to a VoucherResponse. When the call succeeds and returns one or more items, the first
 * item's four fields are passed to storeFiveHundredBirrVoucher, after which a
 * HomeActivity.StockLoadTask is executed.
 */
package net.galnora.dealerapp;

import android.annotation.SuppressLint;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

import net.galnora.dealerapp.models.Voucher;
import net.galnora.dealerapp.models.VoucherResponse;

class VoucherListCallback implements Callback<VoucherResponse> {
    final HomeActivity activity;

    VoucherListCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<VoucherResponse> call, Response<VoucherResponse> response) {
        // Responses outside the 2xx range return silently; the failure log covers transport errors
        // only.
        if (!response.isSuccessful()) return;
        List<Voucher> items = response.body().getItems();
        // With zero items nothing happens. Only index 0 is used, so extra items are skipped.
        if (items.size() != 0) {
            activity.storeFiveHundredBirrVoucher(
                items.get(0).getVoucherPin(),
                items.get(0).getSerialNumber(),
                items.get(0).getDenomination(),
                items.get(0).getStatus()
            );
            new HomeActivity.StockLoadTask(activity).execute();
        }
    }

    @Override
    public void onFailure(Call<VoucherResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
    }
}
