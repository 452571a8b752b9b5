// Stand-in for the PinLockView library's keypad, which no registry serves: digit buttons 1-9, 0 and delete.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PinLockView extends LinearLayout {

    private final List<Button> keys = new ArrayList<>();
    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private h listener;
    private IndicatorDots dots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {null, "0", "delete"}};
        for (String[] labels : rows) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String label : labels) {
                View cell;
                if (label == null) {
                    cell = new View(context);
                } else if (label.equals("delete")) {
                    Button delete = new Button(context);
                    delete.setText("\u232B");
                    delete.setContentDescription("delete");
                    delete.setOnClickListener(v -> deleteDigit());
                    keys.add(delete);
                    cell = delete;
                } else {
                    Button digit = new Button(context);
                    digit.setText(label);
                    digit.setOnClickListener(v -> addDigit(label));
                    keys.add(digit);
                    cell = digit;
                }
                // No light default background: the keys show on the app's own (dark) screen in the colour it sets.
                cell.setBackground(null);
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        dots = indicatorDots;
        if (dots != null) {
            dots.setPinLength(pinLength);
            dots.setFilled(pin.length());
        }
    }

    public void setPinLockListener(h pinLockListener) {
        listener = pinLockListener;
    }

    public void setPinLength(int length) {
        if (length < 1) {
            throw new IllegalArgumentException("Pin length must be at least 1");
        }
        pinLength = length;
        if (pin.length() >= length) {
            pin.setLength(0);
        }
        if (dots != null) {
            dots.setPinLength(length);
            dots.setFilled(pin.length());
        }
    }

    public void setTextColor(int color) {
        for (Button key : keys) {
            key.setTextColor(color);
        }
    }

    private void addDigit(String digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(digit);
        updateDots();
        if (pin.length() == pinLength) {
            String complete = pin.toString();
            if (listener != null) {
                listener.a(complete);
            }
            // Unlike the library's PinLockView, which keeps the full pin after onComplete until
            // resetPinLockView is called, this stub clears the typed digits and the dots right
            // after reporting completion.
            pin.setLength(0);
            updateDots();
        } else if (listener != null) {
            listener.a(pin.length(), pin.toString());
        }
    }

    private void deleteDigit() {
        if (pin.length() == 0) {
            return;
        }
        pin.setLength(pin.length() - 1);
        updateDots();
        if (listener != null) {
            if (pin.length() == 0) {
                listener.a();
            } else {
                listener.a(pin.length(), pin.toString());
            }
        }
    }

    private void updateDots() {
        if (dots != null) {
            dots.setFilled(pin.length());
        }
    }
}
