// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.utility;

/** What UtilityModule provides (ProvideUtilityFactory). */
public interface Utility {
}
