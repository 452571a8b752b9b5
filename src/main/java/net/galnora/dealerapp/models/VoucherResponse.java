/*
 * Gson reads the reply's items array into a list of Voucher.
 */
package net.galnora.dealerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoucherResponse {
    @SerializedName("items")
    private List<Voucher> items;

    public List<Voucher> getItems() { return items; }
}
