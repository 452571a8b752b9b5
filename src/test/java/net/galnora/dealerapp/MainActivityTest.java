package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import net.galnora.dealerapp.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ApiTest {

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
}
