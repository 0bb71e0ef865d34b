package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps the folder list. It starts empty, but the setter can replace it with null.
 */
public class MailboxFolders implements Serializable
{
	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<MailFolder> foldersList;

	public MailboxFolders()
	{
		this.foldersList = new ArrayList<MailFolder>();
	}

	/**
	 * Getter of foldersList.
	 *
	 * @return the foldersList
	 */
	public ArrayList<MailFolder> getFoldersList()
	{
		// Returns the live list, so changes made by callers affect later lookups.
		return foldersList;
	}

	/**
	 * Search a MailboxFolder from the folder list and return the asked one or null if it does not exists
	 * @param targeted the folder type to look for
	 * @return the matching folder, or null
	 */
	public MailFolder getMailboxFolderByType(MailFolder.FolderType targeted)
	{
		// Delegates to MailFolder and throws NullPointerException if the list was set to null.
		return MailFolder.getMailboxFolderByType(targeted, foldersList);
	}

	/**
	 * Setter of foldersList.
	 *
	 * @param folderList the foldersList to set
	 */
	public void setFoldersList(ArrayList<MailFolder> folderList)
	{
		this.foldersList = folderList;
	}


}
