/*
 * Covers an order from the new-order form to the API. The order helper fills denomination fields
 * and the payment remark, then taps proceed. Tests follow the started intent into the summary
 * screen and send it, or check that validation or a missing network blocks it. The sent order is
 * read back from api.orders by dealer id, and its amounts arrive as strings.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import net.galnora.dealerapp.activities.NewOrderActivity;
import net.galnora.dealerapp.activities.OrderSummaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewOrderTest extends ApiTest {

    /**
     * Reads the varargs as (field id, count) pairs, stepping by two. For example, R.id.birr_5_et,
     * 2, R.id.birr_100_et, 1 sets two fives and one hundred before the remark is typed and proceed
     * is tapped.
     */
    private NewOrderActivity order(String remark, int... idsAndCounts) {
        NewOrderActivity activity = Robolectric.setupActivity(NewOrderActivity.class);
        for (int i = 0; i < idsAndCounts.length; i += 2) {
            ((EditText) activity.findViewById(idsAndCounts[i])).setText(String.valueOf(idsAndCounts[i + 1]));
        }
        ((EditText) activity.findViewById(R.id.payment_remark)).setText(remark);
        activity.findViewById(R.id.proceed_to_payment_btn).performClick();
        return activity;
    }


    @Test
    public void orderShowsSummaryAndSendCreatesItOnTheApi() throws Exception {
        NewOrderActivity newOrder = order("bank ref 42", R.id.birr_5_et, 2, R.id.birr_100_et, 1);
        Intent next = nextStarted(newOrder);
        assertEquals(OrderSummaryActivity.class.getName(), next.getComponent().getClassName());

        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class, next).setup().get();
        // Worked numbers: 2 × 5 + 1 × 100 = 110 ETB. The discount is 8.5% of 110, which is 9.35.
        // The price is 110 − 9.35 = 100.65.
        assertEquals("110 ETB", text(summary, R.id.total_amount_ordered));
        assertEquals("9.35 ETB", text(summary, R.id.discount));
        assertEquals("100.65 ETB", text(summary, R.id.price));
        assertEquals("8.5%", text(summary, R.id.commission));

        summary.findViewById(R.id.send_order_btn).performClick();
        // Sending runs asynchronously, so the test idles until the dialog title says the order was
        // submitted before looking for it on the API.
        idleUntil(() -> "Order submitted".equals(dialogText(android.support.v7.appcompat.R.id.alertTitle)));
        Map<String, Object> sent = api.find(api.orders, "dealer_id", "101");
        assertEquals("110", sent.get("total_amount"));
        assertEquals("9.35", sent.get("commission_discount"));
        assertEquals("8.5", sent.get("commission_percent"));
        assertEquals("2", sent.get("birr_5"));
        assertEquals("1", sent.get("birr_100"));
        assertEquals("bank ref 42", sent.get("payment_remark"));
        // The dealer id 101 and agent id 11 are never typed on the form, so the app must supply
        // them itself.
        assertEquals("11", sent.get("agent_id"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the dialog's click handler finish before the test checks
        // that the summary is closing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, summary.isFinishing());
    }

    @Test
    public void emptyRemarkShowsItsError() {
        NewOrderActivity activity = order("", R.id.birr_5_et, 2);
        assertEquals("Payment remark should not be empty",
                error(activity, R.id.payment_remark));
        assertNull(nextStarted(activity));
    }

    @Test
    public void allZeroOrderShowsWrongOrder() {
        NewOrderActivity activity = order("bank ref 42", R.id.birr_5_et, 0);
        assertEquals("Wrong Order!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void noNetworkShowsTheDialog() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the null network has produced the
        // no-connection dialog.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NewOrderActivity activity = order("bank ref 42", R.id.birr_5_et, 2);
        assertEquals("No Internet Connection", dialogText(android.support.v7.appcompat.R.id.alertTitle));
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());

        // back online, the button takes a tap again
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        // After the dialog is dismissed and the network is back, the same button must still accept
        // a tap and reach the summary, so the failed first tap must not leave it disabled.
        assertTrue(activity.findViewById(R.id.proceed_to_payment_btn).isClickable());
        activity.findViewById(R.id.proceed_to_payment_btn).performClick();
        assertEquals(OrderSummaryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aRefusedSendEndsTheProgressAndSaysSo() throws Exception {
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class,
                nextStarted(order("bank ref 42", R.id.birr_5_et, 2))).setup().get();
        // With the auth key set to "refused" the API rejects the send. The progress dialog must
        // then be gone, a retry toast shown, and the summary left open.
        api.authKey = "refused";
        summary.findViewById(R.id.send_order_btn).performClick();
        idleUntil(() -> "Request failed. Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(summary.isFinishing());
    }
}
