// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import java.io.File;

/**
 * The projects already on the device: versions, projects and variants from the bundle cache, with
 * no download. What the cache lacks is reported to the listener as an error.
 */
public class LocalProjectProvider implements IProjectProvider {
    IBundleCacheProvider cacheProvider;

    public LocalProjectProvider(Context context) {
    }

    @Override
    public void getHighestVersion(String projectName, String sdkVersion, ICompletionListener<String> listener) {
        String version = cacheProvider.getLatestVersionForProject(projectName);
        listener.onComplete(version, version == null ? new ProjectProviderException("No cached project " + projectName) : null);
    }

    @Override
    public void getProject(String projectName, String version, ICompletionListener<File> listener) {
        File project = cacheProvider.getProject(projectName, version);
        listener.onComplete(project, project == null ? new ProjectProviderException("No cached project " + projectName + " " + version) : null);
    }

    @Override
    public void getVariant(String projectName, String variantName, String version, ICompletionListener<File> listener) {
        File variant = cacheProvider.getVariant(projectName, variantName, version);
        listener.onComplete(variant, variant == null ? new ProjectProviderException("No cached variant " + variantName + " of " + projectName) : null);
    }

    @Override
    public String getLatestCachedModelDataBuildInfo(String projectName) {
        return cacheProvider.getLatestModelDataBuildInfo(projectName);
    }
}
