/*
 * Makes InitialActivity's afterAnimationLayout visible once the animation it listens to ends;
 * start, cancel and repeat events do nothing.
 */
package net.galnora.dealerapp.activities;

import android.animation.Animator;
import android.view.View;

class InitialAnimatorListener implements Animator.AnimatorListener {

    final InitialActivity activity;

    InitialAnimatorListener(InitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Because the other three callbacks are empty, this is the only place in this class where
        // the layout is made visible.
        activity.afterAnimationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
