/*
 * Full-screen PIN entry screen built on PinLockView with attached indicator dots. onCreate first
 * applies the language saved in WelcomePrefs, then removes the title bar, inflates the layout and
 * wires the view to a PinLockListener that was created with this activity. It logs an analytics
 * event and sets a four-digit PIN length.
 */
package net.galnora.dealerapp.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.andrognito.pinlockview.IndicatorDots;
import net.galnora.dealerapp.activities.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.util.WelcomePrefs;

public class PinLockActivity extends AppCompatActivity {
    private PinLockView pinLockView;
    private IndicatorDots indicatorDots;

    private FirebaseAnalytics analytics;

    /**
     * Created during field initialization, so it holds this activity before onCreate runs.
     */
    private PinLockListener pinListener = new PinLockListener(this);

    /**
     * Replaces both the process default Locale and the base context's resource configuration with
     * the saved language, so strings loaded afterwards use it.
     */
    private void applyLocale(){
        WelcomePrefs prefs = new WelcomePrefs(this);
        Locale locale = new Locale(prefs.getLanguage());
        Locale.setDefault(locale);
        Configuration configuration = getBaseContext().getResources().getConfiguration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated with the chosen
        // locale.
        applyLocale();
        super.onCreate(savedInstanceState);

        // Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar and show fullscreen of this app
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The title and fullscreen requests above must come before this call; requestWindowFeature
        // fails once content has been set.
        setContentView(R.layout.activity_pin_lock);
        pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        // The dots are attached first, so they follow the digits the user enters.
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "PinLock");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "PinLock Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Sets how many digits the view accepts as a complete PIN.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        indicatorDots.setIndicatorType(2);
    }
}
