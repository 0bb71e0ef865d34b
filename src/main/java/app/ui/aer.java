package app.ui;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/** A media type (okhttp3.MediaType). */
public final class aer {
    public final MediaType mediaType;

    public aer(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Parses a media type such as "text/xml; charset=utf-8"; null when it is not one. */
    public static aer aUx(String value) {
        MediaType parsed = MediaType.parse(value);
        return parsed == null ? null : new aer(parsed);
    }

    /** The charset parameter, or null. */
    public static Charset Aux(aer type) {
        return type.mediaType.charset();
    }

    static MediaType unwrap(aer type) {
        return type == null ? null : type.mediaType;
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
