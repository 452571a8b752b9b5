/*
 * Fills a RecyclerView with agents, showing each name and loading the photo through ImageLoader
 * when its URL is non-empty. Tapping a row shows that row's progress bar, stores the agent's name
 * and number in adapter fields, and asks the server to create a dealer linked to that agent. The
 * request uses the token, user id and device id given to the constructor. DealerApprovalCallback
 * then reads agentName, agentNumber and prefs from this adapter, so createDealer sets prefs before
 * the call is enqueued.
 */
package net.galnora.dealerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

import java.util.List;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.api.DealerApi;
import net.galnora.dealerapp.api.RetrofitClient;
import net.galnora.dealerapp.models.Agent;
import net.galnora.dealerapp.models.Dealers;
import net.galnora.dealerapp.util.ImageLoader;
import net.galnora.dealerapp.util.WelcomePrefs;

public class AgentsAdapter extends RecyclerView.Adapter<AgentsAdapter.AgentViewHolder> {
    private List<Agent> agents;
    private int itemLayoutId;
    private Context context;
    private String userToken;
    private String userId;
    private String deviceId;
    private static final String apiKey = WelcomePrefs.apiKey;
    /**
     * prefs, agentName and agentNumber hold the values of the most recently tapped agent for
     * DealerApprovalCallback. A second tap before the first reply arrives overwrites them.
     */
    WelcomePrefs prefs;
    String agentName;
    String agentNumber;

    public AgentsAdapter(List<Agent> agents, int itemLayoutId, Context context, String userToken, String userId, String deviceId) {
        this.agents = agents;
        this.itemLayoutId = itemLayoutId;
        this.context = context;
        this.userToken = userToken;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    @Override
    public int getItemCount() {
        return agents.size();
    }

    /**
     * The userToken, userId and deviceId parameters shadow the fields of the same names;
     * onBindViewHolder passes the fields in. view is the tapped row, handed to the callback so it
     * can reach the row's context and progress bar.
     */
    public void createDealer(String agentId, String userToken, String userId, String deviceId, View view) {
        prefs = new WelcomePrefs(context);
        retrofit2.Call<Dealers> call;
        call = RetrofitClient.getRetrofit().create(DealerApi.class).createDealer(agentId, userToken, userId, deviceId, 1, apiKey);
        call.enqueue(new DealerApprovalCallback(this, view));
    }

    @Override
    public void onBindViewHolder(AgentsAdapter.AgentViewHolder holder, int position) {
        holder.nameView.setText(agents.get(position).getFullName());
        // getAgentPhoto() must not be null here. An empty string means no image is loaded for this
        // row.
        if (!agents.get(position).getAgentPhoto().equals("")) {
            ImageLoader.getRequestManager(context)
                    .load(agents.get(position).getAgentPhoto())
                    .into(holder.photoView);
        }

        // The lambda uses the position captured when the row was bound. The progress bar shown
        // here is hidden again only by the callback's onFailure; on success the hosting activity
        // finishes.
        holder.itemView.setOnClickListener(view -> {
            holder.progressBar.setVisibility(View.VISIBLE);
            agentName = agents.get(position).getFullName();
            agentNumber = agents.get(position).getMobileNumber();
            createDealer(agents.get(position).getAgentId(), userToken, userId, deviceId, view);
        });
    }

    @Override
    public AgentsAdapter.AgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutId, parent, false);
        return new AgentsAdapter.AgentViewHolder(view);
    }


    /**
     * nameView is found under the id order_amount. The item layout passed to the adapter must
     * therefore contain that id, plus agent_photo and progress_bar, which the adapter and the
     * callback use.
     */
    public static class AgentViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, statusView, dateView, loadingText;
        CircleImageView photoView;
        ProgressBar loadingBar, progressBar;

        public AgentViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.order_amount);
            statusView = v.findViewById(R.id.order_status);
            dateView = v.findViewById(R.id.order_date);
            photoView = v.findViewById(R.id.agent_photo);
            loadingBar = v.findViewById(R.id.loading_dealer_pb);
            loadingText = v.findViewById(R.id.loading_tv);
            progressBar = v.findViewById(R.id.progress_bar);
        }
    }
}
