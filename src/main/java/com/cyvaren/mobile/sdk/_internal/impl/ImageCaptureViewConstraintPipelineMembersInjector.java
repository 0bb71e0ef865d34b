package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraController;
import com.cyvaren.mobile.sdk.capture2.CaptureStateConstraint;
import com.cyvaren.mobile.sdk.capture2.ImageCaptureConstraint;
import com.cyvaren.mobile.sdk.capture2.LevelConstraint;
import com.cyvaren.mobile.sdk.capture2.LevelStateConstraint;
import com.cyvaren.mobile.sdk.capture2.PageDetectionConstraint;
import com.cyvaren.mobile.sdk.capture2.PreviewStateConstraint;
import com.cyvaren.mobile.sdk.capture2.RealtimeVideoConstraint;
import com.cyvaren.mobile.sdk.capture.DisplayConstraint;
import com.cyvaren.mobile.sdk.capture.SurfaceConstraint;

import app.ui.Uh;
import app.ui.Xr;

/**
 * Fills every dependency field of a pipeline from its own provider. The field names do not follow
 * the provider types: visualConstraint receives the app-stats logger and orientationListener the
 * RotationListener.
 */
public final class ImageCaptureViewConstraintPipelineMembersInjector implements Uh<ImageCaptureViewConstraintPipeline> {
	private final Xr<IBus> busProvider;
	private final Xr<ImageCaptureConstraint> imageCaptureConstraintProvider;
	private final Xr<RealtimeVideoConstraint> realtimeVideoConstraintProvider;
	private final Xr<PageDetectionConstraint> pageDetectionConstraintProvider;
	private final Xr<LevelConstraint> levelConstraintProvider;
	private final Xr<CaptureStateConstraint> captureStateConstraintProvider;
	private final Xr<LevelStateConstraint> levelStateConstraintProvider;
	private final Xr<PreviewStateConstraint> previewStateConstraintProvider;
	private final Xr<RotationListener> rotationListenerProvider;
	private final Xr<ImageCaptureAppStatsLogger> appStatsLoggerProvider;
	private final Xr<SurfaceConstraint> surfaceConstraintProvider;
	private final Xr<DisplayConstraint> displayConstraintProvider;
	private final Xr<CameraController> cameraControllerProvider;

	/**
	 * The order of field writes is fixed in injectPipelineMembers, which this delegates to.
	 */
	@Override
	public final void injectMembers(ImageCaptureViewConstraintPipeline instance) {
		injectPipelineMembers(instance);
	}

	/**
	 * Providers are only stored here. No get() is called until injection.
	 */
	public ImageCaptureViewConstraintPipelineMembersInjector(Xr<IBus> busProvider, Xr<ImageCaptureConstraint> imageCaptureConstraintProvider, Xr<RealtimeVideoConstraint> realtimeVideoConstraintProvider, Xr<PageDetectionConstraint> pageDetectionConstraintProvider, Xr<LevelConstraint> levelConstraintProvider, Xr<CaptureStateConstraint> captureStateConstraintProvider, Xr<LevelStateConstraint> levelStateConstraintProvider, Xr<PreviewStateConstraint> previewStateConstraintProvider, Xr<RotationListener> rotationListenerProvider, Xr<ImageCaptureAppStatsLogger> appStatsLoggerProvider, Xr<SurfaceConstraint> surfaceConstraintProvider, Xr<DisplayConstraint> displayConstraintProvider, Xr<CameraController> cameraControllerProvider) {
		this.busProvider = busProvider;
		this.imageCaptureConstraintProvider = imageCaptureConstraintProvider;
		this.realtimeVideoConstraintProvider = realtimeVideoConstraintProvider;
		this.pageDetectionConstraintProvider = pageDetectionConstraintProvider;
		this.levelConstraintProvider = levelConstraintProvider;
		this.captureStateConstraintProvider = captureStateConstraintProvider;
		this.levelStateConstraintProvider = levelStateConstraintProvider;
		this.previewStateConstraintProvider = previewStateConstraintProvider;
		this.rotationListenerProvider = rotationListenerProvider;
		this.appStatsLoggerProvider = appStatsLoggerProvider;
		this.surfaceConstraintProvider = surfaceConstraintProvider;
		this.displayConstraintProvider = displayConstraintProvider;
		this.cameraControllerProvider = cameraControllerProvider;
	}

	public static Uh<ImageCaptureViewConstraintPipeline> create(Xr<IBus> busProvider, Xr<ImageCaptureConstraint> imageCaptureConstraintProvider, Xr<RealtimeVideoConstraint> realtimeVideoConstraintProvider, Xr<PageDetectionConstraint> pageDetectionConstraintProvider, Xr<LevelConstraint> levelConstraintProvider, Xr<CaptureStateConstraint> captureStateConstraintProvider, Xr<LevelStateConstraint> levelStateConstraintProvider, Xr<PreviewStateConstraint> previewStateConstraintProvider, Xr<RotationListener> rotationListenerProvider, Xr<ImageCaptureAppStatsLogger> appStatsLoggerProvider, Xr<SurfaceConstraint> surfaceConstraintProvider, Xr<DisplayConstraint> displayConstraintProvider, Xr<CameraController> cameraControllerProvider) {
		return new ImageCaptureViewConstraintPipelineMembersInjector(busProvider, imageCaptureConstraintProvider, realtimeVideoConstraintProvider, pageDetectionConstraintProvider, levelConstraintProvider, captureStateConstraintProvider, levelStateConstraintProvider, previewStateConstraintProvider, rotationListenerProvider, appStatsLoggerProvider, surfaceConstraintProvider, displayConstraintProvider, cameraControllerProvider);
	}

