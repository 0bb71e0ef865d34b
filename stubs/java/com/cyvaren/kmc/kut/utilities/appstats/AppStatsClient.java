// Stands in for the kmc capture SDK's usage-statistics client (com.cyvaren.kmc.kut.utilities.appstats.AppStatsClient),
// which no registry serves. No statistics store is rebuilt: a client keeps its instance id, session
// state and event value, and the records it is asked to log are dropped.
package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;

import java.util.UUID;

public class AppStatsClient {
	private final String instanceId;
	private final AppStatsInstanceType instanceType;
	private final boolean ownsSession;
	private String parentInstanceId;
	private boolean sessionOpen;
	private int eventValue;

	public AppStatsClient(String instanceId, AppStatsInstanceType instanceType, boolean ownsSession) {
		this.instanceId = instanceId;
		this.instanceType = instanceType;
		this.ownsSession = ownsSession;
	}

	public static String genInstanceId() { return UUID.randomUUID().toString(); }

	public String getInstanceId() { return instanceId; }

	public void appStatsSessionCreate() { sessionOpen = true; }

	public void appStatsSessionCreate(String parentInstanceId) {
		this.parentInstanceId = parentInstanceId;
		sessionOpen = true;
	}

	public void appStatsSessionDismiss() { sessionOpen = false; }

	public void setEventValue(int value) { eventValue = value; }

	public void logAppStats(AppStatsEventIDType eventType) {}
}
