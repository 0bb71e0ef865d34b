/*
 * Fills a constraint pipeline's fields from thirteen providers: a bus, seven constraints from the
 * capture2 package, a rotation listener, the app-stats logger, surface and display constraints and
 * a camera controller. The full injection assigns every field in a fixed order and ends with
 * setBus. The static inject methods each set one field from a given provider and can be used on
 * their own; none of them calls setBus.
 */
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

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds nothing but the provider references, set once in the constructor and never changed.
 */
public final class ImageCaptureViewConstraintPipelineMembersInjector implements MembersInjector<ImageCaptureViewConstraintPipeline> {
	/**
	 * Queried twice per injection, once for the _bus field and once for setBus, so a provider
	 * returning a new bus each time gives the two different objects.
	 */
	private final Provider<IBus> busProvider;
	private final Provider<ImageCaptureConstraint> imageCaptureConstraintProvider;
	private final Provider<RealtimeVideoConstraint> realtimeVideoConstraintProvider;
	private final Provider<PageDetectionConstraint> pageDetectionConstraintProvider;
	private final Provider<LevelConstraint> levelConstraintProvider;
	private final Provider<CaptureStateConstraint> captureStateConstraintProvider;
	private final Provider<LevelStateConstraint> levelStateConstraintProvider;
	private final Provider<PreviewStateConstraint> previewStateConstraintProvider;
	private final Provider<RotationListener> rotationListenerProvider;
	/**
	 * Feeds the pipeline field named visualConstraint.
	 */
	private final Provider<ImageCaptureAppStatsLogger> appStatsLoggerProvider;
	private final Provider<SurfaceConstraint> surfaceConstraintProvider;
	private final Provider<DisplayConstraint> displayConstraintProvider;
	private final Provider<CameraController> cameraControllerProvider;

	/**
	 * Delegates to injectPipelineMembers, so both entry points behave the same.
	 */
	@Override
	public final void injectMembers(ImageCaptureViewConstraintPipeline instance) {
		injectPipelineMembers(instance);
	}

	/**
	 * Parameter order matches the field list and the static create; each provider has a distinct
	 * generic type, so a swapped argument fails to compile rather than injecting the wrong object.
	 */
	public ImageCaptureViewConstraintPipelineMembersInjector(Provider<IBus> busProvider, Provider<ImageCaptureConstraint> imageCaptureConstraintProvider, Provider<RealtimeVideoConstraint> realtimeVideoConstraintProvider, Provider<PageDetectionConstraint> pageDetectionConstraintProvider, Provider<LevelConstraint> levelConstraintProvider, Provider<CaptureStateConstraint> captureStateConstraintProvider, Provider<LevelStateConstraint> levelStateConstraintProvider, Provider<PreviewStateConstraint> previewStateConstraintProvider, Provider<RotationListener> rotationListenerProvider, Provider<ImageCaptureAppStatsLogger> appStatsLoggerProvider, Provider<SurfaceConstraint> surfaceConstraintProvider, Provider<DisplayConstraint> displayConstraintProvider, Provider<CameraController> cameraControllerProvider) {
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

	/**
	 * Builds a new injector each call; no provider is called until injection.
	 */
	public static MembersInjector<ImageCaptureViewConstraintPipeline> create(Provider<IBus> busProvider, Provider<ImageCaptureConstraint> imageCaptureConstraintProvider, Provider<RealtimeVideoConstraint> realtimeVideoConstraintProvider, Provider<PageDetectionConstraint> pageDetectionConstraintProvider, Provider<LevelConstraint> levelConstraintProvider, Provider<CaptureStateConstraint> captureStateConstraintProvider, Provider<LevelStateConstraint> levelStateConstraintProvider, Provider<PreviewStateConstraint> previewStateConstraintProvider, Provider<RotationListener> rotationListenerProvider, Provider<ImageCaptureAppStatsLogger> appStatsLoggerProvider, Provider<SurfaceConstraint> surfaceConstraintProvider, Provider<DisplayConstraint> displayConstraintProvider, Provider<CameraController> cameraControllerProvider) {
		return new ImageCaptureViewConstraintPipelineMembersInjector(busProvider, imageCaptureConstraintProvider, realtimeVideoConstraintProvider, pageDetectionConstraintProvider, levelConstraintProvider, captureStateConstraintProvider, levelStateConstraintProvider, previewStateConstraintProvider, rotationListenerProvider, appStatsLoggerProvider, surfaceConstraintProvider, displayConstraintProvider, cameraControllerProvider);
	}

	public final void injectPipelineMembers(ImageCaptureViewConstraintPipeline instance) {
		// A null pipeline is rejected with an explicit message before any provider is called.
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// If a provider throws, the fields assigned above it stay set and the rest keep their
			// previous values.
			instance._bus = busProvider.get();
			// firstConstraint through seventhConstraint take, in order, image capture, realtime
			// video, page detection, level, capture state, level state and preview state.
			instance.firstConstraint = imageCaptureConstraintProvider.get();
			instance.secondConstraint = realtimeVideoConstraintProvider.get();
			instance.thirdConstraint = pageDetectionConstraintProvider.get();
			instance.fourthConstraint = levelConstraintProvider.get();
			instance.fifthConstraint = captureStateConstraintProvider.get();
			instance.sixthConstraint = levelStateConstraintProvider.get();
			instance.seventhConstraint = previewStateConstraintProvider.get();
			instance.orientationListener = rotationListenerProvider.get();
			instance.visualConstraint = appStatsLoggerProvider.get();
			instance.surfaceConstraint = surfaceConstraintProvider.get();
			instance.displayConstraint = displayConstraintProvider.get();
			instance.cameraController = cameraControllerProvider.get();
			// setBus runs last, after every field including _bus has been assigned, so it can read
			// the injected constraints.
			instance.setBus(busProvider.get());
		}
	}

