/*
 * Turns the denomination counts from NewOrderActivity into an order summary and submits it.
 * onCreate reads the count strings and the remark from the intent, replaces blanks with "0", and
 * works out the total birr, a commission rounded to two decimals, and the net price. It displays
 * these values and wires the send button to submitOrder. submitOrder shows a non-cancellable
 * progress dialog and enqueues createDealerOrder with OrderSummaryCallback; dismissProgress and
 * showSubmittedDialog act on this activity's dialog and close the screen.
 */
package net.galnora.dealerapp.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.util.WelcomePrefs;
import net.galnora.dealerapp.api.DealerApi;
import net.galnora.dealerapp.api.RetrofitClient;

public class OrderSummaryActivity extends AppCompatActivity {

    private static final String dealerId = b.c.a.a.a_2.a("dealer_id", "");
    private static final String agentId = b.c.a.a.a_2.a("agent_id", "");
    /**
     * A percentage with a default of 10.0; as an instance field it is read each time the activity
     * is created, unlike the static ids above.
     */
    private final Double commissionRate = b.c.a.a.a_2.a("commission", 10.0);
    private static final String baseUrl = WelcomePrefs.apiKey;

    private TextView totalAmountText;
    private TextView discountText;
    private TextView priceText;
    private TextView commissionText;
    private TextView sendOrderBtn;
    private ProgressDialog progressDialog;

    /**
     * Computed once in onCreate and sent unchanged by submitOrder.
     */
    private int totalBirr;
    private double commissionAmount;
    private double netPrice;

    /**
     * The counts stay Strings and are parsed again in submitOrder.
     */
    private String birr5;
    private String birr10;
    private String birr15;
    private String birr25;
    private String birr50;
    private String birr100;
    private String birr250;
    private String birr500;
    private String birr1000;
    private String paymentRemark;

    private FirebaseAnalytics analytics;

    /**
     * Uses the exact binary value of the double, rounded half-up to the given number of decimals;
     * for example, round(12.5, 0) returns 13.0. A negative places value throws.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * The isShowing guard lets this be called when the dialog is already closed.
     */
    final void dismissProgress(){

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Strings sent by NewOrderActivity are already non-empty; this repeat makes sure
     * Integer.parseInt below never receives an empty string. Each extra must be non-null for
     * isEmpty to work.
     */
    private void defaultEmptyFields(){

        // Default empty fields to zeros
        if (birr5.isEmpty()) birr5 = "0";
        if (birr10.isEmpty()) birr10 = "0";
        if (birr15.isEmpty()) birr15 = "0";
        if (birr25.isEmpty()) birr25 = "0";
        if (birr50.isEmpty()) birr50 = "0";
        if (birr100.isEmpty()) birr100 = "0";
        if (birr250.isEmpty()) birr250 = "0";
        if (birr500.isEmpty()) birr500 = "0";
        if (birr1000.isEmpty()) birr1000 = "0";
    }

    /**
     * The isShowing guard avoids showing the same dialog twice.
     */
    private void showProgress(){

        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * The request is asynchronous: this returns right after enqueueing, with the progress dialog
     * still up until something dismisses it.
     */
    public void submitOrder(){
        showProgress();

        //-----------------------------------------
        // Submit Order to API
        //-----------------------------------------
        RetrofitClient.getRetrofit().create(DealerApi.class)
                .createDealerOrder(totalBirr, commissionAmount, commissionRate, netPrice, paymentRemark,
                        Integer.parseInt(birr5), Integer.parseInt(birr10), Integer.parseInt(birr15),
                        Integer.parseInt(birr25), Integer.parseInt(birr50), Integer.parseInt(birr100),
                        Integer.parseInt(birr250), Integer.parseInt(birr500), Integer.parseInt(birr1000),
                        dealerId, agentId, baseUrl)
                .enqueue(new OrderSummaryCallback(this));
    }

    /**
     * The dialog cannot be cancelled, so Ok is the only way out, and it closes the summary screen.
     */
    public void showSubmittedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.order_submitted));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.order_submitted_msg));
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            finish();
        });
        builder.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Summary");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Order Summary Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Created before the send listener is set, so showProgress never finds it null.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        //-----------------------------------------
        // Order summary calculations
        //-----------------------------------------
        totalAmountText = findViewById(R.id.total_amount_ordered);
        discountText = findViewById(R.id.discount);
        priceText = findViewById(R.id.price);
        commissionText = findViewById(R.id.commission);
        sendOrderBtn = findViewById(R.id.send_order_btn);

        //Get intent from the sender activity
        Intent intent = getIntent();

        birr5 = intent.getStringExtra("birr_5");
        birr10 = intent.getStringExtra("birr_10");
        birr15 = intent.getStringExtra("birr_15");
        birr25 = intent.getStringExtra("birr_25");
        birr50 = intent.getStringExtra("birr_50");
        birr100 = intent.getStringExtra("birr_100");
        birr250 = intent.getStringExtra("birr_250");
        birr500 = intent.getStringExtra("birr_500");
        birr1000 = intent.getStringExtra("birr_1000");
        paymentRemark = intent.getStringExtra("payment_remark");

        // Default empty fields to zeros
        defaultEmptyFields();

        // calculate the total birr ordered
        totalBirr = Integer.parseInt(birr5) *   5 + Integer.parseInt(birr10) *  10 +
                    Integer.parseInt(birr15) * 15 + Integer.parseInt(birr25) * 25 +
                    Integer.parseInt(birr50) * 50 + Integer.parseInt(birr100) * 100 +
                    Integer.parseInt(birr250) * 250 + Integer.parseInt(birr500) * 500 +
                    Integer.parseInt(birr1000) * 1000;

        // With 150 birr at the default 10.0 percent: 150 × 10.0 = 1500.0, then 1500.0 / 100 = 15.0
        // after rounding, so netPrice = 135.0.
        commissionAmount = totalBirr * commissionRate;
        commissionAmount = round(commissionAmount/100.00, 2);
        netPrice = totalBirr - commissionAmount;

        totalAmountText.setText(totalBirr+" ETB");
        discountText.setText(Double.toString(commissionAmount)+" ETB");
        priceText.setText(Double.toString(netPrice)+" ETB");
        commissionText.setText(Double.toString(commissionRate)+"%");

        // Set last, so submitOrder always sees the computed totals.
        sendOrderBtn.setOnClickListener(v -> submitOrder());
    }

}
