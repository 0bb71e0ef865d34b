package app.ui;

import java.util.Map;

public interface AnalyticsTracker2 {

	/**
	 * Each event is passed as a map of string keys to string values.
	 */
	void track(Map<String, String> eventBundle);

	void reset();

	/** An event whose screen, subspace and space are its category. */
	static void trackEvent(String category, String action, String label) {
		AnalyticsTracker3.trackEventWithDefaults(category, action, label, null, null, null, 8 | 16 | 32);
	}
}
