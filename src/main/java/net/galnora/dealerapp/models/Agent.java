/*
 * Carries one agent's id, name, photo value and mobile number, mapped from snake_case JSON keys
 * through Gson annotations, with getters, setters and an all-fields constructor.
 */
package net.galnora.dealerapp.models;

import com.google.gson.annotations.SerializedName;

public class Agent {
    @SerializedName("agent_id")
    private String agentId;
    @SerializedName("full_name")
    private String fullName;
    /**
     * Held as an unparsed string; this class does not load, decode or check it.
     */
    @SerializedName("agent_photo")
    private String agentPhoto;
    @SerializedName("mobile_number")
    private String mobileNumber;

    public String getAgentId() {
        return agentId;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Arguments follow the field declaration order (id, name, photo, number), not the alphabetical
     * order of the getters; all four are Strings, so a swap is not caught at compile time.
     */
    public Agent(String agentId, String fullName, String agentPhoto, String mobileNumber) {
        this.agentId = agentId;
        this.fullName = fullName;
        this.agentPhoto = agentPhoto;
        this.mobileNumber = mobileNumber;
    }
}
