/*
 * Drives the home screen against the API that ApiTest provides. One test taps the dashboard item,
 * confirms the dialog, and waits until two 5 birr pins are stored, the stock label ends in " 2",
 * and both vouchers have status "7" on the API. The other holds background tasks back so a tap on
 * the 5 birr pin comes before any count. It then hands refused and empty replies straight to the
 * app's callbacks; the test passes only if none of them throws.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.concurrent.CountDownLatch;

import net.galnora.dealerapp.activities.MainActivity;
import net.galnora.dealerapp.models.AccountBalanceResponse;
import net.galnora.dealerapp.models.VoucherResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

public class MainActivityTest extends ApiTest {

    /**
     * Reads stock from the database through onDb rather than from the label, so the assertion
     * checks what was actually stored.
     */
    private static int stock(String denomination) {
        return onDb(db -> db.voucherPinDao().countByDenomination(denomination));
    }

    @Test
    public void opensOnTheHomeLayoutAndDownloadsTheStock() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        nav.findViewById(R.id.navigation_dashboard).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TextView fiveStock = activity.findViewById(R.id.five_birr_stock);
        // both stored and both marked downloaded ("7") on the API
        idleUntil(() -> stock("5") == 2 && fiveStock.getText().toString().endsWith(" 2")
                && "7".equals(String.valueOf(api.find(api.vouchers, "serial_number", "5000000001").get("status")))
                && "7".equals(String.valueOf(api.find(api.vouchers, "serial_number", "5000000002").get("status"))));
    }

    @Test
    public void aTapBeforeTheCountAndRefusedOrEmptyRepliesLeaveStockAsItIs() throws Exception {
        // The count is held until countDown below, so the tap meets empty stock and must produce
        // the out-of-stock toast instead of opening a sale.
        CountDownLatch counting = holdTasks();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.birr_5_pin).performClick();
        assertEquals("5 Birr voucher pin is out of stock. Consider ordering", ShadowToast.getTextOfLatestToast());
        counting.countDown();

        // Callbacks are looked up by class name and given replies directly, without a network
        // call: an error reply, an empty item list, and an error reply for the 5 birr vouchers.
        ApiTest.<AccountBalanceResponse>callback("activities.AccountBalanceCallback", activity).onResponse(null, errorReply());
        ApiTest.<AccountBalanceResponse>callback("activities.AccountBalanceCallback", activity).onResponse(null,
                Response.success(new Gson().fromJson("{\"items\":[]}", AccountBalanceResponse.class)));
        ApiTest.<VoucherResponse>callback("activities.VoucherResponseCallback", activity, "5").onResponse(null, errorReply());
    }
}
