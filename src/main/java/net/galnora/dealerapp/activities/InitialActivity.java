/*
 * Serves as the launch screen. It applies the saved language, goes straight to the next screen
 * when WelcomePrefs reports that this is not the first launch, and otherwise shows a splash
 * animation followed by a registration or login form. Two checkboxes switch between the two
 * panels. Registration checks the name, phone number and pin locally and hands them to
 * SelectAgentActivity as extras. Login normalizes the phone number and queries the dealer search
 * API, and DealerLookupCallback handles the reply. openNextScreen picks the blocked, pin lock or
 * home screen from values returned by a_2.a.
 */
package net.galnora.dealerapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import b.c.a.a.a_2;

import retrofit2.Call;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.galnora.dealerapp.HomeActivity;
import net.galnora.dealerapp.R;
import net.galnora.dealerapp.api.DealerApi;
import net.galnora.dealerapp.api.RetrofitClient;
import net.galnora.dealerapp.models.Dealers;
import net.galnora.dealerapp.util.WelcomePrefs;

public class InitialActivity extends AppCompatActivity {
    private CheckBox newUserCheck, existingUserCheck;
    private LinearLayout newUserHolder, existingUserHolder;
    private FirebaseAnalytics analytics;
    private static final String apiKey = WelcomePrefs.apiKey;
    private ProgressDialog progressDialog;

    ImageView logoView;
    TextView titleView;
    ProgressBar loadingBar;
    RelativeLayout rootView;
    LinearLayout afterAnimationLayout;
    WelcomePrefs session;

    /**
     * All checks run on each tap and stop at the first failure, which sets an error on the field
     * at fault.
     */
    private void setupLogin() {
        EditText mobileNumberEt = findViewById(R.id.mobile_number_et_login);
        EditText pinCodeEt = findViewById(R.id.pin_code_et_login);

        Button loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(view -> {
            String mobileNumber = mobileNumberEt.getText().toString().trim();
            String pinCode = pinCodeEt.getText().toString().trim();

            // The pin is checked before the phone number, so when both are empty only the pin
            // field shows an error.
            if (pinCode.isEmpty()) {
                pinCodeEt.setError("Pin code cannot be empty");
                return;
            }

            if (mobileNumber.isEmpty()) {
                mobileNumberEt.setError("Phone Number cannot be empty");
                return;
            }

            // normalize to the local format with a leading 0
            if (mobileNumber.length() >= 9) {
                // Keeps the last nine characters and puts 0 in front, so "12912345678" becomes
                // "0912345678". Input shorter than nine characters is left as typed.
                String mNumber = mobileNumber.substring(mobileNumber.length() - 9);
                mobileNumber = "0" + mNumber;
            }

            // Only numbers that begin with 09 after normalization are sent. Unlike registration,
            // login does not check here that the number is all digits.
            if (!mobileNumber.startsWith("09")) {
                mobileNumberEt.setError("Wrong Phone Number");
                return;
            }
            login(mobileNumber, pinCode);
        });
    }

    // Login -----------------------------------------------
    private void login(String mobileNumber, String pinCode) {
        // The dialog stays up until hideProgress is called; no code in this class calls it.
        showProgress();
        retrofit2.Call<net.galnora.dealerapp.models.DealersResponse> call;
        call = RetrofitClient.getRetrofit().create(DealerApi.class).searchDealers(mobileNumber, pinCode, apiKey);
        call.enqueue(new DealerLookupCallback(this));
    }

