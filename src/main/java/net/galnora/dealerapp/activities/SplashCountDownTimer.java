/*
 * Waits for the given duration, then in onFinish switches InitialActivity's splash screen to its
 * second look. The title and loading bar are hidden, the background is recoloured, the logo image
 * is replaced and animateLogo is started. Ticks do nothing.
 */
package net.galnora.dealerapp.activities;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;

import net.galnora.dealerapp.R;

class SplashCountDownTimer extends CountDownTimer {

    final InitialActivity activity;

    SplashCountDownTimer(InitialActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.titleView.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.rootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorSplashText));
        activity.logoView.setImageResource(R.drawable.galnora_green);
        // The logo animation starts only after the views are changed, so it runs on the replaced
        // logo.
        activity.animateLogo();
    }
}
