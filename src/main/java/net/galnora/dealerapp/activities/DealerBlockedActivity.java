/*
 * Shows the blocked-account screen. On creation it repeats the dealer search with the values a_2.a
 * returns for the keys "dealer_number" and "pin_code", each with an empty-string default. The
 * request runs asynchronously and is handled by DealerBlockedCallback, which receives this
 * activity; the progress dialog is shown before the call is enqueued. The call-agent button
 * branches on pinLockState and agentPhone, whose defaults are 0 and null, and this class never
 * assigns them itself.
 */
package net.galnora.dealerapp.activities;

import android.app.ProgressDialog;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import b.c.a.a.a_2;

import retrofit2.Call;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.api.DealerApi;
import net.galnora.dealerapp.api.RetrofitClient;
import net.galnora.dealerapp.models.Dealers;
import net.galnora.dealerapp.util.WelcomePrefs;

public class DealerBlockedActivity extends AppCompatActivity {
    Button callAgentButton;
    TextView dealerStatusView, statusMsgView, agentNameView, agentNumberView;
    String agentPhone;
    int pinLockState;
    private FirebaseAnalytics analytics;
    private ProgressDialog progressDialog;
    private static final String apiKey = WelcomePrefs.apiKey;

    /**
     * showProgress dereferences progressDialog, so onCreate must create the dialog before this
     * runs, and it does so above its call to verifyDealer.
     */
    private void verifyDealer(String mobileNumber, String pinCode) {
        showProgress();
        retrofit2.Call<net.galnora.dealerapp.models.DealersResponse> call;
        call = RetrofitClient.getRetrofit().create(DealerApi.class).searchDealers(mobileNumber, pinCode, apiKey);
        call.enqueue(new DealerBlockedCallback(this));
    }

    /**
     * Package-private, so code in the same package, such as the callback that receives this
     * activity, can call it. The isShowing guard makes repeated calls do nothing.
     */
    final void hideProgress() {
        if(progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void showProgress() {
        if(!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_blocked);

        // Non-cancelable, so the user cannot dismiss the dialog while the lookup is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        String dealerNumber = a_2.a("dealer_number", "");
        String pinCode = a_2.a("pin_code", "");

        callAgentButton = findViewById(R.id.call_agent_btn);
        dealerStatusView = findViewById(R.id.dealer_status);
        statusMsgView = findViewById(R.id.status_msg);
        agentNameView = findViewById(R.id.agent_name);
        agentNumberView = findViewById(R.id.agent_number);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "Dealer Account Blocked");
        bundle.putString("item_name", "Dealer Account Blocked Activity");
        analytics.logEvent("select_content", bundle);

        verifyDealer(dealerNumber, pinCode);

        callAgentButton.setOnClickListener(view -> {
            // A pinLockState of 1 opens the pin lock screen and closes this one. Any other value,
            // including the default 0, falls through to calling the agent.
            if (pinLockState == 1) {
                Intent intent = new Intent(DealerBlockedActivity.this, PinLockActivity.class);
                startActivity(intent);
                finish();
            } else {
                // With no agent number known, the tap is ignored.
                if (agentPhone == null) return;
                // The first tap without CALL_PHONE only requests it with request code 7. A later
                // tap, after the permission is granted, places the call.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 7);
                    return;
                }
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + agentPhone)));
            }
        });
    }
}
