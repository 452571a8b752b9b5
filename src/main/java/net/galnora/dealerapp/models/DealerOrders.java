/*
 * Describes one dealer order as it arrives in JSON: the order, dealer and agent ids, the date, the
 * amounts, the commission figures, a remark, a status code and a value for each of nine
 * denominations. Gson maps each birr_N key to a birrN int field. No value is computed or checked
 * here; totals, commission and net pay are stored just as the server sends them, and any field can
 * later be replaced through its setter.
 */
package net.galnora.dealerapp.models;

import com.google.gson.annotations.SerializedName;

public class DealerOrders {
    /**
     * Identifiers are Strings here, whereas Orders keeps dealer, agent and order ids as ints, so
     * moving data between the two types needs explicit parsing.
     */
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("dealer_id")
    private String dealerId;
    @SerializedName("agent_id")
    private String agentId;
    /**
     * Kept as raw text in whatever format the server uses; no date parsing happens in this class.
     */
    @SerializedName("order_date")
    private String orderDate;
    /**
     * An int, so Gson rejects a fractional JSON number for this key, while the commission and net
     * pay fields are doubles that accept fractions.
     */
    @SerializedName("total_amount")
    private int totalAmount;
    @SerializedName("commission_discount")
    private double commissionDiscount;
    @SerializedName("commission_percent")
    private double commissionPercent;
    /**
     * Not derived from totalAmount or the commission fields; changing those through their setters
     * leaves netPay at its old value unless it is set as well.
     */
    @SerializedName("net_pay")
    private double netPay;
    @SerializedName("payment_remark")
    private String paymentRemark;
    /**
     * Each of the nine birrN fields holds the int sent for that denomination and stays 0 when its
     * key is missing.
     */
    @SerializedName("birr_5")
    private int birr5;
    @SerializedName("birr_10")
    private int birr10;
    @SerializedName("birr_15")
    private int birr15;
    @SerializedName("birr_25")
    private int birr25;
    @SerializedName("birr_50")
    private int birr50;
    @SerializedName("birr_100")
    private int birr100;
    @SerializedName("birr_250")
    private int birr250;
    @SerializedName("birr_500")
    private int birr500;
    @SerializedName("birr_1000")
    private int birr1000;
    /**
     * An int code whose meanings are not defined in this class; it defaults to 0 when the key is
     * absent.
     */
    @SerializedName("order_status")
    private int orderStatus;

    public String getAgentId() { return agentId; }

    public int getBirr10() { return birr10; }

    public int getBirr100() { return birr100; }

    public int getBirr1000() { return birr1000; }

    public int getBirr15() { return birr15; }

    public int getBirr25() { return birr25; }

    public int getBirr250() { return birr250; }

    public int getBirr5() { return birr5; }

    public int getBirr50() { return birr50; }

    public int getBirr500() { return birr500; }

    public double getCommissionDiscount() { return commissionDiscount; }

    public double getCommissionPercent() { return commissionPercent; }

    public String getDealerId() { return dealerId; }

    public double getNetPay() { return netPay; }

    public String getOrderDate() { return orderDate; }

    public String getOrderId() { return orderId; }

    public int getOrderStatus() { return orderStatus; }

    public String getPaymentRemark() { return paymentRemark; }

    public int getTotalAmount() { return totalAmount; }

    public void setAgentId(String agentId) { this.agentId = agentId; }

    public void setBirr10(int birr10) { this.birr10 = birr10; }

    public void setBirr100(int birr100) { this.birr100 = birr100; }

    public void setBirr1000(int birr1000) { this.birr1000 = birr1000; }

    public void setBirr15(int birr15) { this.birr15 = birr15; }

    public void setBirr25(int birr25) { this.birr25 = birr25; }

    public void setBirr250(int birr250) { this.birr250 = birr250; }

    public void setBirr5(int birr5) { this.birr5 = birr5; }

    public void setBirr50(int birr50) { this.birr50 = birr50; }

    public void setBirr500(int birr500) { this.birr500 = birr500; }

    public void setCommissionDiscount(double commissionDiscount) { this.commissionDiscount = commissionDiscount; }

    public void setCommissionPercent(double commissionPercent) { this.commissionPercent = commissionPercent; }

    public void setDealerId(String dealerId) { this.dealerId = dealerId; }

    public void setNetPay(double netPay) { this.netPay = netPay; }

    public void setOrderDate(String orderDate) { this.orderDate = orderDate; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }

    public void setPaymentRemark(String paymentRemark) { this.paymentRemark = paymentRemark; }

    public void setTotalAmount(int totalAmount) { this.totalAmount = totalAmount; }

    /**
     * Parameters follow the field declaration order, nineteen in all; many neighbours share a type
     * (the nine denomination ints, the three doubles), so a misplaced argument compiles without
     * warning.
     */
    public DealerOrders(String orderId, String dealerId, String agentId, String orderDate, int totalAmount, double commissionDiscount, double commissionPercent, double netPay, String paymentRemark, int birr5, int birr10, int birr15, int birr25, int birr50, int birr100, int birr250, int birr500, int birr1000, int orderStatus) {
        this.orderId = orderId;
        this.dealerId = dealerId;
        this.agentId = agentId;
        this.orderDate = orderDate;
        this.totalAmount = totalAmount;
        this.commissionDiscount = commissionDiscount;
        this.commissionPercent = commissionPercent;
        this.netPay = netPay;
        this.paymentRemark = paymentRemark;
        this.birr5 = birr5;
        this.birr10 = birr10;
        this.birr15 = birr15;
        this.birr25 = birr25;
        this.birr50 = birr50;
        this.birr100 = birr100;
        this.birr250 = birr250;
        this.birr500 = birr500;
        this.birr1000 = birr1000;
        this.orderStatus = orderStatus;
    }
}
