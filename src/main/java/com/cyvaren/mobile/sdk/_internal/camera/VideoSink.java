// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/** What CameraResourceModule.provideVideoSink binds; nothing calls a member of it. */
public interface VideoSink {
}
