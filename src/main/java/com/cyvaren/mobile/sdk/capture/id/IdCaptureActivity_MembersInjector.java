/*
 * Dagger members injector for IdCaptureActivity. It keeps eight providers. Six feed fields
 * declared in CaptureActivity and are applied through that class's own injector helpers. The other
 * two feed this subclass's _detector and frameView fields directly. Each injectMembers call
 * fetches a value from every provider at that moment, so whether instances are shared across
 * activities depends on how each provider is scoped.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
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

public final class IdCaptureActivity_MembersInjector implements MembersInjector<IdCaptureActivity> {
  /**
   * Providers are stored rather than values. Nothing is resolved until injectMembers or an inject_
   * method runs.
   */
  private final Provider<PermissionChecker> permissionChecker;
  private final Provider<IImageStorage> imageStorage;
  private final Provider<ImageParamsStore> imageParamsStore;
  private final Provider<CaptureController> captureController;
  private final Provider<ButtonsBarView> buttonsBarView;
  private final Provider<StringIdGenerator> stringIdGenerator;
  private final Provider<IDocumentDetector> detector;
  private final Provider<IOverlayView> frameView;

  public IdCaptureActivity_MembersInjector(Provider<PermissionChecker> permissionChecker, Provider<IImageStorage> imageStorage, Provider<ImageParamsStore> imageParamsStore, Provider<CaptureController> captureController, Provider<ButtonsBarView> buttonsBarView, Provider<StringIdGenerator> stringIdGenerator, Provider<IDocumentDetector> detector, Provider<IOverlayView> frameView) {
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
   * Static factory that only calls the constructor with the same eight providers in the same
   * order.
   */
  public static MembersInjector<IdCaptureActivity> create(Provider<PermissionChecker> permissionChecker, Provider<IImageStorage> imageStorage, Provider<ImageParamsStore> imageParamsStore, Provider<CaptureController> captureController, Provider<ButtonsBarView> buttonsBarView, Provider<StringIdGenerator> stringIdGenerator, Provider<IDocumentDetector> detector, Provider<IOverlayView> frameView) {  
      return new IdCaptureActivity_MembersInjector(permissionChecker, imageStorage, imageParamsStore, captureController, buttonsBarView, stringIdGenerator, detector, frameView);
  }

  @Override
  public final void injectMembers(IdCaptureActivity instance) {  
      // Fails fast with an explicit message instead of letting a null surface from the first field
      // write.
      if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, then the subclass's own, following the class hierarchy.
    CaptureActivity_MembersInjector.inject_permissionChecker(instance, permissionChecker);
    CaptureActivity_MembersInjector.inject_imageStorage(instance, imageStorage);
    CaptureActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStore);
    CaptureActivity_MembersInjector.inject_captureController(instance, captureController);
    CaptureActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarView);
    CaptureActivity_MembersInjector.inject_stringIdGenerator(instance, stringIdGenerator);
    // Writing the fields directly works because _detector and frameView carry no access modifier,
    // which makes them package-private, and this class is in the same package.
    instance._detector = detector.get();
    instance.frameView = frameView.get();
  }

  /**
   * Sets a single field from its provider, for callers that inject fields one at a time instead of
   * through injectMembers.
   */
  public static void inject_detector(IdCaptureActivity instance, Provider<IDocumentDetector> detector) {  
    instance._detector = detector.get();
  }

  public static void inject_frameView(IdCaptureActivity instance, Provider<IOverlayView> frameView) {  
    instance.frameView = frameView.get();
  }
}
