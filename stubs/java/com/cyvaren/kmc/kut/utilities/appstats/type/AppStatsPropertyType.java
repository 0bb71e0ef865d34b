// Stands in for the kmc capture SDK's app-stats property types (com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType),
// which no registry serves.
package com.cyvaren.kmc.kut.utilities.appstats.type;

public enum AppStatsPropertyType { PROP_TYPE_LEVEL_PITCH_THRESHOLD, PROP_TYPE_LEVEL_ROLL_THRESHOLD, PROP_TYPE_STABILITY_THRESHOLD, PROP_CONTINUOUS_CAPTURE_MODE, PROP_PAGE_DETECT_MODE }
