// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.focus;

/** The focus configuration ProviderComponent makes a camera feed from. */
public interface FocusController {
}
