package net.galnora.dealerapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import b.c.a.a.a_2;

import f.b_2;
import f.d_2;
import f.u;

import net.galnora.dealerapp.activities.DealerAccountCreatedActivity;
import net.galnora.dealerapp.models.Dealers;

class DealerApprovalCallback implements d_2<Dealers> {
    final AgentsAdapter adapter;
    final View view;
    DealerApprovalCallback(AgentsAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void a(b_2<Dealers> call, u<Dealers> response) {
        if (response.b()) {
            a_2.b("token", response.a().getToken());
            a_2.b("dealer_id", response.a().getDealerId());
            a_2.b("agent_id", response.a().getAgentId());
            a_2.b("pin_code", response.a().getPinCode());
            a_2.b("dealer_status", "approved");
            a_2.b("dealer_name", response.a().getFullName());
            a_2.b("dealer_number", response.a().getMobileNumber());
            a_2.b("agent_name", adapter.agentName);
            a_2.b("agent_number", adapter.agentNumber);
            a_2.b("commission", 10.0);
            a_2.b("pin_lock_enabled", true);
            adapter.prefs.setFirstTimeLaunch(false);
            Intent intent = new Intent(view.getContext(), DealerAccountCreatedActivity.class);
            intent.putExtra("dealer_name", response.a().getFullName());
            intent.putExtra("dealer_number", response.a().getMobileNumber());
            intent.putExtra("agent_name", adapter.agentName);
            intent.putExtra("agent_number", adapter.agentNumber);
            view.getContext().startActivity(intent);
            ((Activity)view.getContext()).finish();
        }
    }

    @Override
    public void a(b_2<Dealers> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
    }
}
