/*
 * Settings screen for the app language, the print option, a five-digit pin code, the commission
 * display and clearing finished history. Checkbox clicks write to WelcomePrefs immediately, and
 * each pair of checkboxes unchecks its partner like a radio pair. Network requests go through
 * RetrofitClient's DealerApi after showing a progress dialog, with callbacks that receive this
 * activity. setupPinCode creates that dialog, so it must run in onCreate before any click can
 * reach showProgress or dismissProgress.
 */
package net.galnora.dealerapp.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.api.DealerApi;
import net.galnora.dealerapp.api.RetrofitClient;
import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.util.AppController;
import net.galnora.dealerapp.util.WelcomePrefs;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Taken once from WelcomePrefs.apiKey when the class is initialized.
     */
    private static final String API_KEY = WelcomePrefs.apiKey;
    /**
     * Read from the store when the activity is created, so each visit sees the values stored last.
     */
    private final String DEALER_ID = b.c.a.a.a_2.a("dealer_id", "");
    private final String PIN_CODE = b.c.a.a.a_2.a("pin_code", "");
    private final String DEALER_NUMBER = b.c.a.a.a_2.a("dealer_number", "");

    private Button clearHistoryButton;
    private Button updateCommissionButton;
    private TextView savePinButton;
    private CheckBox amharicCheckBox;
    private CheckBox englishCheckBox;
    private CheckBox enablePrintCheckBox;
    private CheckBox disablePrintCheckBox;
    private FirebaseAnalytics analytics;
    private WelcomePrefs preferences;
    private String language;
    private String printSetting;

    private ProgressDialog progressDialog;
    TextView commissionText;
    EditText pinEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        preferences = new WelcomePrefs(this);

        updateCommissionButton =  findViewById(R.id.update_commission);
        commissionText = findViewById(R.id.commission);
        clearHistoryButton = findViewById(R.id.clear_history);

        // Load Commission;
        double commission = b.c.a.a.a_2.a("commission", 10.0);
        commissionText.setText(Double.toString(commission) + "%");

        // setupPinCode also creates progressDialog, which the commission button uses through
        // showProgress.
        setupLanguageOptions();
        setupPrintOptions();
        setupPinCode();

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Settings");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Settings Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        updateCommissionButton.setOnClickListener(view -> {

            // Sends the dealer number and pin code to searchDealers. The response goes to
            // CommissionLoadCallback.
            changePin(DEALER_NUMBER, PIN_CODE);

        });

        // Deletes finished vouchers in the background; the screen shows nothing about the result.
        clearHistoryButton.setOnClickListener(view -> new ClearHistoryTask(this).execute());
    }

    /**
     * Runs deleteFinished off the main thread. onPostExecute only checks the activity and does
     * nothing further.
     */
    private static class ClearHistoryTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<SettingsActivity> activityRef;

        ClearHistoryTask(SettingsActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            VoucherDbProvider db = VoucherDbProvider.getInstance(AppController.getInstance());
            db.getDatabase().voucherPinDao().deleteFinished();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SettingsActivity activity = activityRef.get();

            if (activity == null || activity.isFinishing()) {
                return;
            }
        }
    }

    /**
     * Shows the progress dialog, then enqueues searchDealers with the dealer phone, pin code and
     * API key. The call runs asynchronously, and CommissionLoadCallback receives this activity.
     */
    private void changePin(String dealerPhone, String pinCode) {

        showProgress();

        RetrofitClient.getRetrofit().create(DealerApi.class).searchDealers(dealerPhone, pinCode, API_KEY).enqueue(new CommissionLoadCallback(this));
    }

    /**
     * Hiding a dialog that is not showing does nothing, so callers need not check first.
     */
    final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Any stored language other than "en" checks the Amharic box.
     */
    private void setupLanguageOptions() {

        amharicCheckBox =  findViewById(R.id.amharic_cb);
        englishCheckBox =  findViewById(R.id.english_cb);

        language = preferences.getLanguage();

        // Language Options
        if (language.equals("en"))
            englishCheckBox.setChecked(true);
        else
            amharicCheckBox.setChecked(true);

        if (amharicCheckBox.isChecked())
            englishCheckBox.setChecked(false);

        // Each click saves "am", even when the click unchecked the box, so the last box clicked
        // sets the language.
        amharicCheckBox.setOnClickListener(view -> {

            if (amharicCheckBox.isChecked()) englishCheckBox.setChecked(false);
            preferences.setLanguage("am");
        });

        englishCheckBox.setOnClickListener(view -> {

            if (englishCheckBox.isChecked()) amharicCheckBox.setChecked(false);
            preferences.setLanguage("en");
        });
    }

    /**
     * Same pattern as the language pair: "enable" checks the enable box, and anything else checks
     * disable.
     */
    private void setupPrintOptions() {

        enablePrintCheckBox =  findViewById(R.id.enable_print);
        disablePrintCheckBox =  findViewById(R.id.disable_print);

        printSetting = preferences.getPrintOption();

        if (printSetting.equals("enable"))
            enablePrintCheckBox.setChecked(true);
        else
            disablePrintCheckBox.setChecked(true);

        if (enablePrintCheckBox.isChecked()) disablePrintCheckBox.setChecked(false);

        // Saves "enable" on every click, checked or not; SellActivity reads this value to show its
        // print button.
        enablePrintCheckBox.setOnClickListener(view -> {
            if (enablePrintCheckBox.isChecked()) disablePrintCheckBox.setChecked(false);
            preferences.setPrintOption("enable");
        });

        disablePrintCheckBox.setOnClickListener(view -> {
            if (disablePrintCheckBox.isChecked()) enablePrintCheckBox.setChecked(false);
            preferences.setPrintOption("disable");
        });
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Creates the shared non-cancelable progress dialog, then wires the save button. The trimmed
     * input is rejected when it is empty, in the not_allowed_pin_codes array, or not exactly five
     * characters long. Otherwise it is passed to updateCommission. Only the length is checked, not
     * whether the characters are digits.
     */
    private void setupPinCode() {
        savePinButton =  findViewById(R.id.save_pin_btn);
        pinEditText =  findViewById(R.id.pin_lock_code_et);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating pin code...");
        progressDialog.setCancelable(false);

        String[] notAllowedPinCodes = getResources().getStringArray(R.array.not_allowed_pin_codes);
        List<String> notAllowedPinCationsList = Arrays.asList(notAllowedPinCodes);

        savePinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String pin = pinEditText.getText().toString().trim();

                // The dialog is shown before validation and dismissed in each rejecting branch.
                showProgress();

                if (pin.isEmpty()) {

                    dismissProgress();
                    pinEditText.setError("Please enter valid pin code!");

                } else if (notAllowedPinCationsList.contains(pin)) {

                    dismissProgress();
                    pinEditText.setError("Please enter valid pin code!");

                } else if ((pin.length() < 5) || (pin.length() > 5)) {

                    dismissProgress();
                    pinEditText.setError("Pin code length must be 5 digit!");

                } else {

                    updateCommission(pin);
                }
            }
        });
    }

    /**
     * Shows progress, then enqueues updateDealerPin with DEALER_ID, the given value and the API
     * key; DealerUpdateCallback receives this activity.
     */
    public void updateCommission(String percent) {

        showProgress();

        RetrofitClient.getRetrofit().create(DealerApi.class).updateDealerPin(DEALER_ID, percent, API_KEY).enqueue(new DealerUpdateCallback(this));
    }
}
