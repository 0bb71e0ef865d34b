package app.ui;

import java.io.Serializable;

/**
 * Serializable result holding a delivery, backup methods, and a server public key with its hash;
 * every field starts null.
 */
public class DeliveryResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private TransactionNotification delivering;
    private TransactionMethodsConfig backupDeliveryMethods;
    /**
     * The key and its hash are separate strings; setting one never updates the other.
     */
    private String serverPublicKey;
    private String serverPublicKeyHash;

	/**
	 * Every getter returns null until its setter runs, so callers must check each one.
	 */
	public DeliveryResult() {
		delivering = null;
		backupDeliveryMethods = null;
		serverPublicKey = null;
		serverPublicKeyHash = null;
	}
	/**
	 * @return the delivering
	 */
	public TransactionNotification getDelivering() {
		return delivering;
	}
	/**
	 * @param delivering the delivering to set
	 */
	public void setDelivering(TransactionNotification delivering) {
		this.delivering = delivering;
	}
	/**
	 * @return the backupDeliveryMethods
	 */
	public TransactionMethodsConfig getBackupDeliveryMethods() {
		return backupDeliveryMethods;
	}
	/**
	 * @param backupDeliveryMethods the backupDeliveryMethods to set
	 */
	public void setBackupDeliveryMethods(
			TransactionMethodsConfig backupDeliveryMethods) {
		this.backupDeliveryMethods = backupDeliveryMethods;
	}
	/**
	 * @return the serverPublicKey
	 */
	public String getServerPublicKey() {
		return serverPublicKey;
	}
	/**
	 * @param serverPublicKey the serverPublicKey to set
	 */
	public void setServerPublicKey(String serverPublicKey) {
		this.serverPublicKey = serverPublicKey;
	}
	/**
	 * @return the serverPublicKeyHash
	 */
	public String getServerPublicKeyHash() {
		return serverPublicKeyHash;
	}
	/**
	 * @param serverPublicKeyHash the serverPublicKeyHash to set
	 */
	public void setServerPublicKeyHash(String serverPublicKeyHash) {
		this.serverPublicKeyHash = serverPublicKeyHash;
	}
	
	
}
