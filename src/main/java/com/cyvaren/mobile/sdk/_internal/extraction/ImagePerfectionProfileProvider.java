/*
 * Looks up an ImagePerfectionProfile by its name.
 */
package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

public interface ImagePerfectionProfileProvider {
    ImagePerfectionProfile getProfile(String name);
}
