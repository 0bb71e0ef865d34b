// Stands in for the kmc capture SDK's property-change statistics client
// (com.cyvaren.kmc.kut.utilities.appstats.PropChangeAppStatsClient), which no registry serves: like
// AppStatsClient, the records it is asked to log are dropped.
package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType;

public class PropChangeAppStatsClient extends AppStatsClient {
	public PropChangeAppStatsClient(String instanceId, AppStatsInstanceType instanceType, boolean ownsSession) {
		super(instanceId, instanceType, ownsSession);
	}

	public void logAppStats(AppStatsEventIDType eventType, AppStatsPropertyType property, String oldValue, String newValue) {}
}
