/*
 * Handles the balance reply by reading the stock counts of the first returned item. If every count
 * is "0", or the call fails, returns an error or yields no items, it shows the activity's
 * hideDotsView, and in the all-zero case it also shows a no-stock dialog. Otherwise it calls the
 * matching fetch method for each denomination whose count is not "0", and leaves hideDotsView
 * unchanged.
 */
package net.galnora.dealerapp;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

import net.galnora.dealerapp.models.AccountBalance;
import net.galnora.dealerapp.models.AccountBalanceResponse;

class AccountBalanceCallback implements Callback<AccountBalanceResponse> {
final HomeActivity activity;

AccountBalanceCallback(HomeActivity activity) {
this.activity = activity;
}

/**
 * Invoked for a received response; shows a notice when no denomination is in stock,
 * otherwise requests every denomination that is.
 */
@Override
public void onResponse(Call<AccountBalanceResponse> call, retrofit2.Response<AccountBalanceResponse> response) {
// The || short-circuits, so getItems() is read only after a successful response; either case stops
// here before any fetch.
if (!response.isSuccessful() || response.body().getItems().isEmpty()) {
activity.hideDotsView.setVisibility(View.VISIBLE);
return;
}
List<AccountBalance> accountBalances = response.body().getItems();

// Only the first item is read; the counts stay strings and are compared as text.
String fiveBirrCounterStock = accountBalances.get(0).getFiveBirr();
String tenBirrCounterStock = accountBalances.get(0).getTenBirr();
String fifteenBirrCounterStock = accountBalances.get(0).getFifteenBirr();
String twentyfiveBirrCounterStock = accountBalances.get(0).getTwentyfiveBirr();
String fiftyBirrCounterStock = accountBalances.get(0).getFiftyBirr();
String hundredBirrCounterStock = accountBalances.get(0).getHundredBirr();
String twohundredfiftyBirrCounterStock = accountBalances.get(0).getTwohundredfiftyBirr();
String fivehundredBirrCounterStock = accountBalances.get(0).getFivehundredBirr();
String thousandBirrCounterStock = accountBalances.get(0).getThousandBirr();
// Example: nine counts of "0" join to "000000000" and take the no-stock path, while a five-birr
// count of "3" gives "300000000" and takes the fetch path.
String isOnlineDepleted = fiveBirrCounterStock + tenBirrCounterStock + fifteenBirrCounterStock
+ twentyfiveBirrCounterStock + fiftyBirrCounterStock+hundredBirrCounterStock+twohundredfiftyBirrCounterStock
+fivehundredBirrCounterStock+thousandBirrCounterStock;

if(isOnlineDepleted.equals("000000000")){
activity.hideDotsView.setVisibility(View.VISIBLE);
AlertDialog.Builder b = new AlertDialog.Builder(activity);
b.setTitle(activity.getResources().getString(R.string.on_online_vouchers));
// Back and outside taps cannot close the dialog; the OK listener adds nothing to the default
// dismissal.
b.setCancelable(false);
b.setMessage(activity.getResources().getString(R.string.no_stock_msg));
b.setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> {

});
b.show();
} else {
// These are separate ifs, not else-ifs, so one reply can start up to nine fetches; nonzero
// ten-birr and fifty-birr counts, for example, call fetchTenBirrStock("10") and
// fetchFiftyBirrStock("50").
if (!fiveBirrCounterStock.equals("0")) {
activity.fetchFiveBirrStock("5");
} if (!tenBirrCounterStock.equals("0")) {
	activity.fetchTenBirrStock("10");
} if (!fifteenBirrCounterStock.equals("0")) {
	activity.fetchFifteenBirrStock("15");
} if (!twentyfiveBirrCounterStock.equals("0")) {
	activity.fetchTwentyFiveBirrStock("25");
} if (!fiftyBirrCounterStock.equals("0")) {
	activity.fetchFiftyBirrStock("50");
} if (!hundredBirrCounterStock.equals("0")) {
	activity.fetchHundredBirrStock("100");
}if (!twohundredfiftyBirrCounterStock.equals("0")) {
	activity.fetchTwoHundredFiftyBirrStock("250");
}if (!fivehundredBirrCounterStock.equals("0")) {
	activity.fetchFiveHundredBirrStock("500");
}if (!thousandBirrCounterStock.equals("0")) {
	activity.fetchThousandBirrStock("1000");
}
}
}

/**
 * Invoked when the request could not be completed.
 */
@Override
public void onFailure(Call<AccountBalanceResponse> call, Throwable t) {
// Logs the throwable and shows hideDotsView, as the error and empty cases do.
Log.e("TAG", t.toString());
activity.hideDotsView.setVisibility(View.VISIBLE);
}

}
