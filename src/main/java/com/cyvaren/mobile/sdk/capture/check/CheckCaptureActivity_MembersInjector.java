/*
 * Sets the Provider-supplied dependencies on a check capture activity. injectMembers first hands
 * six Providers to the static helpers of CaptureActivity_MembersInjector, then assigns detector,
 * frameView and imageStorage directly from each Provider's get. Each static inject_ method does
 * one such assignment, so other code can set a single field without building an injector. The
 * injector keeps no values itself, so each injection asks the Providers again.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.settings.PermissionChecker;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the fields of a CheckCaptureActivity from the eight Provider values given at construction. The
 * same injector can be used for any number of activities.
 */
public final class CheckCaptureActivity_MembersInjector implements MembersInjector<CheckCaptureActivity> {

  private final Provider<PermissionChecker> permissionChecker;

  private final Provider<IImageStorage> imageStorage;

  private final Provider<ImageParamsStore> imageParamsStore;

  private final Provider<CaptureController> captureController;

  private final Provider<ButtonsBarView> buttonsBarView;

  private final Provider<StringIdGenerator> stringIdGenerator;

  private final Provider<ICheckDetector> detector;

  private final Provider<IOverlayView> frameView;

  /**
   * Stores the eight Providers as given, with no null checks; a null Provider only fails when
   * injectMembers calls it.
   */
  public CheckCaptureActivity_MembersInjector(
      Provider<PermissionChecker> permissionChecker,
      Provider<IImageStorage> imageStorage,
      Provider<ImageParamsStore> imageParamsStore,
      Provider<CaptureController> captureController,
      Provider<ButtonsBarView> buttonsBarView,
      Provider<StringIdGenerator> stringIdGenerator,
      Provider<ICheckDetector> detector,
      Provider<IOverlayView> frameView) {  
    this.permissionChecker = permissionChecker;
    this.imageStorage = imageStorage;
    this.imageParamsStore = imageParamsStore;
    this.captureController = captureController;
    this.buttonsBarView = buttonsBarView;
    this.stringIdGenerator = stringIdGenerator;
    this.detector = detector;
    this.frameView = frameView;
  }

  /**
   * Does the same as the constructor but returns the result as the MembersInjector interface type.
   */
  public static MembersInjector<CheckCaptureActivity> create(
      Provider<PermissionChecker> permissionChecker,
      Provider<IImageStorage> imageStorage,
      Provider<ImageParamsStore> imageParamsStore,
      Provider<CaptureController> captureController,
      Provider<ButtonsBarView> buttonsBarView,
      Provider<StringIdGenerator> stringIdGenerator,
      Provider<ICheckDetector> detector,
      Provider<IOverlayView> frameView) {  
    return new CheckCaptureActivity_MembersInjector(
        permissionChecker, imageStorage, imageParamsStore, captureController, buttonsBarView, stringIdGenerator, detector, frameView);
  }

  @Override
  public final void injectMembers(CheckCaptureActivity instance) {
    // A null activity fails here, before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in this order; if one throws, the fields set by earlier lines stay set
    // and the later lines never run.
    CaptureActivity_MembersInjector.inject_permissionChecker(instance, permissionChecker);
    CaptureActivity_MembersInjector.inject_imageStorage(instance, imageStorage);
    CaptureActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStore);
    CaptureActivity_MembersInjector.inject_captureController(instance, captureController);
    CaptureActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarView);
    CaptureActivity_MembersInjector.inject_stringIdGenerator(instance, stringIdGenerator);
    instance.detector = detector.get();
    instance.frameView = frameView.get();
    // The imageStorage Provider was already passed to CaptureActivity_MembersInjector above, so it
    // is asked twice per injection; whether both calls return the same object depends on the
    // Provider.
    instance.imageStorage = imageStorage.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check instance for null; by Java's evaluation order
   * the Provider's get runs first and the NullPointerException comes at the assignment.
   */
  public static void inject_detector(CheckCaptureActivity instance, Provider<ICheckDetector> detector) {
    instance.detector = detector.get();
  }

  public static void inject_frameView(CheckCaptureActivity instance, Provider<IOverlayView> frameView) {
    instance.frameView = frameView.get();
  }

  public static void inject_imageStorage(CheckCaptureActivity instance, Provider<IImageStorage> imageStorage) {
    instance.imageStorage = imageStorage.get();
  }
}
