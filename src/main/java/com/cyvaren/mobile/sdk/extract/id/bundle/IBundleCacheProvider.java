// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;

/** The on-device cache of extraction projects and their variants, by project and version. */
public interface IBundleCacheProvider {
    String getLatestModelDataBuildInfo(String projectName);

    String getLatestVersionForProject(String projectName);

    File getProject(String projectName, String version);

    File getVariant(String projectName, String variantName, String version);

    File cacheProject(String projectName, ZipInputStreamBundle bundle, String version) throws Exception;

    File cacheVariant(String projectName, String variantName, ZipInputStreamBundle bundle, String version) throws Exception;
}
