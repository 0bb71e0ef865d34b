package app.ui;

import java.io.IOException;
import java.io.OutputStream;

import javax.activation.UnsupportedDataTypeException;

/**
 * This class wraps an existing content handler and delegates its methods to it.
 */
public class FallbackContentHandler implements ObjectDataHandler {

    private ContentSource contentType;
    private ObjectDataHandler handler;

    /**
     * Without a handler, reads fall back to the data source and writes always fail.
     */
    public FallbackContentHandler() {
        this.contentType = null;
        this.handler = null;
    }

    /**
     * Creates a fallback content handler.
     * @param handler the handler to delegate to
     * @param df The data for this part
     */
    public FallbackContentHandler(ObjectDataHandler handler, ContentSource df) {
        this.contentType = null;
        this.handler = null;
        this.contentType = df;
        this.handler = handler;
    }


    /**
     * Returns the content, read by the wrapped handler when there is one.
     * @param df The data to read.
     */
    @Override
    public Object readContent(ContentSource df) throws IOException {
        // Reads use the source passed in, not the one given to the constructor.
        if (handler != null)
            return handler.readContent(df);
        return df.getContent();
    }

    /**
     * Writes the object through the wrapped handler; fails when there is none.
     * @param obj The content to write
     * @param mimeType MIME type of the content
     * @param os The OutputStream to write the encoded data to
     */
    @Override
    public void writeContent(Object obj, String mimeType, OutputStream os)
    throws IOException {
        // The failure is an UnsupportedDataTypeException, an IOException, naming the constructor's
        // content type.
        if( handler == null ) {
            throw new UnsupportedDataTypeException(
                              "no DCH for content type "
                              + (this.contentType == null ? null : this.contentType.getContentType())
            );
        }
        handler.writeContent(obj, mimeType, os);
    }



}
