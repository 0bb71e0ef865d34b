/*
 * Binds concrete camera classes to the interfaces other code asks for. Each method takes an
 * implementation and returns that same object typed as its interface, with no wrapping or checks.
 * The factories in this package call these methods after fetching the argument from an injected
 * Provider.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.camera.CameraController;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.camera.VideoResource;
import com.cyvaren.mobile.sdk._internal.camera.VideoSink;
import com.cyvaren.mobile.sdk._internal.impl.camera.AssetResourceSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.CaptureTargetSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.FileResourceSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoResourceSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoSource2;

import javax.inject.Named;

public class CameraResourceModule {

    IVideoResourceProvider provideVideoResource(VideoResourceSource VideoResourceSource) {
        return VideoResourceSource;
    }

    @Named("_file_")
    VideoResource provideFileResource(FileResourceSource FileResourceSource) {
        return FileResourceSource;
    }

    VideoSink provideVideoSink(VideoSource2 videoSource) {
        return videoSource;
    }

    CameraController provideCaptureTarget(CaptureTargetSource CaptureTargetSource) {
        return CaptureTargetSource;
    }

    @Named("_asset_")
    VideoResource provideAssetResource(AssetResourceSource AssetResourceSource) {
        return AssetResourceSource;
    }
}
