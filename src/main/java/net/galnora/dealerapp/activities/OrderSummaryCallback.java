/*
 * Completes an order submission from OrderSummaryActivity. On a 2xx reply it dismisses the
 * progress and shows the submitted dialog; on an error reply or network failure it dismisses the
 * progress and shows a retry toast. The dialog therefore appears only for accepted orders.
 */
package net.galnora.dealerapp.activities;

import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import net.galnora.dealerapp.models.DealerOrders;

class OrderSummaryCallback implements Callback<DealerOrders> {
    final OrderSummaryActivity activity;

    OrderSummaryCallback(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DealerOrders> call,
                                 Response<DealerOrders> response) {
        if (!response.isSuccessful()) onFailure(call, new HttpException(response));
        if (response.isSuccessful()) {
            activity.dismissProgress();
            activity.showSubmittedDialog();
        }
    }

    @Override
    public void onFailure(Call<DealerOrders> call, Throwable t) {
        // The message is fixed and doesn't include the throwable.
        Log.e("TAG", "Unable to submit post to API.");
        activity.dismissProgress();
        Toast.makeText(activity, "Request failed. Please try again!", Toast.LENGTH_SHORT).show();
    }
}
