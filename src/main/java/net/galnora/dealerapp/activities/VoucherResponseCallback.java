/*
 * Handles the reply to a voucher request for one denomination amount in MainActivity. If the reply
 * holds any voucher, the first one's serial, pin, status and denomination are copied into the
 * activity and stock is reloaded. The line views linked to that amount are then animated and a
 * StockLoadTask is started. If the list is empty, retryCount is incremented and passed to
 * loadStockByIndex, and "1000" also reveals hideDotsView. Unsuccessful replies are ignored and
 * failures are logged.
 */
package net.galnora.dealerapp.activities;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

import net.galnora.dealerapp.models.Voucher;
import net.galnora.dealerapp.models.VoucherResponse;

class VoucherResponseCallback implements Callback<VoucherResponse> {

    final MainActivity activity;
    final String amount;

    VoucherResponseCallback(MainActivity activity, final String amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<VoucherResponse> call, Response<VoucherResponse> response) {
        if (!response.isSuccessful()) return;
        List<Voucher> vouchers = response.body().getItems();

        if (vouchers.size() != 0) {
            // SaveVoucherTask later reads these four fields to save and report the voucher, so
            // they must be set before that task runs.
            this.activity.pinSerial = vouchers.get(0).getSerialNumber();
            this.activity.pinCode = vouchers.get(0).getVoucherPin();
            this.activity.pinStatus = vouchers.get(0).getStatus();
            this.activity.pinDenomination = vouchers.get(0).getDenomination();

            Log.d("DEALER", "Denomination: " + activity.pinDenomination);
            this.activity.reloadStock();

            // Amounts are compared as exact strings: "5" matches, but "05" or "5.0" match no
            // block, and an unmatched amount animates nothing and starts no StockLoadTask. Since
            // the values all differ, at most one block runs.
            if (this.amount.equals("5")) {
                activity.animateBackground(activity.lineView1);
                activity.animateBackground(activity.lineView3);
                new MainActivity.StockLoadTask(this.activity).execute();
            }

            if (this.amount.equals("10")) {
                activity.animateBackground(activity.lineView1);
                activity.animateBackground(activity.lineView2);
                activity.animateBackground(activity.lineView4);
                new MainActivity.StockLoadTask(this.activity).execute();
            }

            if (this.amount.equals("15")) {
                activity.animateBackground(activity.lineView2);
                activity.animateBackground(activity.lineView5);
                new MainActivity.StockLoadTask(this.activity).execute();
            }

            if (this.amount.equals("25")) {
                activity.animateBackground(activity.lineView3);
                activity.animateBackground(activity.lineView6);
                activity.animateBackground(activity.lineView8);
                new MainActivity.StockLoadTask(this.activity).execute();
            }

            if (this.amount.equals("50")) {
                activity.animateBackground(activity.lineView6);
                activity.animateBackground(activity.lineView9);
                activity.animateBackground(activity.lineView4);
                activity.animateBackground(activity.lineView7);
                new MainActivity.StockLoadTask(this.activity).execute();
            }

            if (this.amount.equals("100")) {
                activity.animateBackground(activity.lineView5);
                activity.animateBackground(activity.lineView7);
                activity.animateBackground(activity.lineView10);
                new MainActivity.StockLoadTask(this.activity).execute();
            }

            if (this.amount.equals("250")) {
                activity.animateBackground(activity.lineView8);
                activity.animateBackground(activity.lineView11);
                new MainActivity.StockLoadTask(this.activity).execute();
            }

            if (this.amount.equals("500")) {
                activity.animateBackground(activity.lineView9);
                activity.animateBackground(activity.lineView11);
                activity.animateBackground(activity.lineView12);
                new MainActivity.StockLoadTask(this.activity).execute();
            }

            if (this.amount.equals("1000")) {
                activity.animateBackground(activity.lineView10);
                activity.animateBackground(activity.lineView12);
                new MainActivity.StockLoadTask(this.activity).execute();
            }
        } else {
            // Only the "1000" amount shows hideDotsView when its list is empty, and it still
            // retries below.
            if (this.amount.equals("1000")) {
                activity.hideDotsView.setVisibility(View.VISIBLE);
            }
            // retryCount is shared with AccountBalanceCallback, which starts loading at its
            // current value, so this increment carries across both callbacks.
            activity.retryCount++;
            activity.loadStockByIndex(activity.retryCount);
        }
    }

    @Override
    public void onFailure(Call<VoucherResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
    }
}
