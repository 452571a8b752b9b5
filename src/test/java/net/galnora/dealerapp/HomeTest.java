/*
 * Robolectric tests of the home screen against the stub API and the app's Room database. Rows are
 * stored through onDb before the activity starts. Each test then idles the main looper until the
 * stock views, the balance, the stub's lists or a dialog reach the expected state. Together they
 * cover stock counts and balance, taps on a denomination, downloading vouchers, sending unsent
 * sales on start, the no-network case, and refused or empty replies, which must leave the stored
 * stock unchanged.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.galnora.dealerapp.activities.SellActivity;
import net.galnora.dealerapp.db.VoucherPin;
import net.galnora.dealerapp.models.AccountBalanceResponse;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

public class HomeTest extends ApiTest {
    /**
     * Kept in the same order as STOCK_VIEWS, so index d pairs a denomination with its stock view.
     */
    private static final String[] DENOMINATIONS = {"5", "10", "15", "25", "50", "100", "250", "500", "1000"};
    private static final int[] STOCK_VIEWS = {R.id.five_birr_stock, R.id.ten_birr_stock, R.id.fifteen_birr_stock,
            R.id.twentyfive_birr_stock, R.id.fifty_birr_stock, R.id.hundred_birr_stock,
            R.id.twohundredfifty_birr_stock, R.id.fivehundred_birr_stock, R.id.thusand_birr_stock};

    /**
     * The PIN is built from the serial, e.g. serial 5000000001 gives 950000000011234567; the last
     * argument is the row's sync status.
     */
    private static VoucherPin pin(String serial, String denomination, int status, int syncStatus) {
        return new VoucherPin(serial, "9" + serial + "1234567", denomination, status, "0", "0911223344", false,
                System.currentTimeMillis(), syncStatus);
    }

    /**
     * Each insert runs through onDb, off the main thread.
     */
    private static void store(VoucherPin... pins) throws Exception {
        onDb(db -> { for (VoucherPin pin : pins) db.voucherPinDao().insert(pin); return null; });
    }


    private static String stockText(HomeActivity home, int count) {
        return home.getString(R.string.ins_stock) + " " + count;
    }

    /** Taps the middle tab and OK in the download dialog. */
    private static void download(HomeActivity home) {
        home.findViewById(R.id.navigation).findViewById(R.id.navigation_dashboard).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void stockShowsCountsAndTotalAndTappingOpensSellOrWarnsOutOfStock() throws Exception {
        // Only rows with status 2 count as stock: the 5 shows 2, the 10 shows 1, and the status-3
        // row of 100 shows 0. The balance is 5 + 5 + 10 = 20.
        store(pin("5000000001", "5", 2, 0), pin("5000000002", "5", 2, 0), pin("1000000001", "10", 2, 0),
                pin("1000000002", "100", 3, 2));
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        idleUntil(() -> text(home, R.id.account_balance_tv).equals("20 " + home.getString(R.string.birr)));
        assertEquals(stockText(home, 2), text(home, R.id.five_birr_stock));
        assertEquals(stockText(home, 1), text(home, R.id.ten_birr_stock));
        assertEquals(stockText(home, 0), text(home, R.id.hundred_birr_stock));
        // A denomination with no stock is drawn in red, and one with stock is not.
        int red = home.getResources().getColor(R.color.red);
        assertTrue(red != ((TextView) home.findViewById(R.id.five_birr_stock)).getCurrentTextColor());
        assertEquals(red, ((TextView) home.findViewById(R.id.hundred_birr_stock)).getCurrentTextColor());

        while (nextStarted(home) != null) ; // drop the permission request of onCreate
        // An empty denomination starts nothing and shows a toast instead.
        home.findViewById(R.id.birr_100_pin).performClick();
        assertNull(nextStarted(home));
        assertEquals("100 Birr voucher pin is out of stock. Consider ordering", ShadowToast.getTextOfLatestToast());

        // A stocked denomination opens SellActivity with the denomination as a string extra.
        home.findViewById(R.id.birr_5_pin).performClick();
        Intent sell = nextStarted(home);
        assertEquals(SellActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals("5", sell.getStringExtra("denomination"));
    }

    @Test
    public void downloadStoresEveryOnlineVoucherOfEachDenominationAndMarksItDownloaded() throws Exception {
        // Two vouchers per denomination for dealer 101, e.g. serial 75001 and a PIN of 85, sixteen
        // zeros and 1 for the first 5 voucher.
        for (String denomination : DENOMINATIONS) {
            for (int i = 1; i <= 2; i++) {
                Map<String, Object> voucher = new LinkedHashMap<>();
                voucher.put("serial_number", "7" + denomination + "00" + i);
                voucher.put("voucher_pin", "8" + denomination + "0000000000000000" + i);
                voucher.put("denomination", denomination);
                voucher.put("dealer_id", "101");
                voucher.put("status", 2);
                api.vouchers.add(voucher);
            }
        }
        // Counts and total come from the whole stub list, so any voucher already there after reset
        // counts too; with only the added ones, each count is 2 and the total is 2 × 1955 = 3910.
        int[] online = new int[DENOMINATIONS.length];
        int total = 0;
        for (int d = 0; d < DENOMINATIONS.length; d++)
            for (Map<String, Object> voucher : api.vouchers)
                if (DENOMINATIONS[d].equals(voucher.get("denomination"))) {
                    online[d]++;
                    total += Integer.parseInt(DENOMINATIONS[d]);
                }
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        download(home);

        // Done only when every stock view shows its online count and the stub has set every
        // voucher's status to 7.
        idleUntil(() -> {
            for (int d = 0; d < DENOMINATIONS.length; d++)
                if (!text(home, STOCK_VIEWS[d]).equals(stockText(home, online[d]))) return false;
            return api.vouchers.stream().allMatch(voucher -> Integer.valueOf(7).equals(voucher.get("status")));
        });
        for (Map<String, Object> voucher : api.vouchers)
            assertEquals(voucher.get("serial_number").toString(), 7, voucher.get("status"));
        for (int d = 0; d < DENOMINATIONS.length; d++) {
            String denomination = DENOMINATIONS[d];
            // The database count for each denomination must match what was online.
            assertEquals(online[d], (int) onDb(db -> db.voucherPinDao().countByDenomination(denomination)));
        }
        // The balance is the sum of the downloaded denominations.
        assertEquals(total + " " + home.getString(R.string.birr), text(home, R.id.account_balance_tv));
    }

    @Test
    public void downloadWithNothingOnlineShowsNoOnlineVouchers() throws Exception {
        // With the stub list empty, the download ends in a dialog titled with the
        // on_online_vouchers string.
        api.vouchers.clear();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        download(home);
        idleUntil(() -> home.getString(R.string.on_online_vouchers)
                .equals(dialogText(android.support.v7.appcompat.R.id.alertTitle)));
    }

    @Test
    public void startSendsEachUnsentSaleAndMarksItSent() throws Exception {
        // The two rows with sync status 1 (statuses 3 and 4) are the ones to send; the status-2
        // row with sync status 0 must not become a transaction.
        store(pin("5000000001", "5", 3, 1), pin("1000000002", "100", 4, 1), pin("1000000001", "10", 2, 0));
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // the status update and the transaction are sent side by side
        idleUntil(() -> api.transactions.size() == 2 && unsent() == 0
                && Integer.valueOf(3).equals(api.find(api.vouchers, "serial_number", "5000000001").get("status"))
                && Integer.valueOf(4).equals(api.find(api.vouchers, "serial_number", "1000000002").get("status")));
        // The 100 sale reaches the stub with its status as the string 4 and with agent id 11, the
        // value ApiTest stores.
        Map<String, Object> sale = api.find(api.transactions, "serial_number", "1000000002");
        assertEquals("100", sale.get("denomination"));
        assertEquals("4", sale.get("status"));
        assertEquals("11", sale.get("agent_id"));
        // After the send, both finished rows carry sync status 2.
        List<VoucherPin> sold = onDb(db -> db.voucherPinDao().findRecentFinished());
        assertEquals(2, sold.size());
        for (VoucherPin row : sold)
            assertEquals(row.getSerialNumber(), 2, row.getSyncStatus());
    }

    @Test
    public void withoutNetworkNothingIsSentAndTheMiddleTabWarns() throws Exception {
        store(pin("5000000001", "5", 3, 1));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        download(home);
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog ->
                "No Internet Connection".equals(String.valueOf(((TextView) dialog.findViewById(
                        android.support.v7.appcompat.R.id.alertTitle)).getText()))));
        for (int i = 0; i < 50; i++) { // a sync, had it started, would have arrived by now
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Nothing reached the stub and the row stays unsent; with no download, the status-3 row
        // leaves the count for 5 at 0.
        assertTrue(api.transactions.isEmpty());
        assertEquals(1, unsent());
        assertEquals(0, (int) onDb(db -> db.voucherPinDao().countByDenomination("5")));
    }

    @Test
    public void aTapBeforeTheCountAndRefusedOrEmptyRepliesLeaveStockAsItIs() throws Exception {
        store(pin("5000000001", "5", 2, 0));
        // Holds the AsyncTask queue so the stock count has not run when the 5 is tapped, and the
        // stored voucher is still reported out of stock.
        CountDownLatch counting = holdTasks();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.birr_5_pin).performClick();
        assertEquals("5 Birr voucher pin is out of stock. Consider ordering", ShadowToast.getTextOfLatestToast());
        // Once released, the count runs and the view shows the one stored voucher.
        counting.countDown();
        idleUntil(() -> text(home, R.id.five_birr_stock).equals(stockText(home, 1)));

        // A refused download must not change stock; the test waits until hide_dots is visible.
        api.authKey = "refused";
        download(home);
        idleUntil(() -> home.findViewById(R.id.hide_dots).getVisibility() == View.VISIBLE);
        // Each callback is handed a reply directly with a null call: an empty items list for the
        // balance and an error status for the rest. Afterwards the one stored 5 voucher must still
        // be there.
        new AccountBalanceCallback(home).onResponse(null,
                Response.success(new Gson().fromJson("{\"items\":[]}", AccountBalanceResponse.class)));
        new VoucherPinCallback(home).onResponse(null, errorReply());
        new VoucherShowCallback2(home).onResponse(null, errorReply());
        new VoucherDisplayCallback(home).onResponse(null, errorReply());
        new VoucherShowCallback(home).onResponse(null, errorReply());
        new VoucherHideCallback(home).onResponse(null, errorReply());
        new VoucherLookupCallback(home).onResponse(null, errorReply());
        new VoucherPrintCallback(home).onResponse(null, errorReply());
        new VoucherListCallback(home).onResponse(null, errorReply());
        new VoucherDisplayCallback2(home).onResponse(null, errorReply());
        assertEquals(1, (int) onDb(db -> db.voucherPinDao().countByDenomination("5")));
    }

    /**
     * Rows still waiting to be sent, counted off the main thread.
     */
    private static int unsent() {
        return onDb(db -> db.voucherPinDao().countUnsynced());
    }
}
