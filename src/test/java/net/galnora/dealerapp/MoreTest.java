/*
 * Opens the More screen and taps its four entries in turn, reading the next started intent after
 * each tap. Three entries must open the order history, transaction history and settings
 * activities. The last must view a URI with the "tg" scheme.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import net.galnora.dealerapp.activities.MoreActivity;
import net.galnora.dealerapp.activities.OrderHistoryActivity;
import net.galnora.dealerapp.activities.SettingsActivity;
import net.galnora.dealerapp.activities.TransactionHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreTest extends ApiTest {

    @Test
    public void opensHistoriesSettingsAndTelegram() {
        MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
        activity.findViewById(R.id.order_history).performClick();
        assertEquals(OrderHistoryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.transaction_history).performClick();
        assertEquals(TransactionHistoryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.settings).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // This entry leaves the app, so it is checked by action and URI scheme instead of by
        // target class.
        activity.findViewById(R.id.join_telegram).performClick();
        Intent join = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("tg", join.getData().getScheme());
    }
}
