package net.galnora.dealerapp.activities;

import android.util.Log;
import android.view.View;

import f.b_2;
import f.d_2;
import f.u;

import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.adapter.OrderHistoryAdapter;
import net.galnora.dealerapp.models.DealerOrders;
import net.galnora.dealerapp.models.DealerOrdersResponse;

class OrderHistoryCallback implements d_2<DealerOrdersResponse> {
    final OrderHistoryActivity activity;

    OrderHistoryCallback(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<DealerOrdersResponse> call, u<DealerOrdersResponse> response) {
        List<DealerOrders> posts = response.a().getItems();
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
        activity.recyclerView.setAdapter(new OrderHistoryAdapter(posts, R.layout.order_item, activity.getApplicationContext()));
    }

    @Override
    public void a(b_2<DealerOrdersResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
    }
}
