/*
 * Sends every click on its view to SellActivity.onSellClick, keeping no state of its own.
 */
package net.galnora.dealerapp.activities;

import android.view.View;

class SellButtonListener implements View.OnClickListener {
    final SellActivity activity;

    SellButtonListener(SellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSellClick();
    }
}
