/*
 * Represents a dealer record from JSON, combining the dealer's own id, name, number, pin code,
 * token, status and commission with the id, name and number of the linked agent. Gson fills the
 * fields by their snake_case keys; the class only stores and returns them.
 */
package net.galnora.dealerapp.models;

import com.google.gson.annotations.SerializedName;

public class Dealers {

    @SerializedName("agent_id")
    private String agentId;
    @SerializedName("dealer_id")
    private String dealerId;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("mobile_number")
    private String mobileNumber;
    /**
     * Pin code and token are plain Strings with getters and setters like the other fields; nothing
     * in this class masks or clears them.
     */
    @SerializedName("pin_code")
    private String pinCode;
    @SerializedName("token")
    private String token;
    /**
     * Status is an int code and commission a double; both default to 0 when their keys are
     * missing, so a sent 0 cannot be told apart from an absent value.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("commission")
    private double commission;
    @SerializedName("agent_name")
    private String agentName;
    @SerializedName("agent_number")
    private String agentNumber;

    public String getAgentId() { return agentId; }

    public String getAgentName() { return agentName; }

    public String getAgentNumber() { return agentNumber; }

    public double getCommission() { return commission; }

    public String getDealerId() { return dealerId; }

    public String getFullName() { return fullName; }

    public String getMobileNumber() { return mobileNumber; }

    public String getPinCode() { return pinCode; }

    public int getStatus() { return status; }

    public String getToken() { return token; }

    public void setAgentId(String agentId) { this.agentId = agentId; }

    public void setAgentName(String agentName) { this.agentName = agentName; }

    public void setAgentNumber(String agentNumber) { this.agentNumber = agentNumber; }

    public void setCommission(double commission) { this.commission = commission; }

    public void setDealerId(String dealerId) { this.dealerId = dealerId; }

    public void setFullName(String fullName) { this.fullName = fullName; }

    public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }

    public void setPinCode(String pinCode) { this.pinCode = pinCode; }

    public void setStatus(int status) { this.status = status; }

    public void setToken(String token) { this.token = token; }

    /**
     * Ten arguments in field order, starting with agentId before dealerId; eight are Strings, so
     * swapped positions are not caught by the compiler.
     */
    public Dealers(String agentId, String dealerId, String fullName, String mobileNumber, String pinCode, String token, int status, double commission, String agentName, String agentNumber) {
        this.agentId = agentId;
        this.dealerId = dealerId;
        this.fullName = fullName;
        this.mobileNumber = mobileNumber;
        this.pinCode = pinCode;
        this.token = token;
        this.status = status;
        this.commission = commission;
        this.agentName = agentName;
        this.agentNumber = agentNumber;
    }
}
