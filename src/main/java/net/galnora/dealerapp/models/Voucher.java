/*
 * Gson fills these fields from a voucher's JSON object by its snake_case keys, with status read as
 * an integer; the getters only return the stored values.
 */
package net.galnora.dealerapp.models;

import com.google.gson.annotations.SerializedName;

public class Voucher {

    @SerializedName("serial_number")
    private String serialNumber;
    @SerializedName("voucher_pin")
    private String voucherPin;
    @SerializedName("denomination")
    private String denomination;
    @SerializedName("status")
    private int status;

    public String getSerialNumber() { return serialNumber; }

    public String getVoucherPin() { return voucherPin; }

    public String getDenomination() { return denomination; }

    public int getStatus() { return status; }
}
