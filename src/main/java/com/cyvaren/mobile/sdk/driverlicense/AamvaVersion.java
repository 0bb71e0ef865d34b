/*
 * Names eight AAMVA editions and maps each to a version number from 1 to 8, read through
 * getVersion.
 */
package com.cyvaren.mobile.sdk.driverlicense;

public enum AamvaVersion {
    Aamva2000(1),
    Aamva2003(2),
    Aamva2005(3),
    Aamva2009(4),
    Aamva2010(5),
    Aamva2011(6),
    Aamva2012(7),
    Aamva2013(8);

    private int version;
    AamvaVersion(int version_)
    {
        version = version_;
    }

    public final int getVersion() {
        return version;
    }
}
