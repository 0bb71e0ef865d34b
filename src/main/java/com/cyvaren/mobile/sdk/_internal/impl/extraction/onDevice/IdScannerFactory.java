/*
 * Supplies a FileStore by resolving a FileStoreOverride and a default FileStore and passing both
 * to the module's bindFileStoreOverride, whose non-null result is returned.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.files.FileStore;
import com.cyvaren.mobile.sdk.overrides.FileStoreOverride;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdScannerFactory implements Factory<FileStore> {

    private final ExtractionModule module;

    private final Provider<FileStoreOverride> fileStoreOverride;

    /**
     * This provider has the same type as the product, so it has to resolve to a different binding
     * or get() would recurse.
     */
    private final Provider<FileStore> fileStore;

    public IdScannerFactory(
        ExtractionModule module,
        Provider<FileStoreOverride> fileStoreOverride,
        Provider<FileStore> fileStore
    ) {
        this.module = module;
        this.fileStoreOverride = fileStoreOverride;
        this.fileStore = fileStore;
    }

    @Override
    public final FileStore get() {
        return provideIdScanner();
    }

    public final FileStore provideIdScanner() {
        // Both dependencies are resolved on each call, the override first, even if the module
        // returns only one of them. A null from the module throws NullPointerException.
        return Preconditions.checkNotNull(
            module.bindFileStoreOverride(
                fileStoreOverride.get(),
                fileStore.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<FileStore> create(
        ExtractionModule module,
        Provider<FileStoreOverride> fileStoreOverride,
        Provider<FileStore> fileStore
    ) {
        return new IdScannerFactory(module, fileStoreOverride, fileStore);
    }
}
