/*
 * Adapts a BodySource to an OkHttp RequestBody: the media type is fixed at construction, while the
 * body bytes and length come from the delegate on each call.
 */
package app.ui;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class ForwardingRequestBody extends RequestBody {
    private final BodySource delegate;
    private final MediaType contentType;

    /**
     * @param delegate    originating BodySource
     * @param contentType media type of the content
     */
    public ForwardingRequestBody(BodySource delegate, MediaType contentType) {
        this.delegate = delegate;
        this.contentType = contentType;
    }

    @Override
    final public MediaType contentType() {
        return contentType;
    }

    @Override
    final public void writeTo(BufferedSink sink) throws IOException {
        // Nothing is buffered here; every call writes straight from the delegate into the sink.
        delegate.writeTo(sink);
    }

    @Override
    final public long contentLength() throws IOException {
        return delegate.contentLength();
    }
}
