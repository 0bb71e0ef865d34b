// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.view.ViewEvent;

/** The ViewEvent ProviderModule.provideViewEvent binds. */
public class ViewEventSource implements ViewEvent {
}
