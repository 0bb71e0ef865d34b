/*
 * Supplies a FileLocator by resolving a FileLocatorOverride and an SdkEventHandler and passing
 * both to the module's bindFileLocatorOverride. The module decides what object comes back, and a
 * null result is rejected.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.files.FileLocator;
import com.cyvaren.mobile.sdk.fileprovider.SdkEventHandler;
import com.cyvaren.mobile.sdk.overrides.FileLocatorOverride;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DocumentSideFactory implements Factory<FileLocator> {

    private final ExtractionModule module;

    private final Provider<FileLocatorOverride> fileLocatorOverride;

    private final Provider<SdkEventHandler> sdkEventHandler;

    public DocumentSideFactory(
        ExtractionModule module,
        Provider<FileLocatorOverride> fileLocatorOverride,
        Provider<SdkEventHandler> sdkEventHandler
    ) {
        this.module = module;
        this.fileLocatorOverride = fileLocatorOverride;
        this.sdkEventHandler = sdkEventHandler;
    }

    @Override
    public final FileLocator get() {
        return provideDocumentSide();
    }

    /**
     * Each call resolves both providers again, the override first and then the event handler.
     * Whether they hand back the same instances depends on how those providers are scoped.
     */
    public final FileLocator provideDocumentSide() {
        return Preconditions.checkNotNull(
            module.bindFileLocatorOverride(
                fileLocatorOverride.get(),
                sdkEventHandler.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static entry point that only wraps the arguments; nothing is resolved until get() is called.
     */
    public static Factory<FileLocator> create(
        ExtractionModule module,
        Provider<FileLocatorOverride> fileLocatorOverride,
        Provider<SdkEventHandler> sdkEventHandler
    ) {
        return new DocumentSideFactory(module, fileLocatorOverride, sdkEventHandler);
    }
}
