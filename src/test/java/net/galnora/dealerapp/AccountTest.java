/*
 * Robolectric tests of two account screens against the stub API: the screen shown after an account
 * is created, and the account status screen that loads the dealer from the API. They check the
 * text shown, the activity each button starts, the values kept after a reply, and that a refused
 * or empty reply leaves the status screen open.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import net.galnora.dealerapp.activities.DealerAccountCreatedActivity;
import net.galnora.dealerapp.activities.DealerBlockedActivity;
import net.galnora.dealerapp.activities.NewOrderActivity;
import net.galnora.dealerapp.activities.PinLockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends ApiTest {


    @Test
    public void accountCreatedShowsNamesAndOpensOrderHomeOrCall() {
        // The four extras feed the four text views checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerAccountCreatedActivity.class)
                .putExtra("dealer_name", "Meron Tadesse").putExtra("dealer_number", "0911223344")
                .putExtra("agent_name", "Sara Tesfaye").putExtra("agent_number", "0911000012");
        DealerAccountCreatedActivity activity = Robolectric.buildActivity(DealerAccountCreatedActivity.class, intent).setup().get();
        assertEquals("Meron Tadesse", text(activity, R.id.dealer_name_tv));
        assertEquals("0911223344", text(activity, R.id.dealer_number_tv));
        assertEquals("Sara Tesfaye", text(activity, R.id.agent_name));
        assertEquals("0911000012", text(activity, R.id.agent_number));

        activity.findViewById(R.id.first_order_btn).performClick();
        // nextStarted takes the oldest started intent off the queue, so each check sees only what
        // the click before it started.
        assertEquals(NewOrderActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.skip_btn).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Without CALL_PHONE the tap asks for the permission first; once it is granted, the same
        // tap starts a call to the agent number.
        activity.findViewById(R.id.agent_number).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(activity).getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.agent_number).performClick();
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0911000012", call.getDataString());
    }

    @Test
    public void accountStatusShowsActiveOrBlockedAndStoresTheDealer() throws Exception {

        DealerBlockedActivity active = Robolectric.setupActivity(DealerBlockedActivity.class);
        // The status arrives through a Retrofit callback, so the test idles until the screen shows
        // it.
        idleUntil(() -> text(active, R.id.dealer_status).equals("Account active"));
        assertEquals("Abebe Kebede", text(active, R.id.agent_name));
        assertEquals("0911000011", text(active, R.id.agent_number));
        // The token, dealer name, agent number, commission and status must match what the reply
        // for dealer 101 left behind.
        assertEquals("seed-token-101", b.c.a.a.a_2.a("token", ""));
        assertEquals("Hana Girma", b.c.a.a.a_2.a("dealer_name", ""));
        assertEquals("0911000011", b.c.a.a.a_2.a("agent_number", ""));
        assertEquals(8.5, b.c.a.a.a_2.a("commission", 0.0), 0);
        assertEquals("approved", b.c.a.a.a_2.a("dealer_status", ""));
        // On an active account the button reads Start selling and leads to the PIN lock.
        assertEquals("Start selling", text(active, R.id.call_agent_btn));
        active.findViewById(R.id.call_agent_btn).performClick();
        assertEquals(PinLockActivity.class.getName(), nextStarted(active).getComponent().getClassName());

        // Setting the stub's status to 0 makes the next status screen report the account as
        // blocked.
        api.find(api.dealers, "dealer_id", "101").put("status", 0);
        DealerBlockedActivity blocked = Robolectric.setupActivity(DealerBlockedActivity.class);
        idleUntil(() -> text(blocked, R.id.dealer_status).equals("Account blocked"));
        assertEquals("blocked", b.c.a.a.a_2.a("dealer_status", ""));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // On a blocked account the same button calls the agent, once CALL_PHONE is granted.
        blocked.findViewById(R.id.call_agent_btn).performClick();
        Intent call = nextStarted(blocked);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0911000011", call.getDataString());
    }

    @Test
    public void accountStatusOfARefusedOrEmptyReplyKeepsTheScreen() throws Exception {
        // With this key the request is refused; the test only needs the progress dialog to close.
        api.authKey = "refused";
        Robolectric.setupActivity(DealerBlockedActivity.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        api.reset();
        b.c.a.a.a_2.b("pin_code", "9999"); // no dealer has it
        DealerBlockedActivity unknown = Robolectric.setupActivity(DealerBlockedActivity.class);
        // An empty reply must close the dialog without finishing the screen.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(unknown.isFinishing());
    }
}
