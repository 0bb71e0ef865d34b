/*
 * A serializable, mutable bean whose plain getters and setters store and return the given values
 * as they are, with no checks or copies.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data structure used in a list of files or folders. It contains the list of files
 * and/or folders and some fields used in pagination of the results.
 */


public class FileListPage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum FolderType {
		REC,
		DOC,
		CTR,
		RH
	}

	/**
	 * Null until set; no default folder type is assumed.
	 */
	private FolderType folderType = null;

	private SmartDate startDate = null;

	/**
	 * Starts as an empty list, but setFoldersList stores whatever reference it gets, so a null set
	 * makes the getter return null.
	 */
	private ArrayList<Folder2> foldersList = new ArrayList<>();

	/**
	 * Stays -1 until a page number is set, so -1 can mark a page that was never filled in.
	 */
	private int currentPage = -1;

	private int maxElementsPerPage = -1;

	/**
	 * A boxed Boolean defaulting to FALSE; setContinuation accepts null, so callers that unbox
	 * haveContinuation() can hit a NullPointerException.
	 */
	private Boolean continuation = Boolean.FALSE;

	private ArrayList<FileDocument> filesList = new ArrayList<>();

	private Boolean salaried = Boolean.FALSE;

	private String idContext = null;

	public FolderType getFolderType() {
		return folderType;
	}

	public void setFolderType(FolderType folderType) {
		this.folderType = folderType;
	}

	public SmartDate getStartDate() {
		return startDate;
	}

	public void setStartDate(SmartDate startDate) {
		this.startDate = startDate;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this page.
	 */
	public ArrayList<Folder2> getFoldersList() {
		return foldersList;
	}

	public void setFoldersList(ArrayList<Folder2> foldersList) {
		this.foldersList = foldersList;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getMaxElementsPerPage() {
		return maxElementsPerPage;
	}

	public void setMaxElementsPerPage(int maxElementsPerPage) {
		this.maxElementsPerPage = maxElementsPerPage;
	}

	public Boolean haveContinuation() {
		return continuation;
	}

	public void setContinuation(Boolean continuation) {
		this.continuation = continuation;
	}

	public ArrayList<FileDocument> getFilesList() {
		return filesList;
	}

	public void setFilesList(ArrayList<FileDocument> filesList) {
		this.filesList = filesList;
	}

	public Boolean isSalaried() {
		return salaried;
	}

	public void setSalaried(Boolean salaried) {
		this.salaried = salaried;
	}

	public String getIdContext() {
		return idContext;
	}

	public void setIdContext(String idContext) {
		this.idContext = idContext;
	}

}
