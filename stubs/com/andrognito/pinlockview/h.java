// Stand-in for the PinLockView library's listener, which no registry serves: told when the typed pin changes.
package com.andrognito.pinlockview;

public interface h {
    /** The pin was emptied. */
    void a();

    /** The pin changed and is not complete yet. */
    void a(int pinLength, String intermediatePin);

    /** The pin reached its full length. */
    void a(String pin);
}
