package net.galnora.dealerapp.activities;

import android.util.Log;

import f.b_2;
import f.d_2;
import f.u;

import net.galnora.dealerapp.models.Dealers;

class DealerUpdateCallback implements d_2<Dealers> {
    final SettingsActivity activity;

    DealerUpdateCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<Dealers> call, u<Dealers> response) {
        if (response.b()) {
            activity.dismissProgress();
            activity.finish();
        }
    }

    @Override
    public void a(b_2<Dealers> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
    }
}
