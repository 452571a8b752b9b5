/*
 * Receives pin entry events for PinLockActivity; empty and changed pins are only logged. A
 * completed pin is compared with the value a_2.a returns for "pin_code", defaulting to "". A match
 * opens HomeActivity and a mismatch shows a toast.
 */
package net.galnora.dealerapp.activities;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import b.c.a.a.a_2;

import com.andrognito.pinlockview.h;

import net.galnora.dealerapp.HomeActivity;

class PinLockListener implements h {
    final PinLockActivity activity;

    PinLockListener(PinLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Log.d("PinLockView", "Pin empty");
    }

    @Override
    public void a(int pinLength, String intermediatePin) {
        Log.d("PinLockView", "Pin changed, new length " + pinLength);
    }

    @Override
    public void a(String pin) {
        Log.d("PinLockView", "Pin complete");
        String savedPin = a_2.a("pin_code", "");
        if (savedPin.equals(pin)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            // Finishing the lock screen removes it from the back stack, so pressing back from
            // HomeActivity doesn't return to it.
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Wrong Pin Code. Please try again! ", Toast.LENGTH_LONG).show();
        }
    }
}
