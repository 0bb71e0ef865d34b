package app.ui;

import java.io.IOException;

import app.ui.aek;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class RequestBodyWrapper extends aeu {
   private final MediaType mediaType;
   private final aek delegate;

   public RequestBodyWrapper(aek delegate, aer mediaType) {
      this.delegate = delegate;
      this.mediaType = mediaType == null ? null : mediaType.mediaType;
   }

   @Override
   public final long contentLength() throws IOException {
      // Length and writing both go through delegate.aux. A null sink with true is used for the
      // length, and the real sink with false for writing.
      return this.delegate.aux(null, true);
   }

   @Override
   public final MediaType contentType() {
      return this.mediaType;
   }

   @Override
   public final void writeTo(BufferedSink sink) throws IOException {
      this.delegate.aux(sink, false);
   }
}
