// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.detection;

/**
 * A camera preview frame: its raw bytes with their format and size.
 */
public class VideoFrame implements Frame {
    protected final byte[] _data;
    protected final int _format;
    protected final int _width;
    protected final int _height;

    public VideoFrame(byte[] data, int format, int width, int height) {
        _data = data;
        _format = format;
        _width = width;
        _height = height;
    }
}
