/*
 * Pairs each push type with the NotificationPayload subclass that getPushContentClass returns for
 * it.
 */
package app.ui;

public enum PushType {

	SECURITY(SecurityNotification.class),
	NOMO(SpidNotification.class);

	private Class<? extends NotificationPayload> pushContentClass;

	PushType(Class<? extends NotificationPayload> stringClass) {
		pushContentClass = stringClass;
	}

	public final Class getPushContentClass() {
		return pushContentClass;
	}
}
