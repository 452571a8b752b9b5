/*
 * Robolectric tests of the log-in screen against the stub API. logIn fills the phone and PIN
 * fields of a fresh InitialActivity and taps log in. Each test then checks the field errors, the
 * dialog, the values kept, or the stub's dealer record.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import net.galnora.dealerapp.activities.DealerBlockedActivity;
import net.galnora.dealerapp.activities.InitialActivity;
import net.galnora.dealerapp.models.Dealers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LogInTest extends ApiTest {

    private InitialActivity logIn(String phone, String pin) {
        InitialActivity activity = Robolectric.setupActivity(InitialActivity.class);
        ((EditText) activity.findViewById(R.id.mobile_number_et_login)).setText(phone);
        ((EditText) activity.findViewById(R.id.pin_code_et_login)).setText(pin);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void matchStoresDealerSetsStatusTwoAndOpensAccountStatus() throws Exception {
        // The number with the +251 country code still matches dealer 101, whose PIN ApiTest sets
        // to 2580.
        InitialActivity activity = logIn("+251 922000101".replace(" ", ""), "2580");
        idleUntil(() -> activity.isFinishing());
        assertEquals(DealerBlockedActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("seed-token-101", b.c.a.a.a_2.a("token", ""));
        assertEquals(8.5, b.c.a.a.a_2.a("commission", 0.0), 0);
        // String.valueOf lets the check pass whether the stub holds the status as a number or as
        // text.
        assertEquals("2", String.valueOf(api.find(api.dealers, "dealer_id", "101").get("status")));
    }

    @Test
    public void emptyPinEmptyPhoneOrWrongPhoneShowTheirErrors() {
        assertEquals("Pin code cannot be empty", error(logIn("0922000101", ""), R.id.pin_code_et_login));
        assertEquals("Phone Number cannot be empty", error(logIn("", "2580"), R.id.mobile_number_et_login));
        // A number starting with 08 is rejected with its own field error.
        assertEquals("Wrong Phone Number", error(logIn("0822000101", "2580"), R.id.mobile_number_et_login));
    }

    @Test
    public void noMatchShowsAccountNotFound() throws Exception {
        // PIN 9999 matches no dealer, so the reply ends in an Account not found dialog.
        logIn("0922000101", "9999");
        idleUntil(() -> "Account not found".equals(dialogText(android.support.v7.appcompat.R.id.alertTitle)));
    }

    @Test
    public void aRefusedUnreadableOrUnsavedLogInEndsTheProgress() throws Exception {
        api.authKey = "refused";
        logIn("0922000101", "2580");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        api.reset();
        api.find(api.dealers, "dealer_id", "101").put("status", "active"); // not the number the app reads
        logIn("0922000101", "2580");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The third case hands DealerBlockCallback an error reply directly, built from its first
        // declared constructor with the activity. The progress dialog must close and the screen
        // must stay open.
        InitialActivity activity = logIn("0922000101", "2580");
        ApiTest.<Dealers>callback("activities.DealerBlockCallback", activity).onResponse(null, errorReply());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
