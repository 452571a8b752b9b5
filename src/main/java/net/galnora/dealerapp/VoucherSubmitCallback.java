package net.galnora.dealerapp;

import android.util.Log;

import f.b_2;
import f.d_2;

import net.galnora.dealerapp.models.Voucher;

class VoucherSubmitCallback implements d_2<Voucher> {
	final HomeActivity activity;
	final String code;

	VoucherSubmitCallback(HomeActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	/**
	 * Invoked for a received response; acts only when the response reports success.
	 */
	@Override
	public void a(b_2<Voucher> call, f.u<Voucher> response) {
		if (response.b()) {
			activity.fetchPinStock(code);
		}
	}

	/**
	 * Invoked when the request could not be completed.
	 */
	@Override
	public void a(b_2<Voucher> call, Throwable t) {
		Log.e("TAG", "Unable to submit post to API.");
	}
}
