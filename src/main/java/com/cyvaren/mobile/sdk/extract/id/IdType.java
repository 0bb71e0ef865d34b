// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

/** The kind of ID document an extraction is for (OnDeviceIdExtractor2 sets passports apart). */
public enum IdType {
    Passport
}
