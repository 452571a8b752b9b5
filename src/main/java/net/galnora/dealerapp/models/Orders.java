/*
 * Models an order with int ids, a date string, a double amount, a payment method code, a remark, a
 * status code and a value for each of eight denominations from five to five hundred birr. Gson
 * maps the fields by spelled-out keys such as five_birr, the same key style as AccountBalance but
 * with int values instead of strings. Of the two constructors, the shorter takes no orderId or
 * orderDate parameter and the full one takes both. Nothing is computed or validated; values pass
 * straight through.
 */
package net.galnora.dealerapp.models;

import com.google.gson.annotations.SerializedName;

public class Orders {
    /**
     * All identifiers are ints here, unlike the String ids in DealerOrders.
     */
    @SerializedName("dealer_id")
    private int dealerId;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("agent_id")
    private int agentId;
    @SerializedName("order_date")
    private String orderDate;
    /**
     * A double, while DealerOrders uses an int total; this class does not convert between the two.
     */
    @SerializedName("order_amount")
    private double orderAmount;
    /**
     * An int code whose meanings are defined outside this class; it defaults to 0 when absent.
     */
    @SerializedName("payment_method")
    private int paymentMethod;
    @SerializedName("payment_remark")
    private String paymentRemark;
    /**
     * The denominations stop at five hundred; there is no thousand-birr field, so a thousand_birr
     * key in the JSON is skipped by Gson, which ignores unknown keys.
     */
    @SerializedName("five_birr")
    private int fiveBirr;
    @SerializedName("ten_birr")
    private int tenBirr;
    @SerializedName("fifteen_birr")
    private int fifteenBirr;
    @SerializedName("twentyfive_birr")
    private int twentyfiveBirr;
    @SerializedName("fifty_birr")
    private int fiftyBirr;
    @SerializedName("hundred_birr")
    private int hundredBirr;
    @SerializedName("twohundredfifty_birr")
    private int twohundredfiftyBirr;
    @SerializedName("fivehundred_birr")
    private int fivehundredBirr;
    @SerializedName("order_status")
    private int orderStatus;
    /**
     * Declared last, yet it is the first parameter of the full constructor.
     */
    @SerializedName("order_id")
    private int orderId;

    public int getAgentId() { return agentId; }

    public int getDealerId() { return dealerId; }

    public int getFifteenBirr() { return fifteenBirr; }

    public int getFiftyBirr() { return fiftyBirr; }

    public int getFiveBirr() { return fiveBirr; }

    public int getFivehundredBirr() { return fivehundredBirr; }

    public int getHundredBirr() { return hundredBirr; }

    public double getOrderAmount() { return orderAmount; }

    public String getOrderDate() { return orderDate; }

    public int getOrderId() { return orderId; }

    public int getOrderStatus() { return orderStatus; }

    public int getPaymentMethod() { return paymentMethod; }

    public String getPaymentRemark() { return paymentRemark; }

    public int getTenBirr() { return tenBirr; }

    public int getTwentyfiveBirr() { return twentyfiveBirr; }

    public int getTwohundredfiftyBirr() { return twohundredfiftyBirr; }

    public int getUserId() { return userId; }

    public void setAgentId(int agentId) { this.agentId = agentId; }

    public void setDealerId(int dealerId) { this.dealerId = dealerId; }

    public void setFifteenBirr(int fifteenBirr) { this.fifteenBirr = fifteenBirr; }

    public void setFiftyBirr(int fiftyBirr) { this.fiftyBirr = fiftyBirr; }

    public void setFiveBirr(int fiveBirr) { this.fiveBirr = fiveBirr; }

    public void setFivehundredBirr(int fivehundredBirr) { this.fivehundredBirr = fivehundredBirr; }

    public void setHundredBirr(int hundredBirr) { this.hundredBirr = hundredBirr; }

    public void setOrderAmount(double orderAmount) { this.orderAmount = orderAmount; }

    public void setOrderDate(String orderDate) { this.orderDate = orderDate; }

    public void setOrderId(int orderId) { this.orderId = orderId; }

    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }

    public void setPaymentMethod(int paymentMethod) { this.paymentMethod = paymentMethod; }

    public void setPaymentRemark(String paymentRemark) { this.paymentRemark = paymentRemark; }

    public void setTenBirr(int tenBirr) { this.tenBirr = tenBirr; }

    public void setTwentyfiveBirr(int twentyfiveBirr) { this.twentyfiveBirr = twentyfiveBirr; }

    public void setTwohundredfiftyBirr(int twohundredfiftyBirr) { this.twohundredfiftyBirr = twohundredfiftyBirr; }

    public void setUserId(int userId) { this.userId = userId; }

    /**
     * Builds an order without an id parameter, so orderId keeps its int default of 0; the fifteen
     * arguments run dealer, user and agent ids, amount, payment method, remark, the eight
     * denominations from five to five hundred, then status.
     */
    public Orders(int dealerId, int userId, int agentId, double orderAmount, int paymentMethod, String paymentRemark, int fiveBirr, int tenBirr, int fifteenBirr, int twentyfiveBirr, int fiftyBirr, int hundredBirr, int twohundredfiftyBirr, int fivehundredBirr, int orderStatus) {
        this.dealerId = dealerId;
        this.userId = userId;
        this.agentId = agentId;
        this.orderDate = orderDate;
        this.orderAmount = orderAmount;
        this.paymentMethod = paymentMethod;
        this.paymentRemark = paymentRemark;
        this.fiveBirr = fiveBirr;
        this.tenBirr = tenBirr;
        this.fifteenBirr = fifteenBirr;
        this.twentyfiveBirr = twentyfiveBirr;
        this.fiftyBirr = fiftyBirr;
        this.hundredBirr = hundredBirr;
        this.twohundredfiftyBirr = twohundredfiftyBirr;
        this.fivehundredBirr = fivehundredBirr;
        this.orderStatus = orderStatus;
    }

    /**
     * Full form in which orderId comes first and orderDate follows agentId; otherwise the order
     * matches the shorter constructor, and the two overloads are told apart by their seventeen and
     * fifteen parameters.
     */
    public Orders(int orderId, int dealerId, int userId, int agentId, String orderDate, double orderAmount, int paymentMethod, String paymentRemark, int fiveBirr, int tenBirr, int fifteenBirr, int twentyfiveBirr, int fiftyBirr, int hundredBirr, int twohundredfiftyBirr, int fivehundredBirr, int orderStatus) {
        this.orderId = orderId;
        this.dealerId = dealerId;
        this.userId = userId;
        this.agentId = agentId;
        this.orderDate = orderDate;
        this.orderAmount = orderAmount;
        this.paymentMethod = paymentMethod;
        this.paymentRemark = paymentRemark;
        this.fiveBirr = fiveBirr;
        this.tenBirr = tenBirr;
        this.fifteenBirr = fifteenBirr;
        this.twentyfiveBirr = twentyfiveBirr;
        this.fiftyBirr = fiftyBirr;
        this.hundredBirr = hundredBirr;
        this.twohundredfiftyBirr = twohundredfiftyBirr;
        this.fivehundredBirr = fivehundredBirr;
        this.orderStatus = orderStatus;
    }
}
