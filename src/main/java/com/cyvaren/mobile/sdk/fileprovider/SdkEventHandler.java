// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.fileprovider;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.LocalProjectProviderHolder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The file locator ExtractionModule gives by default (ExtractionAdapterFactory makes it over the
 * project provider's holder): its files are new temporary files named after the name asked for.
 */
public class SdkEventHandler implements com.cyvaren.mobile.sdk.files.FileLocator {
    private final LocalProjectProviderHolder holder;

    public SdkEventHandler(LocalProjectProviderHolder holder) {
        this.holder = holder;
    }

    @Override
    public File createTempFile(String name) {
        try {
            return File.createTempFile(name, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public File createOutputFile(String name) {
        return createTempFile(name);
    }
}
