/*
 * Finds a product's Fields.xml. It asks ProjectLocator for the highest project version, then for
 * that version's project directory, and returns the file inside that directory. Each
 * ProjectLocator call blocks until the project provider answers, so locateCacheFile blocks its
 * caller as well. Provider errors propagate as runtime exceptions.
 */
package com.cyvaren.mobile.sdk.fileprovider;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.LocalProjectProviderHolder;
import com.cyvaren.mobile.sdk.files.CacheFileLocator;

import java.io.File;

import javax.inject.Inject;

public class FieldsFileLocator implements CacheFileLocator {

    private static final String fieldsFileName = "Fields.xml";
    private final ProjectLocator projectLocator;

    @Inject
    public FieldsFileLocator(final LocalProjectProviderHolder localProjectProvider) {
        // Checking here turns a null holder into IllegalArgumentException instead of a
        // NullPointerException from getProjectProvider().
        if (localProjectProvider == null) {
            throw new IllegalArgumentException("provider cannot be null");
        }

        this.projectLocator = new ProjectLocator(localProjectProvider.getProjectProvider());
    }

    @Override
    public File locateCacheFile(final String productId) {
        return locateFile(productId, fieldsFileName);
    }

    /**
     * The version is resolved on every call, so a newer project version is picked up on the next
     * lookup; a missing file raises KMC_GN_FILE_NOT_FOUND.
     */
    private File locateFile(final String productId, final String name) {
        String version = projectLocator.findHighestVersion(productId);
        File projectDirectory = projectLocator.getProject(productId, version);
        File fields = new File(projectDirectory, name);
        if (!fields.exists()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
        }

        return fields;
    }
}
