/*
 * Injects a PassportExtractActivity in two steps. The three members handled by
 * ExtractActivity_MembersInjector's static helpers are set through those helpers, and the
 * extractor field is assigned directly from extractorProvider. The static inject_extractor sets
 * only that one field in the same way.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PassportExtractActivity_MembersInjector
    implements MembersInjector<PassportExtractActivity> {
  private final Provider<IImageStorage> imageStorageProvider;

  private final Provider<ButtonsBarView> buttonsBarViewProvider;

  private final Provider<ImageParamsStore> imageParamsStoreProvider;

  private final Provider<PassportExtractor> extractorProvider;

  public PassportExtractActivity_MembersInjector(
      Provider<IImageStorage> imageStorageProvider,
      Provider<ButtonsBarView> buttonsBarViewProvider,
      Provider<ImageParamsStore> imageParamsStoreProvider,
      Provider<PassportExtractor> extractorProvider) {
    this.imageStorageProvider = imageStorageProvider;
    this.buttonsBarViewProvider = buttonsBarViewProvider;
    this.imageParamsStoreProvider = imageParamsStoreProvider;
    this.extractorProvider = extractorProvider;
  }

  @Override
  public final void injectMembers(PassportExtractActivity instance) {
    // The check runs before any provider is read, so a null activity triggers no provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three shared members are set first and the extractor last, with each provider read once
    // per injectMembers call in this order.
    ExtractActivity_MembersInjector.inject_imageStore(instance, imageStorageProvider);
    ExtractActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarViewProvider);
    ExtractActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStoreProvider);
    // Direct assignment requires extractor to be a non-private field visible from this package.
    instance.extractor = extractorProvider.get();
  }

  public static MembersInjector<PassportExtractActivity> create(
      Provider<IImageStorage> imageStorageProvider,
      Provider<ButtonsBarView> buttonsBarViewProvider,
      Provider<ImageParamsStore> imageParamsStoreProvider,
      Provider<PassportExtractor> extractorProvider) {
    return new PassportExtractActivity_MembersInjector(
        imageStorageProvider,
        buttonsBarViewProvider,
        imageParamsStoreProvider,
        extractorProvider);
  }

  /**
   * Performs the same assignment as injectMembers but without the null check, so a null instance
   * throws on the field access.
   */
  public static void inject_extractor(
      PassportExtractActivity instance, Provider<PassportExtractor> extractorProvider) {
    instance.extractor = extractorProvider.get();
  }
}
