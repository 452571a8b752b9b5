/*
 * Tests the first screen in two ways: routing on later launches from stored flags, and the
 * new-user form. The register helper ticks the new-user box, fills name, phone and PIN, and taps
 * create. Good input must start agent selection with the phone normalised. Each bad field must set
 * its own error and start nothing.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import net.galnora.dealerapp.activities.DealerBlockedActivity;
import net.galnora.dealerapp.activities.InitialActivity;
import net.galnora.dealerapp.activities.PinLockActivity;
import net.galnora.dealerapp.activities.SelectAgentActivity;
import net.galnora.dealerapp.util.WelcomePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RegisterTest extends ApiTest {

    private InitialActivity register(String name, String phone, String pin) {
        InitialActivity activity = Robolectric.setupActivity(InitialActivity.class);
        activity.findViewById(R.id.new_user_cb).performClick();
        ((EditText) activity.findViewById(R.id.full_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.mobile_number_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.pin_code_et)).setText(pin);
        activity.findViewById(R.id.create_account_btn).performClick();
        return activity;
    }

    @Test
    public void laterLaunchOpensAccountStatusWhenBlockedElsePinLockOrHome() {
        // what a registration or log-in leaves behind
        new WelcomePrefs(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        // Each launch below changes one stored value and starts a fresh activity, so the order
        // matters: blocked first, then approved with the lock on, then with the lock off.
        b.c.a.a.a_2.b("pin_lock_enabled", true);

        b.c.a.a.a_2.b("dealer_status", "blocked");
        InitialActivity blocked = Robolectric.setupActivity(InitialActivity.class);
        assertEquals(DealerBlockedActivity.class.getName(), nextStarted(blocked).getComponent().getClassName());

        b.c.a.a.a_2.b("dealer_status", "approved");
        InitialActivity approved = Robolectric.setupActivity(InitialActivity.class);
        assertEquals(PinLockActivity.class.getName(), nextStarted(approved).getComponent().getClassName());

        b.c.a.a.a_2.b("pin_lock_enabled", false);
        InitialActivity unlocked = Robolectric.setupActivity(InitialActivity.class);
        assertEquals(HomeActivity.class.getName(), nextStarted(unlocked).getComponent().getClassName());
    }

    @Test
    public void goodInputOpensSelectAgentWithNormalisedPhone() {
        InitialActivity activity = register("Meron Tadesse", "+251911223344", "4826");
        Intent next = nextStarted(activity);
        assertEquals(SelectAgentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Meron Tadesse", next.getStringExtra("dealer_name"));
        // The international +251 prefix must come back as a single leading 0, which gives the
        // ten-digit local form.
        assertEquals("0911223344", next.getStringExtra("mobile_number"));
        assertEquals("4826", next.getStringExtra("pin_code"));
    }

    @Test
    public void badFieldsShowTheirErrors() {
        InitialActivity noName = register("", "0911223344", "4826");
        assertEquals("Name cannot be empty", error(noName, R.id.full_name_et));

        // Phones are refused when too short or when they contain letters. PINs are refused when
        // they are not four digits, when they are an easy one such as 1234, or when they match the
        // phone number's last four digits (3344 here).
        InitialActivity shortPhone = register("Meron", "0911", "4826");
        assertEquals("Wrong phone number", error(shortPhone, R.id.mobile_number_et));

        InitialActivity letterPhone = register("Meron", "09112233ab", "4826");
        assertEquals("Wrong phone number", error(letterPhone, R.id.mobile_number_et));

        InitialActivity shortPin = register("Meron", "0911223344", "482");
        assertEquals("Wrong pin code. Pin Code should be four digits", error(shortPin, R.id.pin_code_et));

        InitialActivity listedPin = register("Meron", "0911223344", "1234");
        assertEquals("Please use more secured pin. This is easy to guess", error(listedPin, R.id.pin_code_et));

        InitialActivity phoneEndPin = register("Meron", "0911223344", "3344");
        assertEquals("Please use more secured pin. This is easy to guess", error(phoneEndPin, R.id.pin_code_et));

        // None of the six rejected forms may start another activity.
        for (InitialActivity activity : new InitialActivity[] {noName, shortPhone, letterPhone, shortPin, listedPin, phoneEndPin}) {
            assertNull(nextStarted(activity));
        }
    }
}
