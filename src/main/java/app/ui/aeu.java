package app.ui;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.ByteString;

/** A request body (okhttp3.RequestBody) with the factories the requests call. */
public abstract class aeu extends RequestBody {
    public static aeu aux(aer type, byte[] content) {
        return wrap(RequestBody.create(aer.unwrap(type), content));
    }

    public static aeu aux(aer type, ByteString content) {
        return wrap(RequestBody.create(aer.unwrap(type), content));
    }

    public static aeu aUx(aer type, String content) {
        return wrap(RequestBody.create(aer.unwrap(type), content));
    }

    private static aeu wrap(final RequestBody body) {
        return new aeu() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws java.io.IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws java.io.IOException {
                body.writeTo(sink);
            }
        };
    }
}
