package app.ui;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class RequestBodyWrapper extends RequestBody {
   private final MediaType mediaType;
   private final FormBody delegate;

   public RequestBodyWrapper(FormBody delegate, MediaType mediaType) {
      this.delegate = delegate;
      this.mediaType = mediaType;
   }

   @Override
   public final long contentLength() throws IOException {
      // Length and writing both go to the wrapped form body; only the media type is this
      // wrapper's own.
      return this.delegate.contentLength();
   }

   @Override
   public final MediaType contentType() {
      return this.mediaType;
   }

   @Override
   public final void writeTo(BufferedSink sink) throws IOException {
      this.delegate.writeTo(sink);
   }
}
