/*
 * Runs the dealer home screen: nine voucher denomination tiles with stock counts from the local
 * voucher database, a total value of that stock, and a bottom bar leading to ordering, pin
 * download and a further menu. StockLoadTask counts pins on a background thread, and its
 * onPostExecute fills the labels and the per-denomination strings that the tile click handlers
 * test before opening SellActivity. When a connection exists, UsedCountTask counts unsynced pins
 * and, if any exist, LoadLatestPinTask loads the first one into the static latestPin and sends it
 * through submitOrderQuantity and submitTransaction. ResetCountTask marks that pin with sync
 * status 2 and restarts LoadLatestPinTask while unsynced pins remain, and the fetch, store and
 * submit methods each start a DealerApi call or a task object with this activity passed in.
 */
package net.galnora.dealerapp;

import android.Manifest;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Locale;

import net.galnora.dealerapp.activities.MoreActivity;
import net.galnora.dealerapp.activities.NewOrderActivity;
import net.galnora.dealerapp.activities.SellActivity;
import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;
import net.galnora.dealerapp.api.DealerApi;
import net.galnora.dealerapp.api.RetrofitClient;
import net.galnora.dealerapp.util.AppController;
import net.galnora.dealerapp.util.WelcomePrefs;

public class HomeActivity extends AppCompatActivity {
    /**
     * Nine labels show per-denomination stock counts. accountBalanceView is filled by
     * StockLoadTask with the summed face value of the locally stored pins, not with a value
     * returned by the server.
     */
    private TextView fiveBirrStockView, tenBirrStockView, fifteenBirrStockView, twentyFiveBirrStockView,
            fiftyBirrStockView, hundredBirrStockView, twoHundredFiftyBirrStockView, fiveHundredBirrStockView,
            thousandBirrStockView, accountBalanceView;
    /**
     * Static so the static nested tasks can write them from a background thread without an
     * activity reference, and so onPostExecute can read them afterwards. They are shared by every
     * instance of this activity; usedCount is written by both UsedCountTask and ResetCountTask.
     */
    static private int stock5, stock10, stock15, stock25, stock50, stock100, stock250, stock500, stock1000,
            totalStockValue, usedCount;
    /**
     * Set to GONE as the first step of downloadPins.
     */
    ImageView hideDotsView;
    /**
     * dashboardSelected lets checkInternet show its offline alert only after the download tab was
     * tapped. downloadRequested turns true when checkInternet sees a connection, and nothing in
     * this class sets it back to false.
     */
    private boolean dashboardSelected = false, downloadRequested = false;
    private int counter = 0;
    /**
     * These are evaluated once, when the class is initialized, because they are static final. A
     * later change to the stored values or to WelcomePrefs.apiKey is not seen by the requests
     * built here until the class is loaded again.
     */
    final private static String dealerId = b.c.a.a.a_2.a("dealer_id", ""),
            agentId = b.c.a.a.a_2.a("agent_id", ""),
            apiKey = WelcomePrefs.apiKey;
    /**
     * Holds the pin passed between the sync tasks: LoadLatestPinTask writes it, ResetCountTask
     * updates it, and onCreate replaces it with an empty VoucherPin.
     */
    private static VoucherPin latestPin;

