/*
 * Shows a confirmation screen after a dealer account is created: four text views are filled from
 * Intent extras, and a select_content analytics event is logged when the screen opens. Two
 * controls leave the screen, one for the new-order screen and one for the home screen, and each
 * finishes this activity so Back does not return here. Tapping the agent number starts a phone
 * call once the CALL_PHONE permission is held.
 */
package net.galnora.dealerapp.activities;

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

import net.galnora.dealerapp.HomeActivity;
import net.galnora.dealerapp.R;

public class DealerAccountCreatedActivity extends AppCompatActivity {
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_account_created);

        TextView dealerNameView = findViewById(R.id.dealer_name_tv);
        TextView dealerNumberView = findViewById(R.id.dealer_number_tv);
        TextView agentNameView = findViewById(R.id.agent_name);
        TextView agentNumberView = findViewById(R.id.agent_number);
        Button firstOrder = findViewById(R.id.first_order_btn);
        TextView skipButton = findViewById(R.id.skip_btn);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "Dealer Account Created");
        bundle.putString("item_name", "Dealer Account Created Activity");
        analytics.logEvent("select_content", bundle);

        // The caller supplies these four extras, and DealerApprovalCallback in this document
        // passes all four; a missing extra gives null, and setText then shows empty text.
        Intent intent = getIntent();
        String bAgentName = intent.getStringExtra("agent_name");
        String bAgentNumber = intent.getStringExtra("agent_number");
        String bDealerName = intent.getStringExtra("dealer_name");
        String bDealerNumber = intent.getStringExtra("dealer_number");

        dealerNameView.setText(bDealerName);
        dealerNumberView.setText(bDealerNumber);
        agentNameView.setText(bAgentName);
        agentNumberView.setText(bAgentNumber);

        firstOrder.setOnClickListener(view -> {
            Intent i = new Intent(this, NewOrderActivity.class);
            startActivity(i);
            finish();
        });

        skipButton.setOnClickListener(view -> {
            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
            finish();
        });

        agentNumberView.setOnClickListener(view -> {
            // Without the permission, this tap only requests it with request code 7 and returns.
            // The user must tap again after granting it for the call to be placed.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 7);
                return;
            }
            // ACTION_CALL dials directly instead of opening the dialer, which is why the
            // permission check above has to pass first.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bAgentNumber)));
        });
    }
}
