package net.galnora.dealerapp.activities;

import android.util.Log;

import b.c.a.a.a_2;

import f.b_2;
import f.d_2;
import f.u;

import net.galnora.dealerapp.models.Dealers;
import net.galnora.dealerapp.models.DealersResponse;

class CommissionLoadCallback implements d_2<DealersResponse> {
    final SettingsActivity activity;

    CommissionLoadCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<DealersResponse> call, u<DealersResponse> response) {
        int size = response.a().getItems().size();
        if (size == 1) {
            Dealers dealer = response.a().getItems().get(0);
            a_2.b("commission", dealer.getCommission());
            activity.commissionText.setText(Double.toString(a_2.a("commission", 10.0)) + "%");
            activity.dismissProgress();
        }
    }

    @Override
    public void a(b_2<DealersResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
    }
}
