// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.source;

/** What UtilityModule makes the SDK's Utility from. */
public interface Source {
}
