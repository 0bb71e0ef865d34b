// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.view;

/** The presenter a CaptureView is given (ViewMembersInjector); nothing calls a member of it. */
public interface Presenter {
}
