/*
 * Holds the metadata and optional raw contents of one attachment, and makes it Java-serializable
 * together with its Uri. Android's Uri is not Serializable, so the field is transient, and
 * writeObject and readObject carry it as text after the default fields. Equality and hashing use
 * only filename and absolutePath, so two instances that differ in bytes, guid or uri still compare
 * equal.
 */
package app.ui;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

public class AttachmentFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String filename;
    private byte[] bytes;
    private double size;
    private String guid;
    private String urlGnf;
    private String contentType;
    private String gnfsite;
    private String absolutePath;
    /**
     * Transient so default serialization skips it; the custom writeObject and readObject pair
     * restores it.
     */
    private transient Uri uri;

    /**
     * All references start null and size starts at 0.0; bytes also stays null until setBytes is
     * called.
     */
    public AttachmentFile() {

        this.filename = null;
        this.guid = null;
        this.urlGnf = null;
        this.contentType = null;
        this.gnfsite = null;
        this.absolutePath = null;
        this.uri = null;

    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUrlGnf() {
        return urlGnf;
    }

    public void setUrlGnf(String urlGnf) {
        this.urlGnf = urlGnf;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getGnfsite() {
        return gnfsite;
    }

    public void setGnfsite(String gnfsite) {
        this.gnfsite = gnfsite;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof AttachmentFile)) {
            return false;
        }

        AttachmentFile file = (AttachmentFile) o;

        if (this.filename != null ? !this.filename.equals(file.filename) : file.filename != null) {
            return false;
        }
        // For each of the two compared fields, null on both sides counts as equal.
        return this.absolutePath != null ? this.absolutePath.equals(file.absolutePath) : file.absolutePath == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals, so only filename and absolutePath feed the hash, and a null field
        // contributes 0; with both fields null the hash is 0.
        int result = filename != null ? filename.hashCode() : 0;
        return 31 * result + (absolutePath != null ? absolutePath.hashCode() : 0);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written right after the default fields, so readObject must read it at the same position;
        // a null uri is written as a null object rather than skipped.
        out.writeObject(uri != null ? uri.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            String uriString = (String) in.readObject();
            // Uri.parse turns the stored text back into a Uri, and a stored null stays null.
            uri = uriString != null ? Uri.parse(uriString) : null;
        } catch (OptionalDataException e) {
            // Streams written before the uri was stored as text carry no uri data.
            uri = null;
        }
    }

    /**
     * Returns the held array itself, so the caller's changes to it show through this object.
     */
    public byte[] getBytes() {
        return this.bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
