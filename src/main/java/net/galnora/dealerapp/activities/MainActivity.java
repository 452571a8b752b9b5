/*
 * Shows a dealer's voucher stock and balance, and sends unsynced pin sales to the server. onCreate
 * binds the views and click handlers, starts StockLoadTask to count local pins per denomination,
 * then checks connectivity and runtime permissions; onRestart recounts. When a network is present,
 * UsedCountTask counts unsynced pins, and if any exist LatestPinTask loads the first one and sends
 * it through requestSale and recordSale. The background tasks hand results to the UI thread
 * through static fields (the counts, totalBalance, latestPin), and hold the activity only through
 * a WeakReference. The dashboard tab opens a dialog whose OK button requests the account balance
 * when connected.
 */
package net.galnora.dealerapp.activities;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.Locale;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;
import net.galnora.dealerapp.api.DealerApi;
import net.galnora.dealerapp.api.RetrofitClient;
import net.galnora.dealerapp.util.AppController;
import net.galnora.dealerapp.util.WelcomePrefs;

public class MainActivity extends AppCompatActivity {

    /**
     * Static final, so this is evaluated once, when the class is first initialized, and keeps that
     * value for the rest of the process.
     */
    private static final String dealerId = b.c.a.a.a_2.a("dealer_id", "");
    private static final String agentId = b.c.a.a.a_2.a("agent_id", "");
    /**
     * Copied once at class initialization; every request in this class sends this value as the
     * session key.
     */
    private static final String sessionKey = WelcomePrefs.apiKey;
    /**
     * Set to true only when the dashboard tab is picked, and never reset for this instance; it
     * lets checkConnection show the no-internet dialog only after that tap, not during the silent
     * startup check.
     */
    private boolean dashboardSelected = false;
    /**
     * Written only by checkConnection, and only ever to true; the download dialog's OK button
     * reads it to decide whether to call fetchPins.
     */
    private boolean connected = false;

    String pinSerial;

    String pinCode;

    String pinDenomination;

    int pinStatus;
    int retryCount = 0;

    private FirebaseAnalytics analytics;

    /**
     * Static because the static StockLoadTask writes it on a worker thread; onPostExecute then
     * reads it on the UI thread to fill balanceView.
     */
    private static int totalBalance;

    /**
     * Per-denomination pin counts, written by StockLoadTask.doInBackground and shared by every
     * instance of this activity because they are static.
     */
    private static int stockCount5;

    private static int stockCount10;

    private static int stockCount15;

    private static int stockCount25;

    private static int stockCount50;

    private static int stockCount100;

    private static int stockCount250;

    private static int stockCount500;

    private static int stockCount1000;

    private static int totalUsedCount;

    /**
     * Decimal text of the matching count; "0" marks the denomination as out of stock for both the
     * tile's click handler and the text color. onCreate sets each one to "0" before any click
     * handler can read it.
     */
    private String stockValue5;

    private String stockValue10;

    private String stockValue15;

    private String stockValue25;

    private String stockValue50;

    private String stockValue100;

    private String stockValue250;

    private String stockValue500;

    private String stockValue1000;

    /**
     * Bound in onCreate; StockLoadTask writes the count text and color into these nine views.
     */
    private TextView stockView5;

    private TextView stockView10;

    private TextView stockView15;

    private TextView stockView25;

    private TextView stockView50;

    private TextView stockView100;

    private TextView stockView250;

    private TextView stockView500;

    private TextView stockView1000;

    /**
     * Shows totalBalance followed by the birr string, e.g. "215 " plus that string.
     */
    private TextView balanceView;

    /**
     * Hidden as soon as fetchPins starts a balance request.
     */
    ImageView hideDotsView;

    View lineView1, lineView2, lineView3, lineView4, lineView5, lineView6,
            lineView7, lineView8, lineView9, lineView10, lineView11, lineView12;

    /**
     * Static holder for the pin currently being synced. onCreate replaces it with an empty
     * VoucherPin, LatestPinTask overwrites it from the database, and PinSyncTask marks and stores
     * it.
     */
    private static VoucherPin latestPin;


