/*
 * Checks the pin typed in SettingsActivity when its view is clicked and marks the field with an
 * error if it is rejected. An accepted pin is stored under "pin_code", sets "pin_lock_enabled",
 * and is passed to updateCommission.
 */
package net.galnora.dealerapp.activities;

import android.view.View;

import b.c.a.a.a_2;

import java.util.List;

import net.galnora.dealerapp.R;

class PinSaveListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;
    final List blockedPins;

    PinSaveListener(SettingsActivity activity, List blockedPins) {
        this.settingsActivity = activity;
        this.blockedPins = blockedPins;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means " 1234 " is checked as "1234" and counts as four characters.
        String pin = settingsActivity.pinEditText.getText().toString().trim();
        // Reject easily guessed pins before checking the length
        if (blockedPins.contains(pin)) {
            settingsActivity.pinEditText.setError(settingsActivity.getString(R.string.secure_pin_msg));
        } else if (pin.length() == 4) {
            a_2.b("pin_code", pin);
            a_2.b("pin_lock_enabled", true);
            settingsActivity.updateCommission(pin);
        } else {
            settingsActivity.pinEditText.setError(settingsActivity.getString(R.string.pin_length));
        }
    }
}
