/*
 * Serializable record for one voucher_pins row. Cursor reads fill it through the no-argument
 * constructor and setters, and insert and update statements read it through the getters.
 */
package net.galnora.dealerapp.db;

import java.io.Serializable;

public class VoucherPin implements Serializable {
    /**
     * Primary key of voucher_pins; insert skips a second row with the same value, and update and
     * delete match on it.
     */
    private String serialNumber;

    private String voucherPin;

    private String denomination;

    /**
     * Queries pick rows by this value: 2 for the available lookups, and 3 to 6 for the finished
     * list and the bulk delete.
     */
    private int status;

    private String refillChannel;

    private String msisdn;

    /**
     * Stored in sync_flag as 1 for true and 0 for false, and read back as true for any nonzero
     * value.
     */
    private boolean syncFlag;

    /**
     * Column added by the 1 to 2 migration with default 0; findRecentFinished sorts on it, newest
     * first.
     */
    private long soldAt;

    /**
     * Column added by the 2 to 3 migration with default 0; rows holding 1 are the ones the
     * unsynced queries count and return.
     */
    private int syncStatus;

    public VoucherPin() {}

    public VoucherPin(String serialNumber, String voucherPin, String denomination, int status, String refillChannel, String msisdn, boolean syncFlag, long soldAt, int syncStatus) {
        this.serialNumber = serialNumber;
        this.voucherPin = voucherPin;
        this.denomination = denomination;
        this.status = status;
        this.refillChannel = refillChannel;
        this.msisdn = msisdn;
        this.syncFlag = syncFlag;
        this.soldAt = soldAt;
        this.syncStatus = syncStatus;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getVoucherPin() {
        return voucherPin;
    }

    public void setVoucherPin(String voucherPin) {
        this.voucherPin = voucherPin;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRefillChannel() {
        return refillChannel;
    }

    public void setRefillChannel(String refillChannel) {
        this.refillChannel = refillChannel;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public boolean isSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    public long getSoldAt() {
        return soldAt;
    }

    public void setSoldAt(long soldAt) {
        this.soldAt = soldAt;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }
}
