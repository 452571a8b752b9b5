/*
 * Shows a menu screen that logs a select_content analytics event when it opens. Each of four text
 * views leads to one destination: the order history, transaction history and settings screens, or
 * a Telegram deep link. No handler finishes this activity, so Back returns to the menu.
 */
package net.galnora.dealerapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.galnora.dealerapp.R;

public class MoreActivity extends AppCompatActivity {
    private TextView orderHistoryView, transactionHistoryView, settingsView, joinTelegramView;
    private FirebaseAnalytics analytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        orderHistoryView = findViewById(R.id.order_history);
        transactionHistoryView = findViewById(R.id.transaction_history);
        settingsView = findViewById(R.id.settings);
        joinTelegramView = findViewById(R.id.join_telegram);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "More");
        bundle.putString("item_name", "More Activity");
        analytics.logEvent("select_content", bundle);

        orderHistoryView.setOnClickListener(v -> {
            startActivity(new Intent(this, OrderHistoryActivity.class));
        });

        transactionHistoryView.setOnClickListener(v -> {
            startActivity(new Intent(this, TransactionHistoryActivity.class));
        });

        settingsView.setOnClickListener(v -> {
            startActivity(new Intent(this, SettingsActivity.class));
        });

        joinTelegramView.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=example_dealers")));
        });
    }
}
