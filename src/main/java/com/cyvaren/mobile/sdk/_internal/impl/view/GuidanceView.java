// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.view;

/**
 * The view a GuidancePresenter shows the capture guidance on; nothing in the SDK calls a member of it.
 */
public interface GuidanceView {
}
