package net.galnora.dealerapp.activities;

import android.util.Log;

import f.b_2;
import f.d_2;
import f.u;

import net.galnora.dealerapp.models.DealerOrders;

class OrderSummaryCallback implements d_2<DealerOrders> {
    final OrderSummaryActivity activity;

    OrderSummaryCallback(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<DealerOrders> call,
                                 u<DealerOrders> response) {
        if (response.b()) {
            activity.dismissProgress();
            activity.showSubmittedDialog();
        }
    }

    @Override
    public void a(b_2<DealerOrders> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
    }
}
