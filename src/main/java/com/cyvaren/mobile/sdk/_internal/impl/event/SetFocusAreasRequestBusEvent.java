// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/** A request on the SDK's bus to set the camera's focus areas; DebugPresenter keeps the last one to show it. */
public class SetFocusAreasRequestBusEvent {
}
