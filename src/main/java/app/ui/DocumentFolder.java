/*
 * Serializable holder for a FolderType and a display label chosen from it. Equality and hashing
 * depend on the type alone. Comparison also accepts a bare FolderType, so a folder can be matched
 * directly against a type constant.
 */
package app.ui;

import android.content.Context;

import java.io.Serializable;

import app.ui.FileListPage.FolderType;

public class DocumentFolder implements Serializable {

    private static final long serialVersionUID = 1L;

    private FolderType folderType = null;
    private String folderTypeLabel;

    public DocumentFolder(Context context, FolderType type) {
        setType(context, type);
    }

    /**
     * Four listed types get fixed labels and a null type gets an empty label; the context argument
     * is never read.
     */
    public void setType(Context context, FolderType type) {
        this.folderType = type;
        if (type != null) {
            switch (type) {
                case DOC:
                    this.folderTypeLabel = "Documents";
                    break;
                case REC:
                    this.folderTypeLabel = "Documents récents";
                    break;
                case RH:
                    this.folderTypeLabel = "Documents Salarié";
                    break;
                case CTR:
                    this.folderTypeLabel = "Contrats";
                    break;
                default:
                    // toString returns the current label, so an unlisted type keeps the label
                    // already set, which is null on a freshly constructed folder.
                    this.folderTypeLabel = this.toString();
            }
        } else {
            this.folderTypeLabel = "";
        }
    }

    public FolderType getType() {
        return this.folderType;
    }

    public String getLabel() {
        return this.folderTypeLabel;
    }

    public String toString() {
        return this.getLabel();
    }

    public boolean equals(final Object object) {
        // A folder with a null type is equal to nothing, not even to itself.
        boolean equals = false;
        if (this.getType() != null) {
            if (object instanceof DocumentFolder) {
                equals = this.getType().equals(((DocumentFolder) object).getType());
            }
            if (object instanceof FolderType) {
                equals = this.getType().equals(((FolderType) object));
            }
        }
        return equals;
    }

    public int hashCode() {
        // A null type hashes to 0; equal folders share a type and therefore a hash.
        return this.folderType != null ? this.folderType.hashCode() : 0;
    }

}
