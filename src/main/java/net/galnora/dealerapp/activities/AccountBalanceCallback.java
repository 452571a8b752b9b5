/*
 * Handles the reply to an account balance request for MainActivity by reading the first balance
 * record and joining its nine denomination counts into one string. When every count is zero, it
 * makes hideDotsView visible and shows a dialog that cannot be cancelled and whose OK button only
 * dismisses it. Otherwise it asks the activity to load stock, starting at its current retryCount.
 * Failures are only logged.
 */
package net.galnora.dealerapp.activities;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.models.AccountBalance;
import net.galnora.dealerapp.models.AccountBalanceResponse;

class AccountBalanceCallback implements Callback<AccountBalanceResponse> {

    final MainActivity activity;

    AccountBalanceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AccountBalanceResponse> call, Response<AccountBalanceResponse> response) {
        // An unsuccessful reply or an empty item list ends the callback without touching the UI,
        // so neither the dialog nor a stock load happens.
        if (!response.isSuccessful() || response.body().getItems().isEmpty()) return;
        List<AccountBalance> balanceList = response.body().getItems();

        // Each getter's value is appended as text in a fixed order, five through thousand; for
        // example nine zero counts give "000000000", which is the exact string the check below
        // matches.
        String balance = "" + balanceList.get(0).getFiveBirr() +
                balanceList.get(0).getTenBirr() +
                balanceList.get(0).getFifteenBirr() +
                balanceList.get(0).getTwentyfiveBirr() +
                balanceList.get(0).getFiftyBirr() +
                balanceList.get(0).getHundredBirr() +
                balanceList.get(0).getTwohundredfiftyBirr() +
                balanceList.get(0).getFivehundredBirr() +
                balanceList.get(0).getThousandBirr();

        // Every denomination reports zero stock
        boolean nullSet = balance.equals("000000000");

        if (nullSet) {
            activity.hideDotsView.setVisibility(View.VISIBLE);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.on_online_vouchers));
            // With cancelling turned off, the dialog can only be left through the OK button.
            builder.setCancelable(false);
            builder.setMessage(activity.getResources().getString(R.string.no_stock_msg));

            builder.setPositiveButton(activity.getResources().getString(R.string.ok), (dialogInterface, i) -> {
            });
            builder.show();
        } else {
            // Stock loading starts from activity.retryCount, the same counter
            // VoucherResponseCallback increments when a denomination returns no voucher.
            activity.loadStockByIndex(activity.retryCount);
        }
    }

    @Override
    public void onFailure(Call<AccountBalanceResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
    }
}
