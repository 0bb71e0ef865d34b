// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

/** The on-device ID extractor the injector gives (Injector.getOnDeviceIdExtractor). */
public interface OnDeviceExtractor extends IIdExtractor {
}
