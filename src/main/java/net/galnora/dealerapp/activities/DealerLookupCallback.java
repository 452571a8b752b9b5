/*
 * Handles the dealer lookup reply for InitialActivity. An unsuccessful HTTP reply is routed into
 * onFailure as an HttpException, which logs it and hides progress. When exactly one dealer
 * matches, its token, ids, pin code, mobile number and commission go to a_2.b and verification
 * starts for its dealer id. Zero or several matches show an "Account not found" dialog instead,
 * and either of its buttons hides progress.
 */
package net.galnora.dealerapp.activities;

import android.support.v7.app.AlertDialog;
import android.util.Log;

import b.c.a.a.a_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import net.galnora.dealerapp.models.DealersResponse;

class DealerLookupCallback implements Callback<DealersResponse> {

    final InitialActivity activity;

    DealerLookupCallback(InitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DealersResponse> call, Response<DealersResponse> response) {
        if (!response.isSuccessful()) {
            // Reusing onFailure keeps a single path for logging and hiding progress.
            onFailure(call, new HttpException(response));
            return;
        }
        // Any count other than one, such as 0 or 2, is treated as no account.
        if (response.body().getItems().size() == 1) {
            String dealerName = response.body().getItems().get(0).getFullName();
            a_2.b("token", response.body().getItems().get(0).getToken());
            a_2.b("dealer_id", response.body().getItems().get(0).getDealerId());
            a_2.b("agent_id", response.body().getItems().get(0).getAgentId());
            a_2.b("pin_code", response.body().getItems().get(0).getPinCode());
            a_2.b("dealer_number", response.body().getItems().get(0).getMobileNumber());
            a_2.b("commission", response.body().getItems().get(0).getCommission());

            // Unlike the dialog and failure paths, this path does not hide progress here.
            activity.requestVerification(response.body().getItems().get(0).getDealerId());

            Log.d("DEALER", "Name "+dealerName);
            Log.d("DEALER", "Commission "+response.body().getItems().get(0).getCommission());

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Account not found");
            // With cancelling turned off, progress is hidden only through one of the two buttons.
            builder.setCancelable(false);
            builder.setMessage("If you haven't created an account before please signup and create one.");

            builder.setPositiveButton("Ok", (dialogInterface, i) -> {
                activity.hideProgress();
            });

            builder.setNegativeButton("Cancel", (dialogInterface, i) -> {
                activity.hideProgress();
            });

            builder.show();
        }
    }

    @Override
    public void onFailure(Call<DealersResponse> call, Throwable t) {
        Log.e("TAG", t.toString());
        activity.hideProgress();
    }
}
