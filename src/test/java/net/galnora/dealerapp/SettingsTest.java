/*
 * Drives SettingsActivity under Robolectric by clicking its views and typing into its fields, then
 * checks the outcome in three places: the stub server's dealer rows through api.find, the app's
 * database through onDb and voucherPinDao, and the checkboxes of a second activity opened
 * afterwards. Work the activity finishes later is awaited with idleUntil on a visible result, such
 * as the commission label's text or isFinishing, rather than asserted straight after the click.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.galnora.dealerapp.activities.SettingsActivity;
import net.galnora.dealerapp.db.VoucherPin;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends ApiTest {

    /**
     * Casts the view with the given id to CheckBox, so an id that names any other kind of view
     * fails with ClassCastException rather than reading false.
     */
    private static boolean ticked(SettingsActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /**
     * Only the serial and the status vary between rows; every row has denomination "5", which the
     * countByDenomination("5") check in the first test relies on.
     */
    private static VoucherPin pin(String serial, int status) {
        return new VoucherPin(serial, "123456789012345678", "5", status, "qr", null, false, 0, 0);
    }

    /**
     * True once findRecentFinished returns an empty list; used as the wait condition after the
     * clear-history click.
     */
    private static boolean noSoldRows() {
        return onDb(db -> db.voucherPinDao().findRecentFinished().isEmpty());
    }

    @Test
    public void storesOptionsUpdatesCommissionClearsHistoryAndSavesPin() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // A first visit starts with Amharic and printing disabled ticked; the two clicks below
        // flip both choices, and the second activity at the end checks that they were kept.
        assertTrue(ticked(settings, R.id.amharic_cb));
        assertTrue(ticked(settings, R.id.disable_print));
        settings.findViewById(R.id.english_cb).performClick();
        settings.findViewById(R.id.enable_print).performClick();

        // Raises dealer 101's commission on the stub server so the update has a new value to
        // fetch; the label shows it with a percent sign, so 7.25 becomes "7.25%".
        api.find(api.dealers, "dealer_id", "101").put("commission", 7.25);
        settings.findViewById(R.id.update_commission).performClick();
        TextView commission = settings.findViewById(R.id.commission);
        idleUntil(() -> "7.25%".equals(commission.getText().toString()));

        onDb(db -> {
            db.voucherPinDao().insert(pin("1", 2));
            // Together with the row above this gives five rows: serial "1" with status 2, and
            // serials "13" to "16" with statuses 3 to 6.
            for (int status = 3; status <= 6; status++) db.voucherPinDao().insert(pin("1" + status, status));
            return null;
        });
        settings.findViewById(R.id.clear_history).performClick();
        idleUntil(SettingsTest::noSoldRows);
        // After the clear, exactly one of the five rows still counts for denomination "5".
        assertEquals(1, (int) onDb(db -> db.voucherPinDao().countByDenomination("5")));

        ((EditText) settings.findViewById(R.id.pin_lock_code_et)).setText("24680");
        settings.findViewById(R.id.save_pin_btn).performClick();
        // The activity finishing is the sign that the save is done; only then is the stub server's
        // pin for dealer 101 compared.
        idleUntil(settings::isFinishing);
        assertEquals("24680", api.find(api.dealers, "dealer_id", "101").get("pin_code"));

        // A new activity instance reads the options back, so these checks show the flipped choices
        // outlived the first activity.
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(ticked(again, R.id.english_cb));
        assertFalse(ticked(again, R.id.amharic_cb));
        assertTrue(ticked(again, R.id.enable_print));
        assertFalse(ticked(again, R.id.disable_print));
    }

    @Test
    public void savePinRefusesEmptyListedAndWrongLengthPins() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        EditText pin = settings.findViewById(R.id.pin_lock_code_et);
        // The empty pin and "12345" get the "valid pin" message, while four and six digits get the
        // length message; "12345" is refused even though it has five digits.
        String[][] cases = {
                {"", "Please enter valid pin code!"},
                {"12345", "Please enter valid pin code!"},
                {"2468", "Pin code length must be 5 digit!"},
                {"246801", "Pin code length must be 5 digit!"}};
        for (String[] c : cases) {
            // Clearing the error first means each assertion sees the message from its own click,
            // not one left over from the case before.
            pin.setError(null);
            pin.setText(c[0]);
            settings.findViewById(R.id.save_pin_btn).performClick();
            // The input itself is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], String.valueOf(pin.getError()));
        }
        assertFalse(settings.isFinishing());
        // None of the refused saves reached the server: dealer 101 still holds "2580", its pin
        // before any save.
        assertEquals("2580", api.find(api.dealers, "dealer_id", "101").get("pin_code"));
    }

    @Test
    public void commissionUpdateSendsThePinStoredSinceAnEarlierVisit() throws Exception {
        // a_2.b below throws IllegalStateException unless a preference store has been installed,
        // so this earlier visit comes first.
        Robolectric.setupActivity(SettingsActivity.class);
        api.find(api.dealers, "dealer_id", "101").put("pin_code", "1357");
        api.find(api.dealers, "dealer_id", "101").put("commission", 7.25);
        b.c.a.a.a_2.b("pin_code", "1357");
        // The server and the stored preference now both hold "1357", so the label reaching "7.25%"
        // shows the update worked with the pin held in the preference store when this second
        // activity opened.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.update_commission).performClick();
        idleUntil(() -> "7.25%".equals(text(settings, R.id.commission)));
    }
}
