/*
 * Fills a CaptureView's captureSession and presenter fields from their providers. injectMembers
 * casts its argument, so any other type throws ClassCastException. injectFields rejects null, then
 * sets the capture session before the presenter. Each provider's get is called once per injection.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.capture.CaptureSession;
import com.cyvaren.mobile.sdk._internal.view.Presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViewMembersInjector implements MembersInjector {
  private final Provider<CaptureSession>captureProvider;
  private final Provider<Presenter>presenterProvider;

  @Override
  public final void injectMembers(Object instance) {
    injectFields((CaptureView) instance);
  }

  public ViewMembersInjector(Provider<CaptureSession>captureProvider,
      Provider<Presenter>presenterProvider) {
    this.captureProvider = captureProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CaptureView> create(Provider<CaptureSession>captureProvider,
      Provider<Presenter>presenterProvider) {
    return new ViewMembersInjector(captureProvider, presenterProvider);
  }

  /**
   * Null is rejected up front, before either provider is called.
   */
  public final void injectFields(CaptureView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectCapture(instance, captureProvider);
    injectPresenter(instance, presenterProvider);
  }

  /**
   * Static so that one field can be set alone with any provider; it writes the field directly.
   */
  public static void injectCapture(CaptureView instance,
      Provider<CaptureSession>captureProvider) {
    instance.captureSession = captureProvider.get();
  }

  /**
   * Like injectCapture, but for the presenter field.
   */
  public static void injectPresenter(CaptureView instance,
      Provider<Presenter>presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
