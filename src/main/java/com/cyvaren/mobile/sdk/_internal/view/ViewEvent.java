// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.view;

/** What ProviderModule.provideViewEvent binds (ViewEventFactory); nothing calls a member of it. */
public interface ViewEvent {
}