    /**
     * Returns true to consume each of the three known item ids and false for any other. The
     * dashboard case sets dashboardSelected before showDownloadDialog runs, so its checkConnection
     * call may show the offline dialog.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                Intent intent1 = new Intent(MainActivity.this, NewOrderActivity.class);
                        startActivity(intent1);
                return true;
            case R.id.navigation_dashboard:
                dashboardSelected = true;
                showDownloadDialog();
                return true;
            case R.id.navigation_notifications:
                Intent intent3 = new Intent(MainActivity.this, MoreActivity.class);
                startActivity(intent3);
                return true;
        }
        return false;
    };

    /**
     * Checks coarse location, phone calls and contacts in that order and returns false at the
     * first one not granted; it returns true only when all three are granted.
     */
    public boolean hasPermissions() {
        int res = 0;

        res = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (res != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        res = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
        if (res != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        res = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS);
        if (res != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }

    private void requestPermissions() {
        // Request code 7 is the value onRequestPermissionsResult switches on, so the two must stay
        // equal.
        android.support.v4.app.ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CONTACTS
                },
                7);
    }

    /**
     * A null NetworkInfo means there is no active network. isConnectedOrConnecting also counts a
     * network that is still connecting, and in that case the sync chain starts at once. When
     * offline, the dialog appears only if the dashboard tab has been used.
     */
    private void checkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            connected = true;
            new UsedCountTask(this).execute();
        } else if (dashboardSelected){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection");
            builder.setCancelable(false);
            builder.setMessage("This requires internet connection. Please enable your settings and try again!");
            builder.setPositiveButton("Ok", (dialog, which) -> {
            });
            builder.show();
        }
    }

    private void checkPermissions() {
        // Runtime permission prompts exist only from API 23 (M); on older versions the permissions
        // are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions()) {
                requestPermissions();
            }
        }
    }

    /**
     * The request is enqueued, so this returns at once; AccountBalanceCallback receives the
     * response along with this activity.
     */
    private void fetchPins() {
        hideDotsView.setVisibility(View.GONE);
        RetrofitClient.getRetrofit().create(DealerApi.class)
                .getAccountBalance(dealerId, sessionKey)
                .enqueue(new AccountBalanceCallback(this));
    }

    /**
     * Each call builds a new SaveVoucherTask, because an AsyncTask instance can be executed only
     * once.
     */
    final void reloadStock() {
        new SaveVoucherTask(this).execute();
    }

    /**
     * Static nested class holding a WeakReference, so a task still running does not keep a closed
     * activity in memory.
     */
    private static class UsedCountTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<MainActivity> activityRef;

        UsedCountTask(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The count is read off the UI thread and passed through the static totalUsedCount,
            // because the task keeps no result of its own (Void).
            totalUsedCount = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countUnsynced();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            MainActivity activity = activityRef.get();
            // The activity may have been collected or be finishing by the time the query returns;
            // in that case nothing is started.
            if (activity != null && !activity.isFinishing()) {
                // LatestPinTask starts only when at least one unsynced pin exists; a count of 0
                // ends the chain here.
                if (totalUsedCount != 0) {
                    new LatestPinTask(activity).execute();
                }
                Log.d("YNS", "Total Used Count: " + totalUsedCount);
            }
        }
    }

    /**
     * Marks latestPin with sync status 2, saves it, and recounts. If pins still remain, it starts
     * LatestPinTask again, so pins are handled one at a time until the count reaches 0. latestPin
     * must already hold a pin loaded from the database.
     */
    static class PinSyncTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<MainActivity> activityRef;

        PinSyncTask(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The status is set before update so the stored row carries it, and the count is taken
            // after update so it reflects the new status.
            latestPin.setSyncStatus(2);
            VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().update(latestPin);
            totalUsedCount = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countUnsynced();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            MainActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                if (totalUsedCount != 0) {
                    new LatestPinTask(activity).execute();
                }
            }
        }
    }

    /**
     * Loads the first unsynced pin into the static latestPin on a worker thread, then sends it
     * from the UI thread.
     */
    private static class LatestPinTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<MainActivity> activityRef;

        LatestPinTask(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            latestPin = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().findFirstUnsynced();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            MainActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // requestSale and recordSale each enqueue their own request, so their responses
                // can arrive in either order.
                activity.requestSale(latestPin.getSerialNumber(), latestPin.getDenomination(),
                        latestPin.getStatus());
                activity.recordSale(latestPin);
            }
        }
    }

    /**
     * Unlike requestSale, this sends the fixed status text "7" instead of a pin's own status, and
     * passes the denomination to VoucherRefreshCallback.
     */
    public void reportVoucher(String pinSerial, String denomination) {
        RetrofitClient.getRetrofit().create(DealerApi.class)
                .updateVoucher(pinSerial, "7",
                        dealerId, sessionKey, denomination
                ).enqueue(new VoucherRefreshCallback(this, denomination));
    }

    /**
     * The int status goes out as decimal text, e.g. 3 becomes "3"; VoucherLogCallback handles the
     * reply.
     */
    public void requestSale(String pinSerial, String denomination, int status) {
        RetrofitClient.getRetrofit().create(DealerApi.class)
                .updateVoucher(pinSerial, Integer.toString(status),
                        dealerId, sessionKey, denomination
                ).enqueue(new VoucherLogCallback(this));
    }

    /**
     * Changes the pin passed in: a null msisdn is replaced by the four-letter text "null" before
     * it is sent. The pin text must be at least as long as both slice end indices in
     * AppController, or substring throws StringIndexOutOfBoundsException.
     */
    public void recordSale(VoucherPin pin) {
        if (pin.getMsisdn() == null) {
            pin.setMsisdn("null");
        }
        // Only two slices of the voucher pin are sent
        String obfPin = pin.getVoucherPin().substring(AppController.pinFirstStart, AppController.pinFirstEnd) +
                pin.getVoucherPin().substring(AppController.pinSecondStart, AppController.pinSecondEnd);
        // Sends agentId and dealerId from the static fields, plus the pin's serial, the two joined
        // slices, denomination, refill channel, status and msisdn; TransactionSubmitCallback gets
        // the reply.
        RetrofitClient.getRetrofit().create(DealerApi.class)
                .createTransaction(agentId, dealerId, pin.getSerialNumber(),
                        obfPin, pin.getDenomination(),
                        pin.getRefillChannel(), pin.getStatus(), pin.getMsisdn(), sessionKey).enqueue(new TransactionSubmitCallback(this));
    }

    /**
     * Wires the nine denomination tiles. Each handler reads its stockValue field when tapped, so
     * it sees the latest StockLoadTask result. A "0" shows a toast; any other value opens
     * SellActivity with "voucher_card" set to, for example, "50 " plus the birr_voucher_card
     * string, and "denomination" set to "50".
     */
    private void setupDenominationClicks() {
        LinearLayout fivePin = (LinearLayout) findViewById(R.id.birr_5_pin);
        LinearLayout tenPin = (LinearLayout) findViewById(R.id.birr_10_pin);
        LinearLayout fifteenPin = (LinearLayout) findViewById(R.id.birr_15_pin);
        LinearLayout twentyFivePin = (LinearLayout) findViewById(R.id.birr_25_pin);
        LinearLayout fiftyPin = (LinearLayout) findViewById(R.id.birr_50_pin);
        LinearLayout hundredPin = (LinearLayout) findViewById(R.id.birr_100_pin);
        LinearLayout twoHundredFiftyPin = (LinearLayout) findViewById(R.id.birr_250_pin);
        LinearLayout fiveHundredPin = (LinearLayout) findViewById(R.id.birr_500_pin);
        LinearLayout thousandPin = (LinearLayout) findViewById(R.id.birr_1000_pin);

        fivePin.setOnClickListener(view -> {
            if (stockValue5.equals("0")) {
                Toast.makeText(getApplicationContext(), "5 Birr voucher pin is out of stock." +
                        " Consider ordering", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(MainActivity.this, SellActivity.class);
                i.putExtra("voucher_card", "5 " + getResources().getString(R.string.birr_voucher_card));
                i.putExtra("denomination", "5");
                // The tile becomes a shared element named "animate"; SellActivity's matching view
                // needs the same transition name for the transition to pair them.
                startActivity(i, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                        fivePin, "animate").toBundle());
            }
        });
        tenPin.setOnClickListener(view -> {
            if (stockValue10.equals("0")) {
                Toast.makeText(getApplicationContext(), "10 Birr voucher pin is out of stock." +
                        " Consider ordering", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(MainActivity.this, SellActivity.class);
                i.putExtra("voucher_card", "10 " + getResources().getString(R.string.birr_voucher_card));
                i.putExtra("denomination", "10");
                startActivity(i, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                        tenPin, "animate").toBundle());
            }
        });
        fifteenPin.setOnClickListener(view -> {
            if (stockValue15.equals("0")) {
                Toast.makeText(getApplicationContext(), "15 Birr voucher pin is out of stock." +
                        " Consider ordering", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(MainActivity.this, SellActivity.class);
                i.putExtra("voucher_card", "15 " + getResources().getString(R.string.birr_voucher_card));
                i.putExtra("denomination", "15");
                startActivity(i, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                        fifteenPin, "animate").toBundle());
            }
        });
        twentyFivePin.setOnClickListener(view -> {
            if (stockValue25.equals("0")) {
                Toast.makeText(getApplicationContext(), "25 Birr voucher pin is out of stock." +
                        " Consider ordering", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(MainActivity.this, SellActivity.class);
                i.putExtra("voucher_card", "25 " + getResources().getString(R.string.birr_voucher_card));
                i.putExtra("denomination", "25");
                startActivity(i, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                        twentyFivePin, "animate").toBundle());
            }
        });
        fiftyPin.setOnClickListener(view -> {
            if (stockValue50.equals("0")) {
                Toast.makeText(getApplicationContext(), "50 Birr voucher pin is out of stock." +
                        " Consider ordering", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(MainActivity.this, SellActivity.class);
                i.putExtra("voucher_card", "50 " + getResources().getString(R.string.birr_voucher_card));
                i.putExtra("denomination", "50");
                startActivity(i, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                        fiftyPin, "animate").toBundle());
            }
        });
        hundredPin.setOnClickListener(view -> {
            if (stockValue100.equals("0")) {
                Toast.makeText(getApplicationContext(), "100 Birr voucher pin is out of stock." +
                        " Consider ordering", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(MainActivity.this, SellActivity.class);
                i.putExtra("voucher_card", "100 " + getResources().getString(R.string.birr_voucher_card));
                i.putExtra("denomination", "100");
                startActivity(i, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                        hundredPin, "animate").toBundle());
            }
        });
        twoHundredFiftyPin.setOnClickListener(view -> {
            if (stockValue250.equals("0")) {
                Toast.makeText(getApplicationContext(), "250 Birr voucher pin is out of stock." +
                        " Consider ordering", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(MainActivity.this, SellActivity.class);
                i.putExtra("voucher_card", "250 " + getResources().getString(R.string.birr_voucher_card));
                i.putExtra("denomination", "250");
                startActivity(i, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                        twoHundredFiftyPin, "animate").toBundle());
            }
        });
        fiveHundredPin.setOnClickListener(view -> {
            if (stockValue500.equals("0")) {
                Toast.makeText(getApplicationContext(), "500 Birr voucher pin is out of stock." +
                        " Consider ordering", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(MainActivity.this, SellActivity.class);
                i.putExtra("voucher_card", "500 " + getResources().getString(R.string.birr_voucher_card));
                i.putExtra("denomination", "500");
                startActivity(i, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                        fiveHundredPin, "animate").toBundle());
            }
        });
        thousandPin.setOnClickListener(view -> {
            if (stockValue1000.equals("0")) {
                Toast.makeText(getApplicationContext(), "1000 Birr voucher pin is out of stock." +
                        " Consider ordering", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(MainActivity.this, SellActivity.class);
                i.putExtra("voucher_card", "1000 " + getResources().getString(R.string.birr_voucher_card));
                i.putExtra("denomination", "1000");
                startActivity(i, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                        thousandPin, "animate").toBundle());
            }
        });
    }

    /**
     * Builds a Locale from the stored language code, makes it the JVM default, and writes it into
     * the base context's resource configuration; onCreate calls this before super.onCreate and
     * setContentView.
     */
    private void applyLocale() {
        WelcomePrefs prefs = new WelcomePrefs(this);
        Locale locale = new Locale(prefs.getLanguage());
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * ArgbEvaluator blends each color channel separately, so the background moves from red to
     * green over 250 ms instead of jumping.
     */
    void animateBackground(final View v) {
        int colorFrom = getResources().getColor(R.color.red);
        int colorTo = getResources().getColor(R.color.green);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(250); // milliseconds
        colorAnimation.addUpdateListener(animator -> v.setBackgroundColor((int) animator.getAnimatedValue()));
        colorAnimation.start();
    }

    /**
     * Enqueues a search for this dealer's vouchers of one denomination; VoucherResponseCallback
     * receives that denomination so it knows which stock the reply is for.
     */
    void loadStockFor(String denomination) {
        RetrofitClient.getRetrofit().create(DealerApi.class)
                .searchVouchers(dealerId, sessionKey, denomination)
                .enqueue(new VoucherResponseCallback(this, denomination));
    }

    /**
     * Maps index 0 to 8 onto the denominations in ascending order, e.g. 4 loads "50"; an index
     * outside 0 to 8 loads nothing.
     */
    final void loadStockByIndex(int i) {
        if (i == 0) {
            loadStockFor("5");
        }
        if (i == 1) {
            loadStockFor("10");
        }
        if (i == 2) {
            loadStockFor("15");
        }
        if (i == 3) {
            loadStockFor("25");
        }
        if (i == 4) {
            loadStockFor("50");
        }
        if (i == 5) {
            loadStockFor("100");
        }
        if (i == 6) {
            loadStockFor("250");
        }
        if (i == 7) {
            loadStockFor("500");
        }
        if (i == 8) {
            loadStockFor("1000");
        }
    }

    /**
     * Counts local pins for each of the nine denominations and totals their birr value on a worker
     * thread, then writes the counts, colors and balance into the activity's views on the UI
     * thread.
     */
    static class StockLoadTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<MainActivity> activityRef;

        StockLoadTask(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            stockCount5 = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countByDenomination("5");
            stockCount10 = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countByDenomination("10");
            stockCount15 = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countByDenomination("15");
            stockCount25 = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countByDenomination("25");
            stockCount50 = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countByDenomination("50");
            stockCount100 = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countByDenomination("100");
            stockCount250 = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countByDenomination("250");
            stockCount500 = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countByDenomination("500");
            stockCount1000 = VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().countByDenomination("1000");

            // Each count is weighted by its face value, e.g. two 5s and one 1000 give 2*5 + 1*1000
            // = 1010.
            totalBalance = stockCount5 * 5 + stockCount10 * 10 + stockCount15 * 15 + stockCount25 * 25 +
                    stockCount50 * 50 + stockCount100 * 100 + stockCount250 * 250 +
                    stockCount500 * 500 + stockCount1000 * 1000;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            MainActivity activity = activityRef.get();
            // If the activity is gone or finishing, the counts stay in the static fields but no
            // view is touched.
            if (activity != null && !activity.isFinishing()) {
                // These strings are what the tile click handlers compare with "0", so tiles react
                // to the new counts only after this step.
                activity.stockValue5 = Integer.toString(stockCount5);
                activity.stockValue10 = Integer.toString(stockCount10);
                activity.stockValue15 = Integer.toString(stockCount15);
                activity.stockValue25 = Integer.toString(stockCount25);
                activity.stockValue50 = Integer.toString(stockCount50);
                activity.stockValue100 = Integer.toString(stockCount100);
                activity.stockValue250 = Integer.toString(stockCount250);
                activity.stockValue500 = Integer.toString(stockCount500);
                activity.stockValue1000 = Integer.toString(stockCount1000);

                // Both branches set a color, because a denomination can go from zero back to
                // nonzero between runs and must leave the red text behind.
                if (activity.stockValue5.equals("0")) {
                    activity.stockView5.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                } else {
                    activity.stockView5.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                }
                if (activity.stockValue10.equals("0")) {
                    activity.stockView10.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                } else {
                    activity.stockView10.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                }
                if (activity.stockValue15.equals("0")) {
                    activity.stockView15.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                } else {
                    activity.stockView15.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                }
                if (activity.stockValue25.equals("0")) {
                    activity.stockView25.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                } else {
                    activity.stockView25.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                }
                if (activity.stockValue50.equals("0")) {
                    activity.stockView50.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                } else {
                    activity.stockView50.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                }
                if (activity.stockValue100.equals("0")) {
                    activity.stockView100.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                } else {
                    activity.stockView100.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                }

                if (activity.stockValue250.equals("0")) {
                    activity.stockView250.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                } else {
                    activity.stockView250.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                }
                if (activity.stockValue500.equals("0")) {
                    activity.stockView500.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                } else {
                    activity.stockView500.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                }
                if (activity.stockValue1000.equals("0")) {
                    activity.stockView1000.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                } else {
                    activity.stockView1000.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                }

                // Each label reads as the ins_stock string, a space, and the count.
                activity.stockView5.setText(activity.getString(R.string.ins_stock) + " " + activity.stockValue5);
                activity.stockView10.setText(activity.getString(R.string.ins_stock) + " " + activity.stockValue10);
                activity.stockView15.setText(activity.getString(R.string.ins_stock) + " " + activity.stockValue15);
                activity.stockView25.setText(activity.getString(R.string.ins_stock) + " " + activity.stockValue25);
                activity.stockView50.setText(activity.getString(R.string.ins_stock) + " " + activity.stockValue50);
                activity.stockView100.setText(activity.getString(R.string.ins_stock) + " " + activity.stockValue100);
                activity.stockView250.setText(activity.getString(R.string.ins_stock) + " " + activity.stockValue250);
                activity.stockView500.setText(activity.getString(R.string.ins_stock) + " " + activity.stockValue500);
                activity.stockView1000.setText(activity.getString(R.string.ins_stock) + " " + activity.stockValue1000);

                // The balance is written last; it uses the same snapshot of counts as the labels
                // above.
                activity.balanceView.setText(Integer.toString(totalBalance) + " " +
                        activity.getResources().getString(R.string.birr));
            }
        }
    }

    /**
     * checkConnection runs first so connected is current when OK is pressed; if a network exists
     * it also starts the sync chain. When offline, the no-internet dialog appears as well, and OK
     * here then only closes this dialog.
     */
    public void showDownloadDialog() {
        checkConnection();
        final AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(MainActivity.this);
        dialogBuilder.setTitle(getResources().getString(R.string.download_pins));
        dialogBuilder.setMessage(getResources().getString(R.string.download_pins_msg));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            // connected stays false unless some checkConnection call has seen a network, so with
            // no network OK makes no request.
            if (connected) {
                fetchPins();
            }

            dialog.dismiss();
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 7: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    }

                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    }

                    if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    }
                }

                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale must be applied before super.onCreate and setContentView, so the layout
        // inflates with the chosen language's strings.
        applyLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Logs a SELECT_CONTENT event with item id "Home" each time the activity is created.
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Home");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        // All three bottom items are made non-checkable, so a tap runs its action without staying
        // marked as the selected item.
        navigation.getMenu().getItem(0).setCheckable(false);
        navigation.getMenu().getItem(1).setCheckable(false);
        navigation.getMenu().getItem(2).setCheckable(false);
        stockView5 = (TextView) findViewById(R.id.five_birr_stock);
        stockView10 = (TextView) findViewById(R.id.ten_birr_stock);
        stockView15 = (TextView) findViewById(R.id.fifteen_birr_stock);
        stockView25 = (TextView) findViewById(R.id.twentyfive_birr_stock);
        stockView50 = (TextView) findViewById(R.id.fifty_birr_stock);
        stockView100 = (TextView) findViewById(R.id.hundred_birr_stock);
        stockView250 = (TextView) findViewById(R.id.twohundredfifty_birr_stock);
        stockView500 = (TextView) findViewById(R.id.fivehundred_birr_stock);
        stockView1000 = (TextView) findViewById(R.id.thusand_birr_stock);
        balanceView = (TextView) findViewById(R.id.account_balance_tv);
        hideDotsView = (ImageView) findViewById(R.id.hide_dots);

        lineView1 = findViewById(R.id.line_1);
        lineView2 = findViewById(R.id.line_2);
        lineView3 = findViewById(R.id.line_3);
        lineView4 = findViewById(R.id.line_4);
        lineView5 = findViewById(R.id.line_5);
        lineView6 = findViewById(R.id.line_6);
        lineView7 = findViewById(R.id.line_7);
        lineView8 = findViewById(R.id.line_8);
        lineView9 = findViewById(R.id.line_9);
        lineView10 = findViewById(R.id.line_10);
        lineView11 = findViewById(R.id.line_11);
        lineView12 = findViewById(R.id.line_12);

        // latestPin is static, so every new instance resets it to an empty pin before any sync
        // task fills it.
        latestPin = new VoucherPin();
        // a tile tapped before StockLoadTask has counted reads no stock yet
        stockValue5 = stockValue10 = stockValue15 = stockValue25 = stockValue50 = stockValue100 =
                stockValue250 = stockValue500 = stockValue1000 = "0";
        // Click handlers are attached only after every stockValue holds "0", so an early tap reads
        // a value instead of null.
        setupDenominationClicks();
        // Stock counting starts before the connection check. dashboardSelected is still false
        // here, so being offline at startup shows no dialog.
        new StockLoadTask(this).execute();
        checkConnection();
        checkPermissions();

    }

    /**
     * onRestart runs when the activity comes back from being stopped; recounting makes the tiles
     * and balance show any database changes made meanwhile.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        new StockLoadTask(this).execute();
    }
}
