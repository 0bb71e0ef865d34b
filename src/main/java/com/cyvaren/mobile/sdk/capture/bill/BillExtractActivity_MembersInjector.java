/*
 * Fills the injected fields of a BillExtractActivity. Three of the four providers serve fields
 * declared on the ExtractActivity base class and are applied through that class's static injector
 * helpers. The fourth provider sets this activity's own extractor field. Every provider is read
 * once per injectMembers call.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BillExtractActivity_MembersInjector implements MembersInjector<BillExtractActivity> {
  private final Provider<IImageStorage> imageStoreProvider;

  private final Provider<ButtonsBarView> buttonsBarViewProvider;

  private final Provider<ImageParamsStore> imageParamsStoreProvider;

  private final Provider<BillExtractor> extractorProvider;

  public BillExtractActivity_MembersInjector(Provider<IImageStorage> imageStoreProvider, Provider<ButtonsBarView> buttonsBarViewProvider, Provider<ImageParamsStore> imageParamsStoreProvider, Provider<BillExtractor> extractorProvider) {  
    this.imageStoreProvider = imageStoreProvider;  
    this.buttonsBarViewProvider = buttonsBarViewProvider;  
    this.imageParamsStoreProvider = imageParamsStoreProvider;  
    this.extractorProvider = extractorProvider;
  }

  public static MembersInjector<BillExtractActivity> create(Provider<IImageStorage> imageStoreProvider, Provider<ButtonsBarView> buttonsBarViewProvider, Provider<ImageParamsStore> imageParamsStoreProvider, Provider<BillExtractor> extractorProvider) {  
    return new BillExtractActivity_MembersInjector(imageStoreProvider, buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
  }

  @Override
  public void injectMembers(BillExtractActivity instance) {  
    // A null target fails at once with a NullPointerException, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled first: image storage, then the buttons bar view, then the
    // image params store. The subclass's extractor is filled last.
    ExtractActivity_MembersInjector.inject_imageStore(instance, imageStoreProvider);
    ExtractActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarViewProvider);
    ExtractActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStoreProvider);
    instance.extractor = extractorProvider.get();
  }

  /**
   * Static entry that sets only the extractor field, for callers that inject this one field on its
   * own.
   */
  public static void inject_extractor(BillExtractActivity instance, Provider<BillExtractor> extractorProvider) {
    instance.extractor = extractorProvider.get();
  }
}