	/**
	 * Sets only the _bus field; unlike the full injection it does not call setBus.
	 */
	public static void injectBus(ImageCaptureViewConstraintPipeline instance, Provider<IBus> busProvider) {
		instance._bus = busProvider.get();
	}

	/**
	 * Like the other static inject methods, reads one value from the given provider and writes one
	 * field, with no null check on the instance.
	 */
	public static void injectFirstConstraint(ImageCaptureViewConstraintPipeline instance, Provider<ImageCaptureConstraint> imageCaptureConstraintProvider) {
		instance.firstConstraint = imageCaptureConstraintProvider.get();
	}

	public static void injectSecondConstraint(ImageCaptureViewConstraintPipeline instance, Provider<RealtimeVideoConstraint> realtimeVideoConstraintProvider) {
		instance.secondConstraint = realtimeVideoConstraintProvider.get();
	}

	public static void injectThirdConstraint(ImageCaptureViewConstraintPipeline instance, Provider<PageDetectionConstraint> pageDetectionConstraintProvider) {
		instance.thirdConstraint = pageDetectionConstraintProvider.get();
	}

	public static void injectFourthConstraint(ImageCaptureViewConstraintPipeline instance, Provider<LevelConstraint> levelConstraintProvider) {
		instance.fourthConstraint = levelConstraintProvider.get();
	}

	public static void injectFifthConstraint(ImageCaptureViewConstraintPipeline instance, Provider<CaptureStateConstraint> captureStateConstraintProvider) {
		instance.fifthConstraint = captureStateConstraintProvider.get();
	}

	public static void injectSixthConstraint(ImageCaptureViewConstraintPipeline instance, Provider<LevelStateConstraint> levelStateConstraintProvider) {
		instance.sixthConstraint = levelStateConstraintProvider.get();
	}

	public static void injectSeventhConstraint(ImageCaptureViewConstraintPipeline instance, Provider<PreviewStateConstraint> previewStateConstraintProvider) {
		instance.seventhConstraint = previewStateConstraintProvider.get();
	}

	public static void injectOrientationListener(ImageCaptureViewConstraintPipeline instance, Provider<RotationListener> rotationListenerProvider) {
		instance.orientationListener = rotationListenerProvider.get();
	}

	/**
	 * Writes the logger into visualConstraint, matching the full injection.
	 */
	public static void injectVisualConstraint(ImageCaptureViewConstraintPipeline instance, Provider<ImageCaptureAppStatsLogger> appStatsLoggerProvider) {
		instance.visualConstraint = appStatsLoggerProvider.get();
	}

	public static void injectSurfaceConstraint(ImageCaptureViewConstraintPipeline instance, Provider<SurfaceConstraint> surfaceConstraintProvider) {
		instance.surfaceConstraint = surfaceConstraintProvider.get();
	}

	public static void injectDisplayConstraint(ImageCaptureViewConstraintPipeline instance, Provider<DisplayConstraint> displayConstraintProvider) {
		instance.displayConstraint = displayConstraintProvider.get();
	}

	/**
	 * The full injection assigns cameraController just before setBus.
	 */
	public static void injectCameraController(ImageCaptureViewConstraintPipeline instance, Provider<CameraController> cameraControllerProvider) {
		instance.cameraController = cameraControllerProvider.get();
	}
}
