/*
 * Handles the reply to a dealer request made from InitialActivity. On success it hides progress,
 * passes pin_lock_enabled true and dealer_status "blocked" to a_2.b, and marks first launch as
 * done in the session. It then replaces InitialActivity with DealerBlockedActivity. On an
 * unsuccessful reply or a failure it only hides progress.
 */
package net.galnora.dealerapp.activities;

import android.content.Intent;
import android.util.Log;

import b.c.a.a.a_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.galnora.dealerapp.models.Dealers;

class DealerBlockCallback implements Callback<Dealers> {

    final InitialActivity activity;

    DealerBlockCallback(InitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Dealers> call, Response<Dealers> response) {
        if (!response.isSuccessful()) {
            activity.hideProgress();
            return;
        }

        activity.hideProgress();
        a_2.b("pin_lock_enabled", true);
        a_2.b("dealer_status", "blocked");

        activity.session.setFirstTimeLaunch(false);

        Intent intent = new Intent(activity, DealerBlockedActivity.class);
        activity.startActivity(intent);
        // Calling finish() right after startActivity takes InitialActivity off the back stack, so
        // going back does not return to it.
        activity.finish();
    }

    @Override
    public void onFailure(Call<Dealers> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
        activity.hideProgress();
    }
}
