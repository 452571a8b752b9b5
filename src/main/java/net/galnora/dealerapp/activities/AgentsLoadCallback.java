package net.galnora.dealerapp.activities;

import android.util.Log;
import android.view.View;

import f.b_2;
import f.d_2;
import f.u;

import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.adapter.AgentsAdapter;
import net.galnora.dealerapp.models.Agent;
import net.galnora.dealerapp.models.AgentResponse;

class AgentsLoadCallback implements d_2<AgentResponse> {
    final SelectAgentActivity activity;

    AgentsLoadCallback(SelectAgentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<AgentResponse> call, u<AgentResponse> response) {
        List<Agent> posts = response.a().getItems();
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
        activity.recyclerView.setAdapter(new AgentsAdapter(posts, R.layout.agent_item, activity.getApplicationContext(),
                activity.dealerName, activity.mobileNumber, activity.pinCode));
    }

    @Override
    public void a(b_2<AgentResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
    }
}
