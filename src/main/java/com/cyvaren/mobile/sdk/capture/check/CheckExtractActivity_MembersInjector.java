package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills in a CheckExtractActivity's injected fields from four providers. Three of them are the
 * base ExtractActivity fields, set through ExtractActivity_MembersInjector's static helpers. The
 * fourth is checkExtractor, which is set directly.
 */
public final class CheckExtractActivity_MembersInjector implements MembersInjector<CheckExtractActivity> {
	/**
	 * One provider per injected field. get() is called on each every time injectMembers runs.
	 */
	private final Provider<IImageStorage> imageStorage;
	private final Provider<ButtonsBarView> buttonsBarView;
	private final Provider<ImageParamsStore> imageParamsStore;
	private final Provider<CheckExtractor> checkExtractor;

	public CheckExtractActivity_MembersInjector(Provider<IImageStorage> imageStorageProvider,
	                                            Provider<ButtonsBarView> buttonsBarViewProvider,
	                                            Provider<ImageParamsStore> imageParamsStoreProvider,
	                                            Provider<CheckExtractor> checkExtractorProvider) {
		this.imageStorage = imageStorageProvider;
		this.buttonsBarView = buttonsBarViewProvider;
		this.imageParamsStore = imageParamsStoreProvider;
		this.checkExtractor = checkExtractorProvider;
	}

	public static MembersInjector<CheckExtractActivity> create(
			Provider<IImageStorage> imageStorageProvider,
			Provider<ButtonsBarView> buttonsBarViewProvider,
			Provider<ImageParamsStore> imageParamsStoreProvider,
			Provider<CheckExtractor> checkExtractorProvider) {
		return new CheckExtractActivity_MembersInjector(
				imageStorageProvider,
				buttonsBarViewProvider,
				imageParamsStoreProvider,
				checkExtractorProvider);
	}

	@Override
	public final void injectMembers(CheckExtractActivity instance) {
		// A null activity is rejected at once, before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The base-class fields are set first through the parent injector's helpers, so this
		// injector does not repeat the base class's field access.
		ExtractActivity_MembersInjector.inject_imageStore(instance, this.imageStorage);
		ExtractActivity_MembersInjector.inject_buttonsBarView(instance, this.buttonsBarView);
		ExtractActivity_MembersInjector.inject_imageParamsStore(instance, this.imageParamsStore);
		// Each call to injectMembers takes a fresh value from the provider. Whether that value is
		// a new CheckExtractor depends on how the provider is scoped.
		instance.checkExtractor = this.checkExtractor.get();
	}

	/**
	 * Sets only checkExtractor, leaving the base fields untouched. It is a static entry point that
	 * other injectors can call.
	 */
	public static void inject_extractor(CheckExtractActivity instance, Provider<CheckExtractor> checkExtractorProvider) {
		instance.checkExtractor = checkExtractorProvider.get();
	}
}
