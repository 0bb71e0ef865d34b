/*
 * Serializable holder for one document's metadata, date, index, page and annex list, read and
 * written through plain getters and setters.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class FileDocument implements Serializable {
    /**
     * Serialization also requires the SmartDate and Annex values to be serializable, or writing
     * the object fails.
     */
    private static final long serialVersionUID = 1;
    /**
     * Starts empty rather than null; setFileAnnexList stores the given list itself and
     * getAnnexList returns it, so callers share it and can change it.
     */
    private ArrayList<Annex> annexList = new ArrayList<>();
    private SmartDate fileDate = null;
    /**
     * Remains -1 until setDocumentIndex assigns an index.
     */
    private int documentIndex = -1;
    /**
     * Defaults to 1, unlike documentIndex, which defaults to -1.
     */
    private int pageIndex = 1;
    private String fileLabel = null;
    private String labelCompl = null;
    private String gnfSite = null;
    private String documentReference = null;
    private String gedApplication = null;

    public String getFileLabel() {
        return this.fileLabel;
    }

    public void setFileLabel(String str) {
        this.fileLabel = str;
    }

    public String getLabelCompl() {
        return this.labelCompl;
    }

    public void setLabelCompl(String str) {
        this.labelCompl = str;
    }

    public String getGnfSite() {
        return this.gnfSite;
    }

    public void setGnfSite(String str) {
        this.gnfSite = str;
    }

    public String getDocumentReference() {
        return this.documentReference;
    }

    public void setDocumentReference(String str) {
        this.documentReference = str;
    }

    public String getGedApplication() {
        return this.gedApplication;
    }

    public void setGedApplication(String str) {
        this.gedApplication = str;
    }

    public SmartDate getFileDate() {
        return this.fileDate;
    }

    public void setFileDate(SmartDate calendarDate) {
        this.fileDate = calendarDate;
    }

    public int getDocumentIndex() {
        return this.documentIndex;
    }

    public void setDocumentIndex(int i) {
        this.documentIndex = i;
    }

    public void setFileAnnexList(ArrayList<Annex> arrayList) {
        this.annexList = arrayList;
    }

    public ArrayList<Annex> getAnnexList() {
        return this.annexList;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int i) {
        this.pageIndex = i;
    }
}
