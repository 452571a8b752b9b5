/*
 * Enters a PIN on the lock screen's pad by finding, for each digit, the views whose text is that
 * digit and clicking the first one. 2580 is expected to be the stored PIN and must start the home
 * activity. 2581 must start nothing and show the wrong-pin toast.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import java.util.ArrayList;

import net.galnora.dealerapp.activities.PinLockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PinLockTest extends ApiTest {

    private static PinLockActivity enter(String pin) {
        PinLockActivity activity = Robolectric.setupActivity(PinLockActivity.class);
        View pad = activity.findViewById(R.id.pin_lock_view);
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            pad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            // If no key shows the digit, the list is empty and get(0) throws
            // IndexOutOfBoundsException, failing the test.
            keys.get(0).performClick();
        }
        return activity;
    }

    @Test
    public void storedPinOpensHome() {
        PinLockActivity activity = enter("2580");
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void wrongPinShowsToast() {
        PinLockActivity activity = enter("2581");
        assertNull(nextStarted(activity));
        // The toast text is trimmed before comparing, so surrounding whitespace does not matter.
        assertEquals("Wrong Pin Code. Please try again!", ShadowToast.getTextOfLatestToast().trim());
    }
}
