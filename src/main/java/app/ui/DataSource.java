package app.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * A readable file-like source as FileDataSource offers it: its content type, a fresh stream and its
 * name.
 */
public interface DataSource {
    String readContent();

    InputStream openStream() throws IOException;

    String getFileName();
}
