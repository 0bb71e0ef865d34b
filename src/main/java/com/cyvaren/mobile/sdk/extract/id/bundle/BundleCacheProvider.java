// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;

/**
 * The bundle cache in a folder (the app's files folder): a project's version is the folder
 * PROJECT/VERSION, a variant of it PROJECT/VERSION/VARIANT.
 */
public class BundleCacheProvider implements IBundleCacheProvider {
    private final File cacheDir;

    public BundleCacheProvider(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** The cached model data's build is the highest cached version of the project. */
    @Override
    public String getLatestModelDataBuildInfo(String projectName) {
        return getLatestVersionForProject(projectName);
    }

    @Override
    public String getLatestVersionForProject(String projectName) {
        String[] versions = new File(cacheDir, projectName).list();
        String latest = null;
        if (versions != null) {
            for (String version : versions) {
                if (latest == null || compareVersions(version, latest) > 0) {
                    latest = version;
                }
            }
        }
        return latest;
    }

    @Override
    public File getProject(String projectName, String version) {
        File project = new File(new File(cacheDir, projectName), version);
        return project.isDirectory() ? project : null;
    }

    @Override
    public File getVariant(String projectName, String variantName, String version) {
        File project = getProject(projectName, version);
        File variant = project == null ? null : new File(project, variantName);
        return variant != null && variant.isDirectory() ? variant : null;
    }

    @Override
    public File cacheProject(String projectName, ZipInputStreamBundle bundle, String version) throws Exception {
        File project = new File(new File(cacheDir, projectName), version);
        project.mkdirs();
        bundle.extractTo(project);
        return project;
    }

    @Override
    public File cacheVariant(String projectName, String variantName, ZipInputStreamBundle bundle, String version) throws Exception {
        File variant = new File(new File(new File(cacheDir, projectName), version), variantName);
        variant.mkdirs();
        bundle.extractTo(variant);
        return variant;
    }

    /** Dotted versions compared number by number (1.10 is above 1.9). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
