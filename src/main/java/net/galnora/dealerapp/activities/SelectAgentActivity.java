/*
 * Lists agents and lets the user search for one by ID. onCreate finds the loading views and calls
 * setupViews, which prepares the RecyclerView, runs checkInternet and wires the search button.
 * When online, loadAgents enqueues searchAgents and passes the response to AgentsLoadCallback. A
 * search sends searchAgentById, shows the loading views while hiding the list, and hands the
 * response to AgentsShowCallback. Offline, a non-cancellable dialog closes the screen.
 */
package net.galnora.dealerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.util.WelcomePrefs;
import net.galnora.dealerapp.api.RetrofitClient;
import net.galnora.dealerapp.api.DealerApi;

public class SelectAgentActivity extends AppCompatActivity {

    /**
     * Static, so it is read once when the class initializes; it is the first argument of both
     * agent requests.
     */
    private static final String API_KEY = WelcomePrefs.apiKey;

    RecyclerView recyclerView;
    ProgressBar loadingBar;
    TextView loadingText;

    /**
     * These are filled from intent extras in onCreate.
     */
    String dealerName;
    String mobileNumber;
    String pinCode;

    private TextView searchButton;
    private EditText searchField;

    //Firebase
    private FirebaseAnalytics analytics;

    /**
     * The list is hidden and the loading views are shown before the request goes out, so the
     * callback is left to reveal the results.
     */
    private void searchAgent(String agentId){

        loadingBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        //-----------------------------------------------
        // Send a search agent request to api
        //-----------------------------------------------
        RetrofitClient.getRetrofit().create(DealerApi.class)
                .searchAgentById(API_KEY, agentId)
                .enqueue(new AgentsShowCallback(this));
    }

    /**
     * checkInternet runs here, so the agent list starts loading while the screen is still being
     * set up.
     */
    private void setupViews(){

        recyclerView = findViewById(R.id.recycler_view);
        searchButton = findViewById(R.id.search_agent_btn);
        searchField = findViewById(R.id.search_agent_et);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Check if internet connection exists or not
        checkInternet();

        searchButton.setOnClickListener(v -> {
            String agentId = searchField.getText().toString().trim();
            // An ID that is empty after trimming is rejected on the field and no request is sent.
            if (agentId.equals("")){
                searchField.setError("Agent ID cannot be empty");
                return;
            }

            searchAgent(agentId);
        });
    }

    /**
     * Offline, the loading views are hidden and a non-cancellable dialog is shown whose Ok closes
     * the screen; online, agents load immediately.
     */
    private void checkInternet(){

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (isConnected){
            loadAgents();
        }else {
            loadingBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection");
            builder.setCancelable(false);
            builder.setMessage("This requires internet connection. Please enable connection and try again!");
            builder.setPositiveButton("Ok", (dialog, which) -> {
                finish();
            });
            builder.show();
        }
    }

    /**
     * Asynchronous; AgentsLoadCallback receives this activity to act on the response.
     */
    private void loadAgents(){
        //-----------------------------------------------
        // Send a request to api to load agents
        //-----------------------------------------------
        RetrofitClient.getRetrofit().create(DealerApi.class)
                .searchAgents(API_KEY)
                .enqueue(new AgentsLoadCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_agent);

        // These must be found before setupViews, because its offline branch changes their
        // visibility.
        loadingBar = findViewById(R.id.loading_dealer_pb);
        loadingText = findViewById(R.id.loading_tv);

        setupViews();

        // The extras are read after setupViews, so the initial agent load has already been
        // enqueued by the time these fields are set.
        Intent intent = getIntent();
        dealerName = intent.getStringExtra("dealer_name");
        mobileNumber = intent.getStringExtra("mobile_number");
        pinCode = intent.getStringExtra("pin_code");

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Agent");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Select Agent Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
