/*
 * Serializable page of file documents plus its paging state: the page number, the page size, a
 * continuation flag and a context id. The getters and setters read and write those fields
 * directly.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class FilesPage implements Serializable {
	
	private static final long	serialVersionUID	= 1L;
	/**
	 * -1 means the page number is not set yet, and maxElementsPerPage uses the same convention.
	 */
	private int					currentPage			= -1;
	private int					maxElementsPerPage	= -1;
	private Boolean				continuation		= Boolean.valueOf("");
	/**
	 * Starts as an empty list rather than null, but setFilesList can replace it with any list,
	 * including null.
	 */
	private ArrayList<FileDocument>	filesList		= new ArrayList<FileDocument>();
	private String				idContext			= null;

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

	/**
	 * Returns the Boolean object itself. After setContinuation(null), unboxing the result to a
	 * boolean throws NullPointerException.
	 */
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

	public String getIdContext() {
		return idContext;
	}

	/**
	 * Stays null until set. No other method in this class reads it.
	 */
	public void setIdContext(String idContext) {
		this.idContext = idContext;
	}
	
	
}
