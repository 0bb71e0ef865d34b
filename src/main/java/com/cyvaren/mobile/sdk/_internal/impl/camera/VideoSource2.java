// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.VideoSink;

/** The VideoSink CameraResourceModule.provideVideoSink binds. */
public class VideoSource2 implements VideoSink {
}
