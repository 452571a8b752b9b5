/*
 * Fills OrderHistoryActivity's recycler view with the dealer orders returned by the search, bound
 * through OrderHistoryAdapter with the order_item layout. A non-2xx reply becomes an HttpException
 * and takes the same path as a network failure: hide the loading bar and text, log, and show a
 * retry toast. Either way, the loading widgets are hidden once the call completes.
 */
package net.galnora.dealerapp.activities;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.adapter.OrderHistoryAdapter;
import net.galnora.dealerapp.models.DealerOrders;
import net.galnora.dealerapp.models.DealerOrdersResponse;

class OrderHistoryCallback implements Callback<DealerOrdersResponse> {
    final OrderHistoryActivity activity;

    OrderHistoryCallback(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DealerOrdersResponse> call, Response<DealerOrdersResponse> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new HttpException(response));
            return;
        }
        // Items are passed to the adapter in the order the server returned them; this callback
        // neither sorts nor filters.
        List<DealerOrders> posts = response.body().getItems();
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
        activity.recyclerView.setAdapter(new OrderHistoryAdapter(posts, R.layout.order_item, activity.getApplicationContext()));
    }

    @Override
    public void onFailure(Call<DealerOrdersResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
        Toast.makeText(activity, "Request failed. Please try again!", Toast.LENGTH_SHORT).show();
    }
}
