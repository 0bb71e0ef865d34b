// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.VideoResource;

/** The video resource read from the app's assets (CameraResourceModule's "_asset_" binding). */
public class AssetResourceSource implements VideoResource {
}
