package app.ui;

import java.io.IOException;

import okhttp3.MediaType;
import okio.BufferedSink;

/**
 * Request body that reports a fixed media type and hands both writing and content length to the
 * wrapped BodySource.
 */
public final class ForwardingRequestBody extends aeu {
    private final BodySource delegate;
    private final MediaType contentType;

    /**
     * @param delegate    originating BodySource
     * @param contentType media type of the content
     */
    public ForwardingRequestBody(BodySource delegate, aer contentType) {
        this.delegate = delegate;
        this.contentType = contentType == null ? null : contentType.mediaType;
    }

    @Override
    final public MediaType contentType() {
        return contentType;
    }

    @Override
    final public void writeTo(BufferedSink sink) throws IOException {
        delegate.writeTo(sink);
    }

    @Override
    final public long contentLength() throws IOException {
        return delegate.contentLength();
    }
}
