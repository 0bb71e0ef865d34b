package app.ui;

import java.util.Map;

public interface AnalyticsTracker2 {

	/**
	 * Each event is passed as a map of string keys to string values.
	 */
	void track(Map<String, String> eventBundle);

	void reset();
}
