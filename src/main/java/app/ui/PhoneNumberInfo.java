/*
 * Serializable details of a phone number: the number itself, its costs per minute and per call as
 * Money2, a cost label and an optional pricing type.
 */
package app.ui;

import java.io.Serializable;

public class PhoneNumberInfo implements Serializable {
    private Money2 costPerMinute;
    private Money2 costPerCall;
    private String costLabel;
    private PhoneType phoneType;
    private String phoneNumber;

    public Money2 getCostPerMinute() {
        return costPerMinute;
    }

    public void setCostPerMinute(Money2 costPerMinute) {
        this.costPerMinute = costPerMinute;
    }

    public Money2 getCostPerCall() {
        return costPerCall;
    }

    public void setCostPerCall(Money2 costPerCall) {
        this.costPerCall = costPerCall;
    }

    public String getCostLabel() {
        return costLabel;
    }

    public void setCostLabel(String costLabel) {
        this.costLabel = costLabel;
    }

    public PhoneType getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(PhoneType phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Any non-null phoneType marks the number as special, whichever of the three types it is; the
     * number itself is not checked.
     */
    public boolean isSpecialPhoneNumber() {
        return phoneType != null;
    }

    /**
     * Each constant states whether the service and the call are free or paid.
     */
    public enum PhoneType {
        Free_Service_Free_Call, Free_Service_Paid_Call, Paid_Service_Paid_Call
    }

}
