/*
 * Listens on the bus for capture-session and camera events and turns them into app-stats records.
 * Setting changes go to a property-change client as old/new string pairs, while state transitions
 * and captures go to an image-capture client. Both clients share one instance id, generated once
 * per logger. The logger registers itself in its constructor, and a session must be created before
 * it can be dismissed. Each handler compares the event with the last value kept in a field and
 * stores the new value afterwards.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.kmc.kui.uicontrols.appstats.ImgCaptureAppStatsClient;
import com.cyvaren.kmc.kui.uicontrols.data.PageDetectMode;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClient;
import com.cyvaren.kmc.kut.utilities.appstats.PropChangeAppStatsClient;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.CaptureRequestedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ContinuousCaptureModeEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelPitchThresholdEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelRollThresholdEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PageDetectModeEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PageDetectedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewSettingEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SessionCreateEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SessionDismissEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.StabilityThresholdEvent;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

public class ImageCaptureAppStatsLogger {
	private final String sessionInstanceId = AppStatsClient.genInstanceId();
	private ImgCaptureAppStatsClient imageCaptureStats = new
			ImgCaptureAppStatsClient(sessionInstanceId ,
					AppStatsInstanceType.INST_TYPE_IMAGE_CAPTURE, true);

	private PropChangeAppStatsClient propertyChangeStats =
			new PropChangeAppStatsClient(sessionInstanceId ,
					AppStatsInstanceType.INST_TYPE_IMAGE_CAPTURE, false);
	private IBus _bus;

	@Inject
	public ImageCaptureAppStatsLogger(IBus bus) {
		_bus = bus;
		// All field initializers, including those declared below this constructor, run before this
		// body, so handlers registered here already see their starting values.
		bus.register(this);
	}

  /*
  ** Capture Properties
   */
	private int levelPitchThreshold= -1;
	/**
	 * Thresholds start at -1, like the pitch threshold above, so the first change of each logs
	 * "-1" as its old value; e.g. a first roll event of 5 logs -1 to 5.
	 */
	private int levelRollThreshold= -1;
	private int stabilityThreshold = -1;
	private boolean continuousCaptureMode =  false;

	/**
	 * A first page-detect mode event logs OFF as its old value.
	 */
	private PageDetectMode pageDetectMode = PageDetectMode.OFF;

	private boolean stabilityState = false;
	private boolean levelnessState = false;
	private boolean focusActive =  false;
	private boolean pageDetectState = false;

	/**
	 * Guards session pairing: creating throws if this is already true, dismissing throws if it is
	 * false.
	 */
	private boolean sessionActive = false;
	private AppStatsEventIDType lastCaptureEventType;
	/**
	 * Set by onCaptureRequested and read by onImageCaptured, which tags the captured image with
	 * the request's event type; the pending flag is set for explicit as well as forced requests.
	 */
	private boolean forcedCapturePending;

	@Subscribe
	public void onSessionCreated(SessionCreateEvent event) {
		if(sessionActive) throw new KmcRuntimeException(ErrorInfo.KMC_GN_SESSION_CREATE_ERROR);
		imageCaptureStats.appStatsSessionCreate();
		// The property-change session is opened under the capture client's instance id.
		propertyChangeStats.appStatsSessionCreate(imageCaptureStats.getInstanceId());
		sessionActive = true;
	}

	@Subscribe
	public void onSessionDismissed(SessionDismissEvent event) {
		if(!sessionActive) throw new KmcRuntimeException(ErrorInfo.KMC_GN_SESSION_DISMISS_ERROR);
		imageCaptureStats.appStatsSessionDismiss();
		sessionActive = false;
	}

	@Subscribe
	public void onLevelPitchThresholdChanged(LevelPitchThresholdEvent event) {
		int oldValue = levelPitchThreshold;
		int newValue = event.threshold;
		// Logging runs first with the old value; the finally stores the new threshold even when
		// logging throws.
		try {
			propertyChangeStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
					AppStatsPropertyType.PROP_TYPE_LEVEL_PITCH_THRESHOLD, Integer.toString(oldValue), Integer.toString(newValue));
		} finally {
			levelPitchThreshold = event.threshold;
		}
	}

	@Subscribe
	public void onLevelRollThresholdChanged(LevelRollThresholdEvent event) {
		int oldValue = levelRollThreshold;
		int newValue = event.threshold;
		try {
			propertyChangeStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
					AppStatsPropertyType.PROP_TYPE_LEVEL_ROLL_THRESHOLD, Integer.toString(oldValue), Integer.toString(newValue));
		} finally {
			levelRollThreshold = newValue;
		}
	}

	@Subscribe
	public void onLevelnessChanged(LevelChangedEvent event) {
		int currentState = levelnessState?1:0;
		int valueInEvent = event.level?1:0;
		// Logs only on a transition, so repeats record nothing; starting from false, two true
		// events give one record with value 1.
		if(currentState != valueInEvent) {
			try {
				imageCaptureStats.setEventValue(valueInEvent);
				imageCaptureStats.logAppStats(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_LEVELNESS);
			} finally {
				levelnessState = valueInEvent!=0;
			}
		} else {
			levelnessState = valueInEvent!=0;
		}
	}

	@Subscribe
	public void onContinuousCaptureModeChanged(ContinuousCaptureModeEvent event)
	{
		// Booleans are logged as ON/OFF strings.
		String oldValue = continuousCaptureMode?"ON":"OFF";
		String newValue = event.enabled?"ON":"OFF";
		try {
			propertyChangeStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
					AppStatsPropertyType.PROP_CONTINUOUS_CAPTURE_MODE, oldValue, newValue);
		} finally {
			continuousCaptureMode = event.enabled;
		}
	}


	@Subscribe
	public void onPageDetectModeChanged(PageDetectModeEvent event)
	{
		PageDetectMode oldValue = pageDetectMode;
		PageDetectMode newValue = event.mode;
		try {
			propertyChangeStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
					AppStatsPropertyType.PROP_PAGE_DETECT_MODE, oldValue.name(), newValue.name());
		} finally {
			pageDetectMode = newValue;
		}
	}

	@Subscribe
	public void onStabilityThresholdChanged(StabilityThresholdEvent event)
	{
		int oldValue = stabilityThreshold;
		int newValue = event.delay;
		try {
			propertyChangeStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
					AppStatsPropertyType.PROP_TYPE_STABILITY_THRESHOLD, Integer.toString(oldValue), Integer.toString(newValue));
		} finally {
			stabilityThreshold = newValue;
		}
	}

	/**
	 * Stability arrives through PreviewSettingEvent's stable flag and follows the same transition
	 * rule as levelness, with one finally that stores the state whether or not a record was
	 * logged.
	 */
	@Subscribe
	public void onStabilityChanged(PreviewSettingEvent event)
	{
		int valueInEvent = event.stable?1:0;
		try {
			if (valueInEvent != (stabilityState ? 1 : 0)) {
				imageCaptureStats.setEventValue(valueInEvent);
				imageCaptureStats.logAppStats(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_STABILITY);
			}
		} finally {
			stabilityState = valueInEvent != 0;
		}
	}

	@Subscribe
	public void onCaptureRequested(CaptureRequestedEvent event)
	{
		// Explicit requests log the explicit-capture event, others the forced-capture event, each
		// with value 1.
		AppStatsEventIDType eventType = event.explicit?
				AppStatsEventIDType.APP_STATS_IMG_EXP_CAPTURE_EVENT:
				AppStatsEventIDType.APP_STATS_IMG_FORCE_CAPTURE_EVENT;
		imageCaptureStats.setEventValue(1);
		imageCaptureStats.logAppStats(eventType);
		lastCaptureEventType = eventType;
		forcedCapturePending = true;
	}

	@Subscribe
	public void onImageCaptured(ImageCapturedBusEvent event)
	{
		imageCaptureStats.setEventValue(1);
		// A pending request makes the capture record reuse that request's event type with the
		// image ID; otherwise the plain capture event is logged. Either way the flag is cleared,
		// so one request tags only the next image.
		if(forcedCapturePending)
		{
			imageCaptureStats.logAppStats(lastCaptureEventType, event.image.getImageID());
			forcedCapturePending = false;
		} else {
			// The assignment inside the argument remembers the plain capture type as the last one.
			imageCaptureStats.logAppStats(lastCaptureEventType = AppStatsEventIDType.
					APP_STATS_IMG_CAPTURE_EVENT, event.image.getImageID());
			forcedCapturePending = false;
		}
	}

	@Subscribe
	public void onPageDetectChanged(PageDetectedEvent event)
	{
		int valueInEvent = event.detected?1:0;
		int currentState = pageDetectState?1:0;
		// Like levelness and focus, page detection logs only when the detected flag changes.
		if(currentState != valueInEvent) {
			try {
				imageCaptureStats.setEventValue(valueInEvent);
				imageCaptureStats.logAppStats(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_PAGEDETECT);
			} finally {
				pageDetectState = valueInEvent != 0;
			}
		} else {
			pageDetectState = valueInEvent != 0;
		}
	}

	@Subscribe
	public void onFocusChanged(FocusChangedEvent event)
	{
		int currentState = focusActive?1:0;
		int valueInEvent = event.focused?1:0;
		if(currentState != valueInEvent)
		{
			try {
				imageCaptureStats.setEventValue(valueInEvent);
				imageCaptureStats.logAppStats(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_FOCUS);
			} finally {
				focusActive = valueInEvent != 0;
			}
		} else {
			focusActive = valueInEvent != 0;
		}
	}
}
