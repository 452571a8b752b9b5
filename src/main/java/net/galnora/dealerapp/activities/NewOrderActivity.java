/*
 * Builds a new stock order for the signed-in agent from nine birr denomination counts and a
 * required payment remark. initViews binds the inputs, shows the agent's name and number, logs an
 * analytics event and installs the proceed handler. On each tap the handler first runs
 * checkInternet, which sets the shared hasInternet flag and toggles the button. It then validates
 * the remark and the counts and hands them as string extras to OrderSummaryActivity before closing
 * itself.
 */
package net.galnora.dealerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.galnora.dealerapp.R;

public class NewOrderActivity extends AppCompatActivity {

    private FirebaseAnalytics analytics;
    private TextView proceedToPaymentBtn;
    /**
     * Written only by checkInternet; the click handler reads it straight after calling that
     * method, so it always reflects the check made on that same tap.
     */
    private boolean hasInternet = false;

    /**
     * Must run after setContentView, because every findViewById lookup here depends on the
     * inflated layout.
     */
    private void initViews(){

        //-----------------------------------------
        // INPUTS
        //-----------------------------------------
        final EditText birr5EditText = findViewById(R.id.birr_5_et);
        final EditText birr10EditText = findViewById(R.id.birr_10_et);
        final EditText birr15EditText = findViewById(R.id.birr_15_et);
        final EditText birr25EditText = findViewById(R.id.birr_25_et);
        final EditText birr50EditText = findViewById(R.id.birr_50_et);
        final EditText birr100EditText = findViewById(R.id.birr_100_et);
        final EditText birr250EditText = findViewById(R.id.birr_250_et);
        final EditText birr500EditText = findViewById(R.id.birr_500_et);
        final EditText birr1000EditText = findViewById(R.id.birr_1000_et);
        final TextView agentName = findViewById(R.id.agent_name);
        final TextView agentMobileNumber = findViewById(R.id.agent_mobile_number);
        final EditText paymentRemark = findViewById(R.id.payment_remark);

        // Runs once per onCreate, so every time this screen is created a select-content event
        // tagged "Order" is logged.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Order");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "New Order Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Kept as a field rather than a local because checkInternet switches its clickability on
        // and off.
        proceedToPaymentBtn = findViewById(R.id.proceed_to_payment_btn);

        //-----------------------------------------
        // Set initial logged in agent details
        //-----------------------------------------
        agentName.setText(b.c.a.a.a_2.a("agent_name", ""));
        // The agent fields are filled once at setup and are not refreshed while the screen stays
        // open.
        agentMobileNumber.setText((b.c.a.a.a_2.a("agent_number", "")));

        //-----------------------------------------
        // On Proceed to payment clicked
        //-----------------------------------------
        proceedToPaymentBtn.setOnClickListener(v -> {

            // The connectivity gate comes before any validation, so when offline nothing is read
            // and only the no-connection dialog appears.
            checkInternet();
            if (!hasInternet) return;

            // Get input amounts and payment remark...
            String birr5Amount = birr5EditText.getText().toString().trim();
            String birr10Amount = birr10EditText.getText().toString().trim();
            String birr15Amount = birr15EditText.getText().toString().trim();
            String birr25Amount = birr25EditText.getText().toString().trim();
            String birr50Amount = birr50EditText.getText().toString().trim();
            String birr100Amount = birr100EditText.getText().toString().trim();
            String birr250Amount = birr250EditText.getText().toString().trim();
            String birr500Amount = birr500EditText.getText().toString().trim();
            String birr1000Amount = birr1000EditText.getText().toString().trim();
            String mPaymentRemark = paymentRemark.getText().toString().trim();

            //If payment remark is empty display error message...
            if (mPaymentRemark.equals("")){
                // Returning here means a missing remark is reported before the amounts are looked
                // at.
                paymentRemark.setError("Payment remark should not be empty");
                return;
            }

            //Default empty amount fields to zero
            if (birr5Amount.equals("")) birr5Amount = "0";
            if (birr10Amount.equals("")) birr10Amount = "0";
            if (birr15Amount.equals("")) birr15Amount = "0";
            if (birr25Amount.equals("")) birr25Amount = "0";
            if (birr50Amount.equals("")) birr50Amount = "0";
            if (birr100Amount.equals("")) birr100Amount = "0";
            if (birr250Amount.equals("")) birr250Amount = "0";
            if (birr500Amount.equals("")) birr500Amount = "0";
            if (birr1000Amount.equals("")) birr1000Amount = "0";

            //If all the amount fields are zeros. display wrong order toast
            if (birr5Amount.equals("0") && birr10Amount.equals("0") && birr15Amount.equals("0")
                    && birr25Amount.equals("0") && birr50Amount.equals("0") && birr100Amount.equals("0")
                    && birr250Amount.equals("0") && birr500Amount.equals("0") && birr1000Amount.equals("0")){

                // Reached only when every field was blank or exactly "0"; one non-zero field is
                // enough to continue.
                Toast.makeText(getApplicationContext(), "Wrong Order!", Toast.LENGTH_SHORT).show();

            // Else proceed to order summary activity and pass all the details to display there
            }else {
                // Amounts travel as Strings under the birr_* keys, and OrderSummaryActivity reads
                // them with getStringExtra under the same keys, so the key names and the String
                // type must stay in step on both sides.
                Intent orderSummaryIntent = new Intent(NewOrderActivity.this, OrderSummaryActivity.class);

                orderSummaryIntent.putExtra("birr_5", birr5Amount);
                orderSummaryIntent.putExtra("birr_10", birr10Amount);
                orderSummaryIntent.putExtra("birr_15", birr15Amount);
                orderSummaryIntent.putExtra("birr_25", birr25Amount);
                orderSummaryIntent.putExtra("birr_50", birr50Amount);
                orderSummaryIntent.putExtra("birr_100", birr100Amount);
                orderSummaryIntent.putExtra("birr_250", birr250Amount);
                orderSummaryIntent.putExtra("birr_500", birr500Amount);
                orderSummaryIntent.putExtra("birr_1000", birr1000Amount);
                orderSummaryIntent.putExtra("payment_remark", mPaymentRemark);

                startActivity(orderSummaryIntent);
                // Finishing here takes the filled form off the back stack, so Back from the
                // summary does not return to it.
                finish();
            }
        });
    }

    /**
     * A null active network or one that is neither connected nor connecting counts as offline.
     */
    private void checkInternet(){

        //-----------------------------------------
        // Check if there is internet connection
        //-----------------------------------------
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if there is no connection then alert user and stop
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (!isConnected){
            hasInternet = false;
            // The button stays unclickable while the dialog is up; since the dialog cannot be
            // cancelled, only Ok closes it, and Ok turns the button back on so the user can retry.
            proceedToPaymentBtn.setClickable(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection");
            builder.setCancelable(false);
            builder.setMessage("This requires internet connection. Please enable your settings and try again!");
            builder.setPositiveButton("Ok", (dialog, which) -> {
                proceedToPaymentBtn.setClickable(true);
            });
            builder.show();
        }else {
            // Re-enables the button here too, so a later check that succeeds clears any disabled
            // state left by an earlier one.
            proceedToPaymentBtn.setClickable(true);
            hasInternet = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);

        // initViews relies on setContentView having run on the line above.
        initViews();
    }
}
