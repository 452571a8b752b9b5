/*
 * Handles the agent list reply for SelectAgentActivity. A successful reply fills the activity's
 * recycler view with an AgentsAdapter built from the returned agents and the activity's dealer
 * name, mobile number and pin code. Error statuses and network failures share one path that hides
 * the loading widgets and shows a toast.
 */
package net.galnora.dealerapp.activities;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.adapter.AgentsAdapter;
import net.galnora.dealerapp.models.Agent;
import net.galnora.dealerapp.models.AgentResponse;

class AgentsLoadCallback implements Callback<AgentResponse> {
    final SelectAgentActivity activity;

    AgentsLoadCallback(SelectAgentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AgentResponse> call, Response<AgentResponse> response) {
        // A non-2xx reply is wrapped in HttpException and sent to onFailure, so the loading bar
        // and text are hidden in both cases and the body is never read.
        if (!response.isSuccessful()) {
            onFailure(call, new HttpException(response));
            return;
        }
        List<Agent> posts = response.body().getItems();
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
        // The recycler view's visibility is left as it is; only the adapter is replaced, so the
        // list must already be showing for the agents to appear.
        activity.recyclerView.setAdapter(new AgentsAdapter(posts, R.layout.agent_item, activity.getApplicationContext(),
                activity.dealerName, activity.mobileNumber, activity.pinCode));
    }

    @Override
    public void onFailure(Call<AgentResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
        Toast.makeText(activity, "Request failed. Please try again!", Toast.LENGTH_SHORT).show();
    }
}
