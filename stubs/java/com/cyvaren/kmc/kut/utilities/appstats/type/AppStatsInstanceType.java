// Stands in for the kmc capture SDK's app-stats instance types (com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType),
// which no registry serves.
package com.cyvaren.kmc.kut.utilities.appstats.type;

public enum AppStatsInstanceType { INST_TYPE_IMAGE_CAPTURE }
