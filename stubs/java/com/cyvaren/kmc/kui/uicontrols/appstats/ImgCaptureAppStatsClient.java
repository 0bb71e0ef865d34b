// Stands in for the kmc capture SDK's image-capture statistics client
// (com.cyvaren.kmc.kui.uicontrols.appstats.ImgCaptureAppStatsClient), which no registry serves: like
// AppStatsClient, the records it is asked to log are dropped.
package com.cyvaren.kmc.kui.uicontrols.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClient;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;

public class ImgCaptureAppStatsClient extends AppStatsClient {
	public ImgCaptureAppStatsClient(String instanceId, AppStatsInstanceType instanceType, boolean ownsSession) {
		super(instanceId, instanceType, ownsSession);
	}

	public void logAppStats(AppStatsEventIDType eventType, String imageId) {}
}
