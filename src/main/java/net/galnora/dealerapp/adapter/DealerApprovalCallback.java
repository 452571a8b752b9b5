/*
 * Handles the server's reply to AgentsAdapter.createDealer. On success it passes to a_2.b the
 * returned dealer fields, the tapped agent's name and number from the adapter, and several fixed
 * values. It then marks the first launch as done through the adapter's prefs and opens
 * DealerAccountCreatedActivity with the four display extras before finishing the hosting activity.
 * On failure it logs a message and hides the tapped row's progress bar.
 */
package net.galnora.dealerapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import b.c.a.a.a_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.activities.DealerAccountCreatedActivity;
import net.galnora.dealerapp.models.Dealers;

class DealerApprovalCallback implements Callback<Dealers> {
    final AgentsAdapter adapter;
    final View view;
    DealerApprovalCallback(AgentsAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onResponse(Call<Dealers> call, Response<Dealers> response) {
        // A non-2xx reply is wrapped in an HttpException and passed to onFailure. The success
        // block below is then skipped because isSuccessful is checked again.
        if (!response.isSuccessful()) onFailure(call, new HttpException(response));
        if (response.isSuccessful()) {
            a_2.b("token", response.body().getToken());
            a_2.b("dealer_id", response.body().getDealerId());
            a_2.b("agent_id", response.body().getAgentId());
            a_2.b("pin_code", response.body().getPinCode());
            a_2.b("dealer_status", "approved");
            a_2.b("dealer_name", response.body().getFullName());
            a_2.b("dealer_number", response.body().getMobileNumber());
            a_2.b("agent_name", adapter.agentName);
            a_2.b("agent_number", adapter.agentNumber);
            a_2.b("commission", 10.0);
            a_2.b("pin_lock_enabled", true);
            // Clearing the first-launch flag makes InitialActivity go straight to its next screen
            // on later launches. adapter.prefs is set in createDealer before the call is enqueued.
            adapter.prefs.setFirstTimeLaunch(false);
            Intent intent = new Intent(view.getContext(), DealerAccountCreatedActivity.class);
            intent.putExtra("dealer_name", response.body().getFullName());
            intent.putExtra("dealer_number", response.body().getMobileNumber());
            intent.putExtra("agent_name", adapter.agentName);
            intent.putExtra("agent_number", adapter.agentNumber);
            // The row's context is cast to Activity in order to call finish(), so the list must be
            // hosted directly in an Activity context.
            view.getContext().startActivity(intent);
            ((Activity)view.getContext()).finish();
        }
    }

    @Override
    public void onFailure(Call<Dealers> call, Throwable t) {
        Log.e("TAG", "Unable to submit post to API.");
        // Only the tapped row's progress bar is hidden; no message is shown to the user.
        view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
}
