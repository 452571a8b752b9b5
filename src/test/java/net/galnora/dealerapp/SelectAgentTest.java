/*
 * Tests agent selection, which follows registration. open starts the screen with the name, phone
 * and PIN that registration passes on, and awaitAgents waits until the rows show exactly the given
 * names. The main test searches by agent id, checks that the photo request reached Glide, and taps
 * the agent. It then checks the dealer created on the API, the locally saved values and the
 * account-created intent. The other tests cover an empty search, no network and a refused list.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import net.galnora.dealerapp.activities.DealerAccountCreatedActivity;
import net.galnora.dealerapp.activities.SelectAgentActivity;
import net.galnora.dealerapp.util.WelcomePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SelectAgentTest extends ApiTest {

    /**
     * These extras carry the same keys that RegisterTest expects the first screen to send.
     */
    private static SelectAgentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAgentActivity.class)
                .putExtra("dealer_name", "Meron Tadesse")
                .putExtra("mobile_number", "0911223344")
                .putExtra("pin_code", "4826");
        return Robolectric.buildActivity(SelectAgentActivity.class, intent).setup().get();
    }

    /** Idles until the list shows the given agent names, laying it out as a frame would. */
    private static RecyclerView awaitAgents(SelectAgentActivity activity, String... names) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> {
            // Layout is redone on every poll because the adapter can change between polls. The
            // child count must match exactly, so a leftover row keeps the wait going.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            if (list.getChildCount() != names.length) return false;
            for (int i = 0; i < names.length; i++) {
                // Each row's name is read from its order_amount view.
                if (!names[i].equals(((TextView) list.getChildAt(i).findViewById(R.id.order_amount)).getText().toString())) return false;
            }
            return true;
        });
        return list;
    }

    @Test
    public void listsAndSearchesAgentsAndTappingOneCreatesTheDealer() throws Exception {
        // The photo URL is not served during the test, so only the request left on the view is
        // checked, not a loaded image.
        api.find(api.agents, "agent_id", "12").put("agent_photo", "http://127.0.0.1:9/agent-12.png");
        SelectAgentActivity activity = open();
        awaitAgents(activity, "Abebe Kebede", "Sara Tesfaye", "Dawit Alemu");

        ((EditText) activity.findViewById(R.id.search_agent_et)).setText("12");
        activity.findViewById(R.id.search_agent_btn).performClick();
        RecyclerView list = awaitAgents(activity, "Sara Tesfaye");
        // the photo went to Glide through the app's request manager, which keeps its request on the view
        assertTrue(list.getChildAt(0).findViewById(R.id.agent_photo).getTag() instanceof com.bumptech.glide.request.Request);

        list.getChildAt(0).performClick();
        // The activity finishes after the dealer is created, so this wait ensures the API record
        // and the saved values exist before they are read.
        idleUntil(activity::isFinishing);

        Map<String, Object> dealer = api.find(api.dealers, "mobile_number", "0911223344");
        assertEquals("Meron Tadesse", dealer.get("full_name"));
        assertEquals("12", dealer.get("agent_id"));
        assertEquals("4826", dealer.get("pin_code"));
        assertEquals(1, dealer.get("status"));

        // The saved token and dealer id must equal those on the created API record, which ties the
        // local session to that dealer.
        assertEquals(dealer.get("token"), b.c.a.a.a_2.a("token", ""));
        assertEquals(dealer.get("dealer_id"), b.c.a.a.a_2.a("dealer_id", ""));
        assertEquals("12", b.c.a.a.a_2.a("agent_id", ""));
        assertEquals("4826", b.c.a.a.a_2.a("pin_code", ""));
        assertEquals("Meron Tadesse", b.c.a.a.a_2.a("dealer_name", ""));
        assertEquals("Sara Tesfaye", b.c.a.a.a_2.a("agent_name", ""));
        assertEquals(10.0, b.c.a.a.a_2.a("commission", 0.0), 0);
        assertTrue(b.c.a.a.a_2.a("pin_lock_enabled", false));
        assertFalse(new WelcomePrefs(activity).isFirstTimeLaunch());

        Intent next = nextStarted(activity);
        assertEquals(DealerAccountCreatedActivity.class.getName(), next.getComponent().getClassName());
        // The account-created screen receives the chosen agent's phone number.
        assertEquals("0911000012", next.getStringExtra("agent_number"));
    }

    @Test
    public void emptyAgentIdShowsError() throws Exception {
        SelectAgentActivity activity = open();
        awaitAgents(activity, "Abebe Kebede", "Sara Tesfaye", "Dawit Alemu");
        activity.findViewById(R.id.search_agent_btn).performClick();
        assertEquals("Agent ID cannot be empty", error(activity, R.id.search_agent_et));
    }

    @Test
    public void noNetworkShowsNoInternetDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals("No Internet Connection", dialogText(android.support.v7.appcompat.R.id.alertTitle));
    }

    @Test
    public void aRefusedListEndsTheLoadingAndSaysSo() throws Exception {
        api.authKey = "refused";
        SelectAgentActivity activity = open();
        idleUntil(() -> activity.findViewById(R.id.loading_dealer_pb).getVisibility() == View.GONE);
        assertEquals("Request failed. Please try again!", ShadowToast.getTextOfLatestToast());
    }
}
