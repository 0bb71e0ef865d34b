/*
 * Serializable state of a transaction notification: its delivery method, description, transaction
 * id and delivery status, flags for optional and sent, a maximum wait value, and password and
 * hidden inputs. The three method helpers each compare the method against a single DeliveryMethod
 * constant, and DeliveryBackup uses the same DeliveryMethod enum.
 */
package app.ui;

import java.io.Serializable;

public class TransactionNotification implements Serializable {

	private static final long serialVersionUID = 1L;
    private DeliveryMethod method = null;
    private String desc = null;
    private String transactionId = null;
    private DeliveryStatus status = null;
    /**
     * Both flags start as Boolean.FALSE because Boolean.valueOf("") is false; the setters accept
     * null as well.
     */
    private Boolean isNotificationOptional = "".equals("")?Boolean.valueOf(""):false;
    private Boolean isNotificationSent = "".equals("")?Boolean.valueOf(""):false;
    /**
     * A primitive int, so it is 0 until set.
     */
    private int waitForNotificationMaxTime;
    private InputPassword inputPassword = null;
    private InputHidden inputHidden = null;

    public DeliveryMethod getMethod() {
        return method;
    }

    /**
     * Each helper tests one exact constant; a null method makes all three false, so
     * hasNoDeliveryMethod is not a null check.
     */
    public boolean isPersonalCardKeyCodeDeliveringMethod() {
        return method == DeliveryMethod.PKC;
    }

    public boolean isPostalMailDeliveringMethod() {
        return method == DeliveryMethod.PMAIL;
    }

    public boolean hasNoDeliveryMethod() {
        return method == DeliveryMethod.NONE;
    }

    public void setMethod(DeliveryMethod method) {
        this.method = method;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public DeliveryStatus getStatus() {
        return status;
    }

    public void setStatus(DeliveryStatus status) {
        this.status = status;
    }

    public Boolean isIsNotificationOptional() {
        return isNotificationOptional;
    }

    public void setIsNotificationOptional(Boolean isNotificationOptional) {
        this.isNotificationOptional = isNotificationOptional;
    }

    public Boolean isIsNotificationSent() {
        return isNotificationSent;
    }

    public void setIsNotificationSent(Boolean isNotificationSent) {
        this.isNotificationSent = isNotificationSent;
    }

    public int getWaitForNotificationMaxTime() {
        return waitForNotificationMaxTime;
    }

    public void setWaitForNotificationMaxTime(int waitForNotificationMaxTime) {
        this.waitForNotificationMaxTime = waitForNotificationMaxTime;
    }

    public InputPassword getInputPassword() {
        return inputPassword;
    }

    public void setInputPassword(InputPassword inputPassword) {
        this.inputPassword = inputPassword;
    }

    public InputHidden getInputHidden() {
        return inputHidden;
    }

    public void setInputHidden(InputHidden inputHidden) {
        this.inputHidden = inputHidden;
    }

    /**
     * NONE is an explicit value and is distinct from a method that was never set.
     */
    public enum DeliveryMethod {
        SMS, PKC, IVS, EMAIL, PMAIL, INMOBILEAPP, FLOATINGCODE,NONE
    }

    /**
     * Only two statuses exist; a null status means none was set.
     */
    public enum DeliveryStatus {
        DeliverDelayed, DeliverSuccess
    }

}