	public final void injectPipelineMembers(ImageCaptureViewConstraintPipeline instance) {
		// A null instance is rejected before any provider is queried, so no provider side effects
		// occur.
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// busProvider is queried twice: once for this direct field write and again for setBus
			// at the end.
			instance._bus = busProvider.get();
			instance.firstConstraint = imageCaptureConstraintProvider.get();
			instance.secondConstraint = realtimeVideoConstraintProvider.get();
			instance.thirdConstraint = pageDetectionConstraintProvider.get();
			instance.fourthConstraint = levelConstraintProvider.get();
			instance.fifthConstraint = captureStateConstraintProvider.get();
			instance.sixthConstraint = levelStateConstraintProvider.get();
			instance.seventhConstraint = previewStateConstraintProvider.get();
			instance.orientationListener = rotationListenerProvider.get();
			// appStatsLoggerProvider is consulted once per injection, so each injected pipeline
			// gets whatever logger that single get() returns.
			instance.visualConstraint = appStatsLoggerProvider.get();
			instance.surfaceConstraint = surfaceConstraintProvider.get();
			instance.displayConstraint = displayConstraintProvider.get();
			instance.cameraController = cameraControllerProvider.get();
			// setBus runs after every other field is assigned, so anything it does can already see
			// all constraints, the listener, the logger and the camera controller. Keep it last.
			instance.setBus(busProvider.get());
		}
	}

	/**
	 * Unlike injectPipelineMembers, this writes only _bus and never calls setBus. A null instance
	 * fails with a plain NullPointerException at the field write.
	 */
	public static void injectBus(ImageCaptureViewConstraintPipeline instance, Xr<IBus> busProvider) {
		instance._bus = busProvider.get();
	}

	/**
	 * Each single-field injector calls its provider exactly once and skips both the null check and
	 * setBus.
	 */
	public static void injectFirstConstraint(ImageCaptureViewConstraintPipeline instance, Xr<ImageCaptureConstraint> imageCaptureConstraintProvider) {
		instance.firstConstraint = imageCaptureConstraintProvider.get();
	}

	public static void injectSecondConstraint(ImageCaptureViewConstraintPipeline instance, Xr<RealtimeVideoConstraint> realtimeVideoConstraintProvider) {
		instance.secondConstraint = realtimeVideoConstraintProvider.get();
	}

	public static void injectThirdConstraint(ImageCaptureViewConstraintPipeline instance, Xr<PageDetectionConstraint> pageDetectionConstraintProvider) {
		instance.thirdConstraint = pageDetectionConstraintProvider.get();
	}

	public static void injectFourthConstraint(ImageCaptureViewConstraintPipeline instance, Xr<LevelConstraint> levelConstraintProvider) {
		instance.fourthConstraint = levelConstraintProvider.get();
	}

	public static void injectFifthConstraint(ImageCaptureViewConstraintPipeline instance, Xr<CaptureStateConstraint> captureStateConstraintProvider) {
		instance.fifthConstraint = captureStateConstraintProvider.get();
	}

	public static void injectSixthConstraint(ImageCaptureViewConstraintPipeline instance, Xr<LevelStateConstraint> levelStateConstraintProvider) {
		instance.sixthConstraint = levelStateConstraintProvider.get();
	}

	public static void injectSeventhConstraint(ImageCaptureViewConstraintPipeline instance, Xr<PreviewStateConstraint> previewStateConstraintProvider) {
		instance.seventhConstraint = previewStateConstraintProvider.get();
	}

	public static void injectOrientationListener(ImageCaptureViewConstraintPipeline instance, Xr<RotationListener> rotationListenerProvider) {
		instance.orientationListener = rotationListenerProvider.get();
	}

	/**
	 * The app-stats logger goes into the field named visualConstraint, matching
	 * injectPipelineMembers.
	 */
	public static void injectVisualConstraint(ImageCaptureViewConstraintPipeline instance, Xr<ImageCaptureAppStatsLogger> appStatsLoggerProvider) {
		instance.visualConstraint = appStatsLoggerProvider.get();
	}

	public static void injectSurfaceConstraint(ImageCaptureViewConstraintPipeline instance, Xr<SurfaceConstraint> surfaceConstraintProvider) {
		instance.surfaceConstraint = surfaceConstraintProvider.get();
	}

	public static void injectDisplayConstraint(ImageCaptureViewConstraintPipeline instance, Xr<DisplayConstraint> displayConstraintProvider) {
		instance.displayConstraint = displayConstraintProvider.get();
	}

	public static void injectCameraController(ImageCaptureViewConstraintPipeline instance, Xr<CameraController> cameraControllerProvider) {
		instance.cameraController = cameraControllerProvider.get();
	}
}
