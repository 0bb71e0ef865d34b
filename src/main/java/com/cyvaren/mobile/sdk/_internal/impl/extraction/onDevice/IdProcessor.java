// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdConfigurationProvider;
import com.cyvaren.mobile.sdk.files.FileStore;

/**
 * The configuration of a purpose and engine, over the project's file store (ParserFactory). The
 * vendor's Configuration holds nothing here, so the one given is empty.
 */
public class IdProcessor implements IdConfigurationProvider {
    private final FileStore fileStore;

    public IdProcessor(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    @Override
    public Configuration getConfiguration(String purpose, String engine) {
        return new Configuration();
    }
}
