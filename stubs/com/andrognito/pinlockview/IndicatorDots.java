// Stand-in for the PinLockView library's IndicatorDots, which no registry serves: a row of dots for the typed digits.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IndicatorDots extends LinearLayout {

    static final String FILLED = "\u25CF";
    static final String EMPTY = "\u25CB";

    /** 0: all dots always shown; any other type: only the typed dots are shown. */
    private int indicatorType;
    private int pinLength = 4;
    private int filled;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's IndicatorDots, which reads its dot diameter, spacing, drawables,
     * indicator type and pin length from these layout attributes, this stub passes attrs only to
     * LinearLayout and draws each dot as a white text glyph.
     */
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        rebuild();
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        refresh();
    }

    void setPinLength(int length) {
        pinLength = length;
        filled = Math.min(filled, length);
        rebuild();
    }

    void setFilled(int count) {
        filled = count;
        refresh();
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < pinLength; i++) {
            TextView dot = new TextView(getContext());
            dot.setPadding(8, 0, 8, 0);
            dot.setTextSize(20);
            dot.setTextColor(Color.WHITE);
            addView(dot);
        }
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView dot = (TextView) getChildAt(i);
            boolean isFilled = i < filled;
            dot.setText(isFilled ? FILLED : EMPTY);
            dot.setVisibility(isFilled || indicatorType == 0 ? VISIBLE : GONE);
        }
    }
}