    /**
     * Package-private, so DealerLookupCallback, which is built with this activity, can dismiss the
     * dialog.
     */
    final void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Checks in priority order. A "dealer_status" of "blocked" takes precedence over the
     * "pin_lock_enabled" flag, and the home screen is the fallback. The defaults, an empty status
     * and false, both lead home. finish() removes this launch screen from the back stack.
     */
    private void openNextScreen() {
        Intent intent;
        if (a_2.a("dealer_status", "").equals("blocked")) {
            intent = new Intent(this, DealerBlockedActivity.class);
        } else if (a_2.a("pin_lock_enabled", false)) {
            intent = new Intent(this, PinLockActivity.class);
        } else intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Each tap runs the checks in this order: name, phone length, pin length, phone digits, weak
     * pin. The first failure sets an error on its field and stops.
     */
    private void setupRegistration() {
        EditText fullNameEt = findViewById(R.id.full_name_et);
        EditText mobileNumberEt = findViewById(R.id.mobile_number_et);
        EditText pinCodeEt = findViewById(R.id.pin_code_et);

        Button createAccountBtn = findViewById(R.id.create_account_btn);
        // The not_allowed_pin_codes string-array resource is read once, when the listener is set
        // up; contains() below is an exact string match.
        List<String> notAllowedPinCodes = Arrays.asList(getResources().getStringArray(R.array.not_allowed_pin_codes));
        createAccountBtn.setOnClickListener(view -> {
            String pinCode = pinCodeEt.getText().toString().trim();
            String dealerName = fullNameEt.getText().toString().trim();
            String mobileNumber = mobileNumberEt.getText().toString().trim();

            if (dealerName.equals("")) {
                fullNameEt.setError("Name cannot be empty");
                return;
            }

            // At least nine characters are required, because the substring calls below take the
            // last four and the last nine characters.
            if (mobileNumber.equals("") || mobileNumber.length() < 9) {
                mobileNumberEt.setError("Wrong phone number");
                return;
            }

            // Taken before normalization. The last four characters are the same either way, since
            // normalization keeps the last nine.
            String last4DigitsPhoneNumber = mobileNumber.substring(mobileNumber.length() - 4);

            // Same normalization as login, so "12912345678" becomes "0912345678". Unlike login,
            // nothing here requires the result to start with 09.
            String mNumber = mobileNumber.substring(mobileNumber.length() - 9);
            mobileNumber = "0" + mNumber;

            // Only the length is checked here, and exactly four characters are required.
            if (pinCode.equals("") || pinCode.length() != 4) {
                pinCodeEt.setError("Wrong pin code. Pin Code should be four digits");
                return;
            }

            // check if phone number is digits

            if (!mobileNumber.matches("[0-9]+")) {
                mobileNumberEt.setError("Wrong phone number");
                return;
            }

            // check against disallowed pins and the last 4 digits of the phone number
            if (notAllowedPinCodes.contains(pinCode) || pinCode.equals(last4DigitsPhoneNumber)) {
                pinCodeEt.setError("Please use more secured pin. This is easy to guess");
                return;
            }

            // Nothing is sent to the server here. The name, normalized number and pin go as extras
            // to SelectAgentActivity, and this activity finishes.
            Intent intent = new Intent(this, SelectAgentActivity.class);
            intent.putExtra("dealer_name", dealerName);
            intent.putExtra("mobile_number", mobileNumber);
            intent.putExtra("pin_code", pinCode);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Also binds the splash views, including logoView, which animateLogo moves, and the layouts
     * used after the animation.
     */
    private void setupToggles() {
        newUserCheck = findViewById(R.id.new_user_cb);
        existingUserCheck = findViewById(R.id.existing_user_cb);
        newUserHolder = findViewById(R.id.new_user_holder);
        existingUserHolder = findViewById(R.id.existing_user_holder);

        logoView = findViewById(R.id.bookIconImageView);
        titleView = findViewById(R.id.bookITextView);
        loadingBar = findViewById(R.id.loadingProgressBar);

        rootView = findViewById(R.id.rootView);
        afterAnimationLayout = findViewById(R.id.afterAnimationView);

        // The two boxes act like a radio pair: checking one clears the other. The panel shown
        // follows whichever box was clicked, even when the click unchecked it.
        newUserCheck.setOnClickListener(view -> {
            if (newUserCheck.isChecked()) {
                existingUserCheck.setChecked(false);
            }

            newUserHolder.setVisibility(View.VISIBLE);
            existingUserHolder.setVisibility(View.GONE);

        });
        existingUserCheck.setOnClickListener(view -> {
            if (existingUserCheck.isChecked()) {
                newUserCheck.setChecked(false);
            }

            newUserHolder.setVisibility(View.GONE);
            existingUserHolder.setVisibility(View.VISIBLE);
        });
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Moves the logo to x 50, y 100 over 1000 ms. A ViewPropertyAnimator starts by itself on the
     * next frame, and InitialAnimatorListener, built with this activity, receives its lifecycle
     * callbacks.
     */
    final void animateLogo() {
        ViewPropertyAnimator animator = logoView.animate();
        animator.x(50);
        animator.y(100);
        animator.setDuration(1000);
        animator.setListener(new InitialAnimatorListener(this));
    }

    /**
     * Builds a Locale from the language code that WelcomePrefs returns and sets it as the default
     * and in the base context's resource configuration. onCreate runs this first so that resources
     * loaded later use that language.
     */
    private void applyLocale() {
        WelcomePrefs prefs = new WelcomePrefs(this);
        Locale locale = new Locale(prefs.getLanguage());
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    /**
     * Enqueues a status update for dealerId with the value 2 and the shared API key;
     * DealerBlockCallback, built with this activity, handles the reply.
     */
    public void requestVerification(String dealerId) {
        retrofit2.Call<Dealers> call;
        call = RetrofitClient.getRetrofit().create(DealerApi.class).updateDealerStatus(dealerId, 2, apiKey);
        call.enqueue(new DealerBlockCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyLocale();

        session = new WelcomePrefs(this);
        if (!session.isFirstTimeLaunch()) {
            openNextScreen();
            finish();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // requestWindowFeature must be called before setContentView, or Android throws. The
        // fullscreen flag hides the status bar behind the splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_initial);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "Initial");
        bundle.putString("item_name", "Initial Activity");
        analytics.logEvent("select_content", bundle);

        new SplashCountDownTimer(this, 1000, 500).start();

        // The three setup calls only find views and attach listeners, so they all depend on
        // setContentView above.
        setupToggles();
        setupRegistration();
        setupLogin();
    }
}
