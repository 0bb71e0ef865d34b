// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction;

import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.mobile.sdk._internal.extraction.ImagePerfectionProfileProvider;

/** A perfection profile of the named image operations (the settings string OnDeviceIdExtractor2 passes). */
public class ImagePerfectionProfileProviderImpl implements ImagePerfectionProfileProvider {
    @Override
    public ImagePerfectionProfile getProfile(String name) {
        ImagePerfectionProfile profile = new ImagePerfectionProfile();
        profile.setIpOperations(name);
        return profile;
    }
}
