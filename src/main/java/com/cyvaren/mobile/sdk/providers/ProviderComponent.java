// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraFeed;
import com.cyvaren.mobile.sdk.focus.AutoFocus;
import com.cyvaren.mobile.sdk.focus.FocusController;

/** Makes the camera feeds that CameraSourceFactory, CameraSourceFromConfigFactory and ComposedCameraSourceFactory provide. */
public interface ProviderComponent {
    /** What a camera feed is made from. */
    interface SourceInput {
    }

    CameraFeed createSource(SourceInput input);

    CameraFeed createFromConfig(FocusController config);

    CameraFeed combineSources(AutoFocus autoFocus, CameraFeed feed);
}
