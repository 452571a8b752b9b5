/*
 * Handles a VoucherResponse listing. On a successful response with at least one item, the first
 * item's pin, serial number, denomination and status go to storeThousandBirrVoucher, and then a
 * HomeActivity.StockLoadTask starts.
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

class VoucherDisplayCallback2 implements Callback<VoucherResponse> {
    final HomeActivity activity;

    VoucherDisplayCallback2(HomeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<VoucherResponse> call, Response<VoucherResponse> response) {
        // Non-2xx responses stop here without logging; only transport failures reach onFailure.
        if (!response.isSuccessful()) return;
        List<Voucher> items = response.body().getItems();
        // An empty list does nothing; when there are several items, all but the first are ignored.
        if (items.size() != 0) {
            activity.storeThousandBirrVoucher(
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
