// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

import java.io.File;

/**
 * Provides the on-device extraction projects (ProjectLocator, ServerProjectProvider): a project's
 * highest version for the SDK's version, the project's folder, a variant's folder and the cached
 * model data's build.
 */
public interface IProjectProvider {
    void getHighestVersion(String projectName, String sdkVersion, ICompletionListener<String> listener);

    void getProject(String projectName, String version, ICompletionListener<File> listener);

    void getVariant(String projectName, String variantName, String version, ICompletionListener<File> listener);

    String getLatestCachedModelDataBuildInfo(String projectName);
}
