/*
 * Shows one past order: how many of each birr denomination, the total amount, the date and a
 * status label. onCreate copies every value from the launching intent into fields and logs an
 * analytics event. Only then does it call showOrderDetails, which writes those fields into the
 * layout's TextViews.
 */
package net.galnora.dealerapp.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.galnora.dealerapp.R;

public class OrderHistoryDetailActivity extends AppCompatActivity {

    /**
     * The nine count fields come from int extras keyed birr_5 through birr_1000.
     */
    private int birr5Count;
    private int birr10Count;
    private int birr15Count;
    private int birr25Count;
    private int birr50Count;
    private int birr100Count;
    private int birr250Count;
    private int birr500Count;
    private int birr1000Count;
    private double orderAmount;
    private String orderDate;
    /**
     * A status code: 0 to 3 are mapped to labels in showOrderDetails.
     */
    private int orderStatus;
    private FirebaseAnalytics analytics;

    /**
     * Needs onCreate to have filled the fields first; called in any other order it would show the
     * zero defaults.
     */
    @SuppressLint("SetTextI18n")
    private void showOrderDetails(){
        final TextView fiveEtbCtv = findViewById(R.id.five_etb_count_tv);
        final TextView tenEtbCtv = findViewById(R.id.ten_etb_count_tv);
        final TextView fifteenEtbCtv = findViewById(R.id.fifteen_etb_count_tv);
        final TextView twentyfiveEtbCtv = findViewById(R.id.twentyfive_etb_count_tv);
        final TextView fiftyEtbCtv = findViewById(R.id.fifty_etb_count_tv);
        final TextView hundredEtbCtv = findViewById(R.id.hundred_etb_count_tv);
        final TextView twoHundredFiftyEtbCtv = findViewById(R.id.twohundredfifty_etb_count_tv);
        final TextView fiveHundredEtbCtv = findViewById(R.id.fivehundred_etb_count_tv);
        final TextView thousandEtbCtv = findViewById(R.id.thousand_etb_count_tv);
        final TextView orderedAmountTV = findViewById(R.id.ordered_amount_tv);
        final TextView orderStatusTV = findViewById(R.id.order_status);
        final TextView orderDateTV = findViewById(R.id.order_date);

        fiveEtbCtv.setText(Integer.toString(birr5Count));
        tenEtbCtv.setText(Integer.toString(birr10Count));
        fifteenEtbCtv.setText(Integer.toString(birr15Count));
        twentyfiveEtbCtv.setText(Integer.toString(birr25Count));
        fiftyEtbCtv.setText(Integer.toString(birr50Count));
        hundredEtbCtv.setText(Integer.toString(birr100Count));
        twoHundredFiftyEtbCtv.setText(Integer.toString(birr250Count));
        fiveHundredEtbCtv.setText(Integer.toString(birr500Count));
        thousandEtbCtv.setText(Integer.toString(birr1000Count));
        // Double.toString always shows a decimal part, so an amount of 150 appears as "150.0 ETB".
        orderedAmountTV.setText(Double.toString(orderAmount)+" ETB");
        // If the intent had no order_date, string concatenation shows "Order Date: null".
        orderDateTV.setText("Order Date: "+orderDate);

        String status = "";
        // Codes 0 to 3 map to Pending, Accepted, Completed and Rejected.
        switch (orderStatus){
            case 0:
                status = "Order Pending";
                break;
            case 1:
                status = "Order Accepted";
                break;
            case 2:
                status = "Order Completed";
                break;
            case 3:
                status = "Order Rejected";
                break;
                // Any other code returns before setText, so the status view keeps whatever text
                // the layout gave it.
                default:return;
        }
        orderStatusTV.setText(status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_detail);

        Intent callerIntent = getIntent();
        // Missing count extras default to 0.
        birr5Count = callerIntent.getIntExtra("birr_5", 0);
        birr10Count = callerIntent.getIntExtra("birr_10", 0);
        birr15Count = callerIntent.getIntExtra("birr_15", 0);
        birr25Count = callerIntent.getIntExtra("birr_25", 0);
        birr50Count = callerIntent.getIntExtra("birr_50", 0);
        birr100Count = callerIntent.getIntExtra("birr_100", 0);
        birr250Count = callerIntent.getIntExtra("birr_250", 0);
        birr500Count = callerIntent.getIntExtra("birr_500", 0);
        birr1000Count = callerIntent.getIntExtra("birr_1000", 0);
        orderAmount = callerIntent.getDoubleExtra("order_amount", 0);
        // If order_status is missing, the default 0 makes the screen show "Order Pending".
        orderStatus = callerIntent.getIntExtra("order_status", 0);
        orderDate = callerIntent.getStringExtra("order_date");

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "History Detail");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Order History  Detail Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Called last so that every field is already set.
        showOrderDetails();
    }
}
