/*
 * Shows the dealer's order history in a vertical RecyclerView. onCreate finds the loading views,
 * logs an analytics event and calls setupRecyclerView, which sets up the list and then runs
 * checkInternet. When online, loadOrders sends an asynchronous getDealerOrders request and passes
 * the response to OrderHistoryCallback with this activity. When offline, it hides the loading
 * views and shows a dialog whose only button closes the screen.
 */
package net.galnora.dealerapp.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.util.WelcomePrefs;
import net.galnora.dealerapp.api.RetrofitClient;
import net.galnora.dealerapp.api.DealerApi;

public class OrderHistoryActivity extends AppCompatActivity {

    /**
     * These static finals are evaluated once, when the class is first initialized, and are shared
     * by every instance; a later call to the same lookup is not picked up until the process
     * restarts.
     */
    private static final String dealerId = b.c.a.a.a_2.a("dealer_id", "");
    private static final String agentId = b.c.a.a.a_2.a("agent_id", "");
    /**
     * Passed as the third argument of getDealerOrders.
     */
    private static final String baseUrl = WelcomePrefs.apiKey;


    ProgressBar loadingBar;
    TextView loadingText;
    RecyclerView recyclerView;

    private FirebaseAnalytics analytics;

    /**
     * Sets the layout manager before any data arrives, then starts the connectivity check, which
     * may load orders right away.
     */
    private void setupRecyclerView(){

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        checkInternet();
    }

    private void checkInternet(){

        //-----------------------------------------
        // Check if there is internet connection
        //-----------------------------------------
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if there is connection...
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (isConnected) {
            loadOrders();
            // else create dialog to remind user to turn on his connection and close...
        }else {
            // Hides the loading views so they don't keep spinning behind the dialog; the dialog
            // cannot be cancelled, so Ok is the only exit and it closes the screen.
            loadingBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection");
            builder.setCancelable(false);
            builder.setMessage("This requires internet connection. Please enable your settings and try again!");
            builder.setPositiveButton("Ok", (dialog, which) -> {
                finish();
            });
            builder.show();
        }
    }

    /**
     * enqueue runs the request off the main thread and returns at once; OrderHistoryCallback gets
     * this activity to handle the response.
     */
    private void loadOrders(){

        //-----------------------------------------
        // Load Orders from API
        //-----------------------------------------
        RetrofitClient.getRetrofit().create(DealerApi.class)
                .getDealerOrders(dealerId, agentId, baseUrl)
                .enqueue(new OrderHistoryCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        // These must be found before setupRecyclerView, because its offline branch changes their
        // visibility.
        loadingBar = findViewById(R.id.loading_dealer_pb);
        loadingText = findViewById(R.id.loading_tv);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "History");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Order History Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        setupRecyclerView();
    }
}
