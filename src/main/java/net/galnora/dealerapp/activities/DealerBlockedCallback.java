/*
 * Refreshes DealerBlockedActivity from the first dealer record in the reply, storing its status in
 * activity.pinLockState. Status 1 shows the active-account texts in green and passes dealer_status
 * "approved" to a_2.b; any other value shows the blocked texts in red and passes "blocked". Either
 * way the agent name and number are shown, agentPhone is set, and the record's token, ids, pin
 * code, names, numbers and commission go to a_2.b under fixed keys.
 */
package net.galnora.dealerapp.activities;

import android.util.Log;

import b.c.a.a.a_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.models.DealersResponse;

class DealerBlockedCallback implements Callback<DealersResponse> {

    final DealerBlockedActivity activity;

    DealerBlockedCallback(DealerBlockedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DealersResponse> call, Response<DealersResponse> response) {

        // Progress is hidden before the success check, so it also disappears when the reply is
        // unsuccessful or empty and the method returns early.
        activity.hideProgress();
        if (!response.isSuccessful() || response.body().getItems().isEmpty()) return;
        activity.pinLockState = response.body().getItems().get(0).getStatus();

        // Only status 1 counts as active; for example 0 and 2 both take the blocked branch.
        if (activity.pinLockState == 1) {

            a_2.b("dealer_status", "approved");

            activity.dealerStatusView.setText(R.string.account_active);
            activity.statusMsgView.setText(R.string.account_active_msg);
            // Only the active branch relabels callAgentButton; the blocked branch leaves its text
            // as it was.
            activity.callAgentButton.setText(R.string.start_selling);
            activity.dealerStatusView.setTextColor(activity.getResources().getColor(R.color.green));
        } else {

            a_2.b("dealer_status", "blocked");

            activity.dealerStatusView.setText(R.string.account_blocked);
            activity.dealerStatusView.setTextColor(activity.getResources().getColor(R.color.red));
            activity.statusMsgView.setText(activity.getResources().getString(R.string.dealer_blocked_msg));
        }
        
        activity.agentNameView.setText(response.body().getItems().get(0).getAgentName());
        activity.agentNumberView.setText(response.body().getItems().get(0).getAgentNumber());

        // agentPhone is kept on the activity and reused as the agent_number value below, so the
        // field and the value passed to a_2.b match.
        activity.agentPhone = response.body().getItems().get(0).getAgentNumber();
        
        a_2.b("token", response.body().getItems().get(0).getToken());
        a_2.b("dealer_id", response.body().getItems().get(0).getDealerId());
        a_2.b("agent_id", response.body().getItems().get(0).getAgentId());
        a_2.b("pin_code", response.body().getItems().get(0).getPinCode());
        a_2.b("dealer_name", response.body().getItems().get(0).getFullName());
        a_2.b("dealer_number", response.body().getItems().get(0).getMobileNumber());
        a_2.b("agent_name", response.body().getItems().get(0).getAgentName());
        a_2.b("agent_number", activity.agentPhone);
        a_2.b("commission", response.body().getItems().get(0).getCommission());
    }

    @Override
    public void onFailure(Call<DealersResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
        activity.hideProgress();
    }
}
