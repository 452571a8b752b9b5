/*
 * Seeds api.orders and checks the order history list and its detail screen. The order helper
 * builds each order map with a fixed dealer and agent and numeric amounts. That lets a test swap
 * total_amount for a string to make the reply unreadable. One test checks ordering, status labels
 * and the detail intent; the other checks that a refused or unreadable reply takes the loading
 * views away.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import net.galnora.dealerapp.activities.OrderHistoryActivity;
import net.galnora.dealerapp.activities.OrderHistoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrderHistoryTest extends ApiTest {

    private static Map<String, Object> order(String id, String date, int status, int total, double netPay, int birr5, int birr1000) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", id);
        order.put("dealer_id", "101");
        order.put("agent_id", "11");
        order.put("order_date", date);
        order.put("total_amount", total);
        order.put("net_pay", netPay);
        order.put("birr_5", birr5);
        order.put("birr_1000", birr1000);
        order.put("order_status", status);
        return order;
    }

    @Test
    public void listsOrdersNewestFirstAndATapShowsTheDetail() throws Exception {
        // Order 1 is older, with status 3; order 2 is newer, with status 0. The list must put
        // order 2 first as Order Pending and order 1 second as Order Rejected.
        api.orders.add(order("1", "2024-01-02 10:00:00", 3, 1000, 915.0, 0, 1));
        api.orders.add(order("2", "2024-03-04 11:00:00", 0, 10, 9.15, 2, 0));

        OrderHistoryActivity activity = Robolectric.setupActivity(OrderHistoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_dealer_pb).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Nothing draws frames here, so the RecyclerView is measured and laid out by hand to give
        // it child rows for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        View newest = list.getChildAt(0);
        assertEquals("10 ETB", text(newest, R.id.order_amount));
        assertEquals("Order Pending", text(newest, R.id.order_status));
        assertEquals("Order Rejected", text(list.getChildAt(1), R.id.order_status));

        newest.performClick();
        Intent detailIntent = nextStarted(activity);
        assertEquals(OrderHistoryDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(OrderHistoryDetailActivity.class, detailIntent).setup().get();
        assertEquals("2", text(detail, R.id.five_etb_count_tv));
        assertEquals("0", text(detail, R.id.thousand_etb_count_tv));
        // The detail shows net_pay (9.15) as the ordered amount, not total_amount (10).
        assertEquals("9.15 ETB", text(detail, R.id.ordered_amount_tv));
        assertEquals("Order Date: 2024-03-04 11:00:00", text(detail, R.id.order_date));
        assertEquals("Order Pending", text(detail, R.id.order_status));
    }

    @Test
    public void aRefusedOrUnreadableReplyEndsTheLoadingAndSaysSo() throws Exception {
        api.authKey = "refused";
        OrderHistoryActivity refused = Robolectric.setupActivity(OrderHistoryActivity.class);
        idleUntil(() -> refused.findViewById(R.id.loading_dealer_pb).getVisibility() == View.GONE);
        assertEquals("Request failed. Please try again!", ShadowToast.getTextOfLatestToast());

        api.reset();
        Map<String, Object> unreadable = order("1", "2024-01-02 10:00:00", 0, 10, 9.15, 2, 0);
        // A string where a number belongs makes the reply fail to parse, so this case only waits
        // for the loading text to disappear.
        unreadable.put("total_amount", "ten");
        api.orders.add(unreadable);
        OrderHistoryActivity failed = Robolectric.setupActivity(OrderHistoryActivity.class);
        idleUntil(() -> failed.findViewById(R.id.loading_tv).getVisibility() == View.GONE);
    }
}
