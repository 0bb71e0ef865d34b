package app.ui;

import java.io.File;

/** A file as a mail attachment's data source: javax.activation.FileDataSource under the app's name. */
public class FileAttachmentSource extends javax.activation.FileDataSource {
    public FileAttachmentSource(File file) {
        super(file);
    }
}