    /**
     * Returning true consumes the tap for the three known items. Any other id falls through and
     * returns false, so the navigation view treats that selection as not handled.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                startActivity(new Intent(HomeActivity.this, NewOrderActivity.class));
                return true;

            case R.id.navigation_dashboard:
                // Set before showDownloadDialog so that the checkInternet call inside it shows the
                // offline alert. The silent check in onCreate runs while this is still false.
                dashboardSelected = true;
                showDownloadDialog();
                return true;

            case R.id.navigation_notifications:
                startActivity(new Intent(HomeActivity.this, MoreActivity.class));
                return true;
        }
        return false;
    };

    /**
     * Request code 7 must match the case in onRequestPermissionsResult. The array must list the
     * same permissions as hasPermissions, or the check and the request would disagree.
     */
    private void requestPermissions() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS};
        ActivityCompat.requestPermissions(HomeActivity.this, perms, 7);
    }

    /**
     * A network counts as usable when one is active and either connected or still connecting.
     * Connected starts the unsynced-pin sync chain; offline shows an alert only after a dashboard
     * tap, and otherwise does nothing.
     */
    private void checkInternet() {
        final ConnectivityManager cm = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (connected) {
            // Read by the OK button of showDownloadDialog to decide whether downloadPins runs.
            downloadRequested = true;
            UsedCountTask usedCountTask = new UsedCountTask(HomeActivity.this);
            usedCountTask.execute();
        } else if (dashboardSelected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setTitle("No Internet Connection");
            builder.setCancelable(false); //not cancelable (makes it not closable with the back button either)
            builder.setMessage("This requires internet connection. Please enable your settings and try again!");
            // The empty listener only closes the dialog. Because setCancelable(false) blocks back
            // and outside taps, this button is the only way to dismiss it.
            builder.setPositiveButton("Ok", (dialog, which) -> {
            });
            builder.show();
        }
    }

    private void requestPermissionsIfNeeded() {
        // Below API 23 (M), permissions are granted at install time, so no runtime request is made
        // there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            if (!hasPermissions()) requestPermissions();
    }

    /**
     * Hides the dots view first, then enqueues an asynchronous account balance request for the
     * static dealerId and apiKey. The response is handled by AccountBalanceCallback, which
     * receives this activity.
     */
    private void downloadPins() {
        hideDotsView.setVisibility(View.GONE);
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.getAccountBalance(dealerId, apiKey).enqueue(new AccountBalanceCallback(HomeActivity.this));
    }

    /**
     * Wires the nine denomination tiles to one pattern. A tile whose stock string is "0" shows a
     * toast. Otherwise it opens SellActivity with a display label and the denomination value,
     * using a shared-element transition from the tapped tile.
     */
    private void setupDenominationClicks() {
        final LinearLayout birr5pin = findViewById(R.id.birr_5_pin);
        final LinearLayout birr10pin = findViewById(R.id.birr_10_pin);
        final LinearLayout birr15pin = findViewById(R.id.birr_15_pin);
        final LinearLayout birr25pin = findViewById(R.id.birr_25_pin);
        final LinearLayout birr50pin = findViewById(R.id.birr_50_pin);
        final LinearLayout birr100pin = findViewById(R.id.birr_100_pin);
        final LinearLayout birr250pin = findViewById(R.id.birr_250_pin);
        final LinearLayout birr500pin = findViewById(R.id.birr_500_pin);
        final LinearLayout birr1000pin = findViewById(R.id.birr_1000_pin);
        birr5pin.setOnClickListener(view -> {
            // Compares the string form written by StockLoadTask. Before that task finishes,
            // onCreate has set every stock string to "0", so the toast path is taken.
            if (stock5Text.equals("0"))
                Toast.makeText(getApplicationContext(), "5 Birr voucher pin is out of stock. Consider ordering",
                        Toast.LENGTH_SHORT).show();
            else {
                Intent birrIntent = new Intent(HomeActivity.this, SellActivity.class);
                // The label is the number, a space and the localized resource string, so "5 " plus
                // the resource text. The denomination extra carries the bare number "5".
                birrIntent.putExtra("voucher_card", "5 " + getResources().getString(R.string.birr_voucher_card));
                birrIntent.putExtra("denomination", "5");
                // The transition name "animate" has to match a view with the same transition name
                // in SellActivity's layout; otherwise the shared-element animation has nothing to
                // pair with.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this,
                        birr5pin, "animate");
                startActivity(birrIntent, options.toBundle());
            }

        });
        birr10pin.setOnClickListener(view -> {
            if (stock10Text.equals("0"))
                Toast.makeText(getApplicationContext(), "10 Birr voucher pin is out of stock. Consider ordering",
                        Toast.LENGTH_SHORT).show();
            else {
                Intent birrIntent = new Intent(HomeActivity.this, SellActivity.class);
                birrIntent.putExtra("voucher_card", "10 " + getResources().getString(R.string.birr_voucher_card));
                birrIntent.putExtra("denomination", "10");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this,
                        birr10pin, "animate");
                startActivity(birrIntent, options.toBundle());
            }
        });
        birr15pin.setOnClickListener(view -> {
            if (stock15Text.equals("0"))
                Toast.makeText(getApplicationContext(), "15 Birr voucher pin is out of stock. Consider ordering",
                        Toast.LENGTH_SHORT).show();
            else {
                Intent birrIntent = new Intent(HomeActivity.this, SellActivity.class);
                birrIntent.putExtra("voucher_card", "15 " + getResources().getString(R.string.birr_voucher_card));
                birrIntent.putExtra("denomination", "15");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this,
                        birr15pin, "animate");
                startActivity(birrIntent, options.toBundle());
            }
        });
        birr25pin.setOnClickListener(view -> {
            if (stock25Text.equals("0"))
                Toast.makeText(getApplicationContext(), "25 Birr voucher pin is out of stock. Consider ordering",
                        Toast.LENGTH_SHORT).show();
            else {
                Intent birrIntent = new Intent(HomeActivity.this, SellActivity.class);
                birrIntent.putExtra("voucher_card", "25 " + getResources().getString(R.string.birr_voucher_card));
                birrIntent.putExtra("denomination", "25");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this,
                        birr25pin, "animate");
                startActivity(birrIntent, options.toBundle());
            }
        });
        birr50pin.setOnClickListener(view -> {
            if (stock50Text.equals("0"))
                Toast.makeText(getApplicationContext(), "50 Birr voucher pin is out of stock. Consider ordering",
                        Toast.LENGTH_SHORT).show();
            else {
                Intent birrIntent = new Intent(HomeActivity.this, SellActivity.class);
                birrIntent.putExtra("voucher_card", "50 " + getResources().getString(R.string.birr_voucher_card));
                birrIntent.putExtra("denomination", "50");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this,
                        birr50pin, "animate");
                startActivity(birrIntent, options.toBundle());
            }
        });
        birr100pin.setOnClickListener(view -> {
            if (stock100Text.equals("0"))
                Toast.makeText(getApplicationContext(), "100 Birr voucher pin is out of stock. Consider ordering",
                        Toast.LENGTH_SHORT).show();
            else {
                Intent birrIntent = new Intent(HomeActivity.this, SellActivity.class);
                birrIntent.putExtra("voucher_card", "100 " + getResources().getString(R.string.birr_voucher_card));
                birrIntent.putExtra("denomination", "100");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this,
                        birr100pin, "animate");
                startActivity(birrIntent, options.toBundle());
            }
        });
        birr250pin.setOnClickListener(view -> {
            if (stock250Text.equals("0"))
                Toast.makeText(getApplicationContext(), "250 Birr voucher pin is out of stock. Consider ordering",
                        Toast.LENGTH_SHORT).show();
            else {
                Intent birrIntent = new Intent(HomeActivity.this, SellActivity.class);
                birrIntent.putExtra("voucher_card", "250 " + getResources().getString(R.string.birr_voucher_card));
                birrIntent.putExtra("denomination", "250");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this,
                        birr250pin, "animate");
                startActivity(birrIntent, options.toBundle());
            }
        });
        birr500pin.setOnClickListener(view -> {
            if (stock500Text.equals("0"))
                Toast.makeText(getApplicationContext(), "500 Birr voucher pin is out of stock. Consider ordering",
                        Toast.LENGTH_SHORT).show();
            else {
                Intent birrIntent = new Intent(HomeActivity.this, SellActivity.class);
                birrIntent.putExtra("voucher_card", "500 " + getResources().getString(R.string.birr_voucher_card));
                birrIntent.putExtra("denomination", "500");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this,
                        birr500pin, "animate");
                startActivity(birrIntent, options.toBundle());
            }
        });
        // The last tile follows the same check-then-open pattern as the 5 Birr tile, with "1000"
        // in both extras.
        birr1000pin.setOnClickListener(view -> {
            if (stock1000Text.equals("0"))
                Toast.makeText(getApplicationContext(), "1000 Birr voucher pin is out of stock. Consider ordering",
                        Toast.LENGTH_SHORT).show();
            else {
                Intent birrIntent = new Intent(HomeActivity.this, SellActivity.class);
                birrIntent.putExtra("voucher_card", "1000 " + getResources().getString(R.string.birr_voucher_card));
                birrIntent.putExtra("denomination", "1000");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this,
                        birr1000pin, "animate");
                startActivity(birrIntent, options.toBundle());
            }
        });
    }

    /**
     * Builds a Locale from the saved language code. It sets that locale as the process-wide
     * default and writes it into the base context's resource configuration, so strings resolved
     * afterwards come from that language's resources.
     */
    private void applyLocale() {
        WelcomePrefs welcomePrefs = new WelcomePrefs(HomeActivity.this);
        Locale locale = new Locale(welcomePrefs.getLanguage()); //saved language code

        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();

        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources()
                .getDisplayMetrics());
    }

    /**
     * Enqueues an asynchronous voucher search for searchBy, with this activity passed to
     * VoucherDisplayCallback2. The fetch methods below repeat this call and differ only in the
     * callback class they pass.
     */
    void fetchThousandBirrStock(String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.searchVouchers(dealerId, apiKey, searchBy).enqueue(new VoucherDisplayCallback2(HomeActivity.this));
    }

    /**
     * Creates a SaveTransactionNotifyTask with the activity and the four values, then executes it.
     * Each store method below does the same with its own task class.
     */
    void storeThousandBirrVoucher(String pin, String serialNumber, String denomination, int status) {
        SaveTransactionNotifyTask dealerSyncTask = new SaveTransactionNotifyTask(HomeActivity.this, pin, serialNumber, denomination, status);
        dealerSyncTask.execute();
    }

    void fetchHundredBirrStock(String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.searchVouchers(dealerId, apiKey, searchBy).enqueue(new VoucherLookupCallback(HomeActivity.this));
    }

    final void storeHundredBirrVoucher(String pin, String serialNumber, String denomination, int status) {
        VoucherPersistTask agentSyncTask = new VoucherPersistTask(HomeActivity.this, pin, serialNumber, denomination, status);
        agentSyncTask.execute();
    }

    final void fetchTenBirrStock(String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.searchVouchers(dealerId, apiKey, searchBy).enqueue(new VoucherShowCallback2(HomeActivity.this));
    }

    final void storeTenBirrVoucher(String pin, String serialNumber, String denomination, int status) {
        VoucherUpdateTask pinStockSyncTask = new VoucherUpdateTask(HomeActivity.this, pin, serialNumber, denomination, status);
        pinStockSyncTask.execute();
    }

    final void fetchFifteenBirrStock(String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.searchVouchers(dealerId, apiKey, searchBy).enqueue(new VoucherDisplayCallback(HomeActivity.this));
    }

    final void storeFifteenBirrVoucher(String pin, String serialNumber, String denomination, int status) {
        VoucherCacheTask transactionSyncTask = new VoucherCacheTask(HomeActivity.this, pin, serialNumber, denomination, status);
        transactionSyncTask.execute();
    }

    final void fetchTwoHundredFiftyBirrStock(String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.searchVouchers(dealerId, apiKey, searchBy).enqueue(new VoucherPrintCallback(HomeActivity.this));
    }

    final void storeTwoHundredFiftyBirrVoucher(String pin, String serialNumber, String denomination, int status) {
        SaveTransactionTask saveTransactionTask = new SaveTransactionTask(HomeActivity.this, pin, serialNumber,
                denomination, status);
        saveTransactionTask.execute();
    }

    final void fetchTwentyFiveBirrStock(String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.searchVouchers(dealerId, apiKey, searchBy).enqueue(new VoucherShowCallback(HomeActivity.this));
    }

    final void storeTwentyFiveBirrVoucher(String pin, String serialNumber, String denomination, int status) {
        VoucherInsertTask commissionSyncTask = new VoucherInsertTask(HomeActivity.this, pin, serialNumber, denomination, status);
        commissionSyncTask.execute();
    }

    final void fetchFiveHundredBirrStock(String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.searchVouchers(dealerId, apiKey, searchBy).enqueue(new VoucherListCallback(HomeActivity.this));
    }

    final void storeFiveHundredBirrVoucher(String pin, String serialNumber, String denomination, int status) {
        SaveTransactionRefreshTask saveTransactionRefreshTask = new SaveTransactionRefreshTask(HomeActivity.this, pin, serialNumber,
                denomination, status);
        saveTransactionRefreshTask.execute();
    }

    final void fetchFiftyBirrStock(String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.searchVouchers(dealerId, apiKey, searchBy).enqueue(new VoucherHideCallback(HomeActivity.this));
    }

    final void storeFiftyBirrVoucher(String pin, String serialNumber, String denomination, int status) {
        VoucherStoreTask salesSyncTask = new VoucherStoreTask(HomeActivity.this, pin, serialNumber, denomination, status);
        salesSyncTask.execute();
    }

    final void fetchFiveBirrStock(String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.searchVouchers(dealerId, apiKey, searchBy).enqueue(new VoucherPinCallback(HomeActivity.this));
    }

    final void storeFiveBirrVoucher(String pin, String serialNumber, String denomination, int status) {
        PinSyncTask refundSyncTask = new PinSyncTask(HomeActivity.this, pin, serialNumber, denomination, status);
        refundSyncTask.execute();
    }

    /**
     * The first argument carries transactionDate and the second the fixed text "7". searchBy goes
     * both into the request and to VoucherRedeemCallback.
     */
    public void submitStatus(String transactionDate, String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(transactionDate, "7", dealerId, apiKey, searchBy)
                .enqueue(new VoucherRedeemCallback(HomeActivity.this, searchBy));
    }

    /**
     * amount is sent as its decimal text, so 3 becomes "3", and denomination goes in the last
     * position. LoadLatestPinTask calls this with the pin's status as the amount.
     */
    public void submitOrderQuantity(String serialNumber, String denomination, int amount) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(serialNumber, Integer.toString(amount), dealerId, apiKey, denomination)
                .enqueue(new VoucherLogCallback(HomeActivity.this));
    }

    /**
     * Same request shape as submitStatus, with reason in the first position and
     * VoucherAccessCallback handling the response.
     */
    public void submitCancel(String reason, String searchBy) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(reason, "7", dealerId, apiKey, searchBy)
                .enqueue(new VoucherAccessCallback(HomeActivity.this, searchBy));
    }

    public void submitTransaction(VoucherPin pin) {
        // This writes into the caller's object itself, so the text "null" is also stored in
        // latestPin when LoadLatestPinTask passes it.
        if (pin.getMsisdn() == null)
            pin.setMsisdn("null");
        // the sent pin is built from two slices of the stored value
        String actualPin = pin.getVoucherPin().substring(AppController.pinFirstStart, AppController.pinFirstEnd) +
                pin.getVoucherPin().substring(AppController.pinSecondStart, AppController.pinSecondEnd);
        // Substring end indexes are exclusive, so the slices have pinFirstEnd - pinFirstStart and
        // pinSecondEnd - pinSecondStart characters. A stored value shorter than either end throws
        // StringIndexOutOfBoundsException before any request is built.
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        // The arguments follow the createTransaction parameter order: agent, dealer, serial,
        // sliced pin, denomination, channel, status, msisdn, then key. Only actualPin differs from
        // the stored pin data.
        api.createTransaction(agentId, dealerId, pin.getSerialNumber(),
                actualPin, pin.getDenomination(),
                pin.getRefillChannel(), pin.getStatus(), pin.getMsisdn(), apiKey)
                .enqueue(new HistoryRefreshCallback(HomeActivity.this));
    }

    /**
     * Sends newSerialNumber in the first position and oldSerialNumber in the last. The old serial
     * is also passed to the callback. The five methods below build the same request and differ
     * only in the callback class.
     */
    public void submitLookup(String newSerialNumber, String oldSerialNumber) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(newSerialNumber, "7", dealerId, apiKey, oldSerialNumber)
                .enqueue(new VoucherSubmitCallback(HomeActivity.this, oldSerialNumber));
    }

    /**
     * Same request as submitLookup; the response goes to VoucherSubmitRetryCallback.
     */
    public void submitVerify(String newSerialNumber, String oldSerialNumber) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(newSerialNumber, "7", dealerId, apiKey, oldSerialNumber)
                .enqueue(new VoucherSubmitRetryCallback(HomeActivity.this, oldSerialNumber));
    }

    /**
     * Same request as submitLookup; the response goes to VoucherEraseCallback.
     */
    public void submitReset(String newSerialNumber, String oldSerialNumber) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(newSerialNumber, "7", dealerId, apiKey, oldSerialNumber)
                .enqueue(new VoucherEraseCallback(HomeActivity.this, oldSerialNumber));
    }

    /**
     * Same request as submitLookup; the response goes to VoucherConfirmCallback.
     */
    public void submitUpdate(String newSerialNumber, String oldSerialNumber) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(newSerialNumber, "7", dealerId, apiKey, oldSerialNumber)
                .enqueue(new VoucherConfirmCallback(HomeActivity.this, oldSerialNumber));
    }

    /**
     * Same request as submitLookup; the response goes to VoucherSubmitCallback2.
     */
    public void submitCheck(String newSerialNumber, String oldSerialNumber) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(newSerialNumber, "7", dealerId, apiKey, oldSerialNumber)
                .enqueue(new VoucherSubmitCallback2(HomeActivity.this, oldSerialNumber));
    }

    /**
     * Same request as submitLookup; the response goes to VoucherCancelCallback.
     */
    public void submitConfirm(String newSerialNumber, String oldSerialNumber) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(newSerialNumber, "7", dealerId, apiKey, oldSerialNumber)
                .enqueue(new VoucherCancelCallback(HomeActivity.this, oldSerialNumber));
    }

    /**
     * Same request as submitLookup; the response goes to VoucherClearCallback.
     */
    public void submitRefresh(String newSerialNumber, String oldSerialNumber) {
        DealerApi api = RetrofitClient.getRetrofit().create(DealerApi.class);
        api.updateVoucher(newSerialNumber, "7", dealerId, apiKey, oldSerialNumber)
                .enqueue(new VoucherClearCallback(HomeActivity.this, oldSerialNumber));
    }

    /**
     * Returns false at the first permission that is not granted and true only when all three are
     * granted. The list must stay in step with requestPermissions.
     */
    public boolean hasPermissions() {
        int res;
        //list all needed permissions
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS};

        for (String perms : permissions) {
            res = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), perms);
            if (res != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the layout inflated below resolves
        // strings in the saved language.
        applyLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(navListener);
        Menu navMenu = navView.getMenu();
        // Making the three items non-checkable keeps any tab from staying highlighted. Each item
        // acts as a button that opens a screen or a dialog.
        navMenu.getItem(0).setCheckable(false);
        navMenu.getItem(1).setCheckable(false);
        navMenu.getItem(2).setCheckable(false);
        fiveBirrStockView = findViewById(R.id.five_birr_stock);
        tenBirrStockView = findViewById(R.id.ten_birr_stock);
        fifteenBirrStockView = findViewById(R.id.fifteen_birr_stock);
        twentyFiveBirrStockView = findViewById(R.id.twentyfive_birr_stock);
        fiftyBirrStockView = findViewById(R.id.fifty_birr_stock);
        hundredBirrStockView = findViewById(R.id.hundred_birr_stock);
        twoHundredFiftyBirrStockView = findViewById(R.id.twohundredfifty_birr_stock);
        fiveHundredBirrStockView = findViewById(R.id.fivehundred_birr_stock);
        thousandBirrStockView = findViewById(R.id.thusand_birr_stock);
        accountBalanceView = findViewById(R.id.account_balance_tv);
        hideDotsView = findViewById(R.id.hide_dots);
        // A fresh empty object stands in until LoadLatestPinTask loads a stored unsynced pin.
        latestPin = new VoucherPin();
        // a tile tapped before StockLoadTask has counted reads no stock yet
        stock5Text = stock10Text = stock15Text = stock25Text = stock50Text = stock100Text = stock250Text =
                stock500Text = stock1000Text = "0";
        // The handlers are attached before the stock counts load, and they read the stock strings
        // at tap time, so they pick up the counts once StockLoadTask finishes.
        setupDenominationClicks();
        StockLoadTask stockLoadTask = new StockLoadTask(HomeActivity.this);
        // The count runs in the background; labels stay as inflated until onPostExecute fills
        // them.
        stockLoadTask.execute();
        // Called here while dashboardSelected is still false, so being offline shows nothing.
        // Being online starts the unsynced-pin sync.
        checkInternet();
        requestPermissionsIfNeeded();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        boolean phonePermGranted;
        boolean coarsePermGranted;
        boolean readContactsPermGranted;
        switch (requestCode) {
            case 7:
                // Results come back in request order: index 0 is coarse location, 1 is call phone
                // and 2 is read contacts, matching the perms array in requestPermissions.
                if (grantResults.length > 0) {
                    coarsePermGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    phonePermGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    readContactsPermGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                }
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        StockLoadTask stockLoadTask = new StockLoadTask(HomeActivity.this);
        stockLoadTask.execute();
    }

    /**
     * Only a WeakReference to the activity is held, so a pending task does not keep a destroyed
     * activity in memory.
     */
    private static class UsedCountTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<HomeActivity> activityRef;

        UsedCountTask(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The database is reached through the application context singleton, so the query does
            // not depend on the activity being alive.
            usedCount = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countUnsynced();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            HomeActivity activity = activityRef.get();
            // Skips the follow-up when the activity has been collected or is finishing. The count
            // in usedCount is still stored either way.
            if (activity != null && !activity.isFinishing()) {
                // With zero unsynced pins the chain stops here, and no transaction request is
                // sent.
                if (usedCount != 0) {
                    LoadLatestPinTask loadLatestPinTask = new LoadLatestPinTask(activity);
                    loadLatestPinTask.execute();
                }
                Log.d("YNS", "Total Used Count: " + usedCount);
            }
        }
    }

    /**
     * checkInternet runs first and refreshes downloadRequested before the dialog appears. When
     * offline after a dashboard tap, its alert is shown first, so both dialogs end up on screen.
     */
    public void showDownloadDialog() {
        checkInternet();
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle(getResources().getString(R.string.download_pins));
        builder.setMessage(getResources().getString(R.string.download_pins_msg));
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            // downloadRequested reflects the most recent successful connection check. Since
            // nothing resets it, a connection seen earlier still allows the download.
            if (downloadRequested) downloadPins();
            dialog.dismiss();
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * String forms of the stock counts, written by StockLoadTask.onPostExecute and read by the
     * tile handlers; onCreate sets each to "0" first.
     */
    private String stock5Text, stock10Text, stock15Text, stock25Text, stock50Text, stock100Text,
            stock250Text, stock500Text, stock1000Text;
    /**
     * Counts stored pins per denomination and the total stock value on a background thread, then
     * shows them if the activity is still alive.
     */
    static class StockLoadTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<HomeActivity> activityRef;

        StockLoadTask(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Nine separate queries, one per denomination string. A denomination with no rows
            // gives 0.
            stock5 = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countByDenomination("5");
            stock10 = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countByDenomination("10");
            stock15 = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countByDenomination("15");
            stock25 = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countByDenomination("25");
            stock50 = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countByDenomination("50");
            stock100 = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countByDenomination("100");
            stock250 = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countByDenomination("250");
            stock500 = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countByDenomination("500");
            stock1000 = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countByDenomination("1000");
            // Face value times count, summed. For example, 3 five-birr pins and 2 hundred-birr
            // pins give 3*5 + 2*100 = 215, shown later as "215 " plus the birr string.
            totalStockValue = (stock5 * 5) + (stock10 * 10) + (stock15 * 15) + (stock25 * 25) +
                    (stock50 * 50) + (stock100 * 100) + (stock250 * 250) + (stock500 * 500) +
                    (stock1000 * 1000);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            HomeActivity activity = activityRef.get();
            // UI work is skipped when the activity is gone or finishing, so only the static counts
            // stay updated.
            if (activity != null && !activity.isFinishing()) {
                activity.stock5Text = Integer.toString(stock5);
                activity.stock10Text = Integer.toString(stock10);
                activity.stock15Text = Integer.toString(stock15);
                activity.stock25Text = Integer.toString(stock25);
                activity.stock50Text = Integer.toString(stock50);
                activity.stock100Text = Integer.toString(stock100);
                activity.stock250Text = Integer.toString(stock250);
                activity.stock500Text = Integer.toString(stock500);
                activity.stock1000Text = Integer.toString(stock1000);
                // change text color if count is 0
                if (activity.stock5Text.equals("0"))
                    activity.fiveBirrStockView.setTextColor(activity.getResources().getColor(R.color.red));
                else
                    activity.fiveBirrStockView.setTextColor(activity.getResources().getColor(R.color.dot_dark_screen3));
                // Each of the remaining denominations uses the same rule: red text at zero, the
                // dot_dark_screen3 color otherwise.
                if (activity.stock10Text.equals("0"))
                    activity.tenBirrStockView.setTextColor(activity.getResources().getColor(R.color.red));
                else
                    activity.tenBirrStockView.setTextColor(activity.getResources().getColor(R.color.dot_dark_screen3));
                if (activity.stock15Text.equals("0"))
                    activity.fifteenBirrStockView.setTextColor(activity.getResources().getColor(R.color.red));
                else
                    activity.fifteenBirrStockView.setTextColor(activity.getResources().getColor(R.color.dot_dark_screen3));
                if (activity.stock25Text.equals("0"))
                    activity.twentyFiveBirrStockView.setTextColor(activity.getResources().getColor(R.color.red));
                else
                    activity.twentyFiveBirrStockView.setTextColor(activity.getResources().getColor(R.color.dot_dark_screen3));
                if (activity.stock50Text.equals("0"))
                    activity.fiftyBirrStockView.setTextColor(activity.getResources().getColor(R.color.red));
                else
                    activity.fiftyBirrStockView.setTextColor(activity.getResources().getColor(R.color.dot_dark_screen3));
                if (activity.stock100Text.equals("0"))
                    activity.hundredBirrStockView.setTextColor(activity.getResources().getColor(R.color.red));
                else
                    activity.hundredBirrStockView.setTextColor(activity.getResources().getColor(R.color.dot_dark_screen3));
                if (activity.stock250Text.equals("0"))
                    activity.twoHundredFiftyBirrStockView.setTextColor(activity.getResources()
                            .getColor(R.color.red));
                else
                    activity.twoHundredFiftyBirrStockView.setTextColor(activity.getResources()
                            .getColor(R.color.dot_dark_screen3));
                if (activity.stock500Text.equals("0"))
                    activity.fiveHundredBirrStockView.setTextColor(activity.getResources().getColor(R.color.red));
                else
                    activity.fiveHundredBirrStockView.setTextColor(activity.getResources().getColor(R.color.dot_dark_screen3));
                if (activity.stock1000Text.equals("0"))
                    activity.thousandBirrStockView.setTextColor(activity.getResources().getColor(R.color.red));
                else
                    activity.thousandBirrStockView.setTextColor(activity.getResources().getColor(R.color.dot_dark_screen3));
                // Each label is the ins_stock string, a space and the count, for example the
                // prefix followed by " 12".
                activity.fiveBirrStockView.setText(activity.getString(R.string.ins_stock) + " " + activity.stock5Text);
                activity.tenBirrStockView.setText(activity.getString(R.string.ins_stock) + " " + activity.stock10Text);
                activity.fifteenBirrStockView.setText(activity.getString(R.string.ins_stock) + " " + activity.stock15Text);
                activity.twentyFiveBirrStockView.setText(activity.getString(R.string.ins_stock) + " " +
                        activity.stock25Text);
                activity.fiftyBirrStockView.setText(activity.getString(R.string.ins_stock) + " " + activity.stock50Text);
                activity.hundredBirrStockView.setText(activity.getString(R.string.ins_stock) + " " + activity.stock100Text);
                activity.twoHundredFiftyBirrStockView.setText(activity.getString(R.string.ins_stock) + " " + activity.stock250Text);
                activity.fiveHundredBirrStockView.setText(activity.getString(R.string.ins_stock) + " " + activity.stock500Text);
                activity.thousandBirrStockView.setText(activity.getString(R.string.ins_stock) + " " + activity.stock1000Text);
                // The total from doInBackground is shown with the birr resource string appended.
                activity.accountBalanceView.setText(Integer.toString(totalStockValue) + " " +
                        activity.getResources().getString(R.string.birr));
            }
        }
    }

    /**
     * When run, it marks the current latestPin with sync status 2, writes it back to the database
     * and counts unsynced pins again. It keeps loading and sending the next pin while that count
     * is nonzero.
     */
    static class ResetCountTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<HomeActivity> activityRef;

        ResetCountTask(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Works on whatever latestPin holds at run time, so it is meant to run after
            // LoadLatestPinTask has loaded a stored pin. Otherwise it is the empty object created
            // in onCreate.
            latestPin.setSyncStatus(2);
            VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().update(latestPin);
            // The recount comes after the update so the decision in onPostExecute sees the stored
            // change.
            usedCount = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().countUnsynced();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            HomeActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // A nonzero count starts another LoadLatestPinTask, which sends the next pin; zero
                // ends the cycle.
                if (usedCount != 0) {
                    LoadLatestPinTask loadLatestPinTask = new LoadLatestPinTask(activity);
                    loadLatestPinTask.execute();
                }
            }
        }
    }

    /**
     * Loads the first unsynced pin into latestPin on a background thread, then sends it from the
     * main thread.
     */
    private static class LoadLatestPinTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<HomeActivity> activityRef;

        LoadLatestPinTask(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Overwrites the shared static, so any other task reading latestPin afterwards sees
            // this pin.
            latestPin = VoucherDbProvider.getInstance(AppController.getInstance())
                    .getDatabase().voucherPinDao().findFirstUnsynced();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            HomeActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Both requests are enqueued asynchronously, so their responses may arrive in
                // either order. submitTransaction also replaces a null msisdn on latestPin with
                // the text "null".
                activity.submitOrderQuantity(latestPin.getSerialNumber(), latestPin.getDenomination(),
                        latestPin.getStatus());
                activity.submitTransaction(latestPin);
            }
        }
    }
}
