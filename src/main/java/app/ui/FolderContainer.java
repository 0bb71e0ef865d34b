package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable folder list with its start date and context id. serialVersionUID must stay fixed to
 * read stored instances.
 */
public class FolderContainer implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private SmartDate startDate = null;

    /**
     * Starts empty, but the setter accepts null. The getter returns this list itself, so changes
     * made by callers change the container.
     */
    private ArrayList<Folder2> foldersList = new ArrayList<Folder2>();

    private String idContext = null;

    public FolderContainer() {
    }

    /**
     * @return the startDate
     */
    public SmartDate getStartDate() {
        return startDate;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStartDate(final SmartDate startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the foldersList
     */
    public ArrayList<Folder2> getFoldersList() {
        return foldersList;
    }

    /**
     * @param foldersList
     *            the foldersList to set
     */
    public void setFoldersList(final ArrayList<Folder2> foldersList) {
        this.foldersList = foldersList;
    }

    /**
     * @return the idContext
     */
    public String getIdContext() {
        return idContext;
    }

    /**
     * @param idContext
     *            the idContext to set
     */
    public void setIdContext(final String idContext) {
        this.idContext = idContext;
    }
}
