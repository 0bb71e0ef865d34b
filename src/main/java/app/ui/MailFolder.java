package app.ui;

import com.cic_prod.bad.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Folder counts and label. Equality compares folderId only, and the type is derived from that id.
 */
public  class MailFolder implements Serializable
{
	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Number of total MailSummary.
	 */
	private int nbTotalItem;

	/**
	 * Number of unread MsgMailSummary.
	 */
	private int nbUnreadMsg;

	/**
	 * Label of the folder.
	 */
	private String label;

	/**
	 * ID of the folder.
	 */
	private int folderId;

	/**
	 * folderId stays 0, which matches no FolderType id, so getFolderType returns DELETED.
	 */
	public MailFolder(){
		this.label = null;
	}

	/**
	 * Only the id is set; the label stays null.
	 */
	public MailFolder(MailFolder.FolderType folderType){
		this.folderId = folderType.id;
	}

	public enum FolderType {
		/**
		 * Real folder ids are distinct single-bit values (1, 4, 8, 16). They must stay distinct
		 * from each other and from DELETED's -1.
		 */
		INBOX		(0x00000001, "Inbox", R.string.WX521_INBOX, R.drawable.re_ic_message),
		SENT		(0x00000004, "Sent", R.string.WX521_SENT, R.drawable.re_ic_message_sent),
		TRASH		(0x00000008, "Trash", R.string.WX521_TRASH, R.drawable.re_ic_delete),
		ARCHIVE		(0x00000010, "Archive", R.string.WX521_ARCHIVE, R.drawable.re_ic_archive),
		/**
		 * -1 stands in for the id, the label resource and the icon resource, so none of them is a
		 * real resource reference.
		 */
		DELETED		(-1, "Deleted", -1, -1);  // Special case to create the "Messages deleted"

		public int id;
		public String technicalName;
		public int resLabel;
		public int resIcon;


		FolderType(int mailboxId, String technicalName, int resLabel, int resIcon){
			this.id = mailboxId;
			this.technicalName = technicalName;
			this.resLabel = resLabel;
			this.resIcon = resIcon;
		}

	}

	/**
	 * Sets the folder id.
	 * @param folderId
	 */
	public void setFolderId(int folderId){
		this.folderId = folderId;
	}

	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * Sets the label.
	 *
	 * @param label the new label
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * Gets the nb unread msg.
	 *
	 * @return the nb unread msg
	 */
	public int getNbUnreadMsg()
	{
		return nbUnreadMsg;
	}

	/**
	 * Sets the nb unread msg.
	 *
	 * @param nbUnreadMsg the new nb unread msg
	 */
	public void setNbUnreadMsg(int nbUnreadMsg)
	{
		this.nbUnreadMsg = nbUnreadMsg;
	}


	/**
	 * Getter of nbTotalItem.
	 *
	 * @return any object of type int
	 * @see int
	 */
	public int getNbTotalItem()
	{
		return nbTotalItem;
	}

	/**
	 * Setter of nbTotalItem.
	 *
	 * @param nbTotalItem any object of type int
	 * @see int
	 */
	public void setNbTotalItem(int nbTotalItem)
	{
		this.nbTotalItem = nbTotalItem;
	}

	/**
	 * Any id that is not one of the four real folder ids, including 0 and -1, maps to DELETED.
	 */
	public FolderType getFolderType(){
		if (folderId == FolderType.INBOX.id)
			return  MailFolder.FolderType.INBOX;
		else if (folderId == FolderType.SENT.id)
			return  MailFolder.FolderType.SENT;
		else if (folderId == FolderType.TRASH.id)
			return  MailFolder.FolderType.TRASH;
		else if (folderId == FolderType.ARCHIVE.id)
			return  MailFolder.FolderType.ARCHIVE;
		else
			return  MailFolder.FolderType.DELETED;
	}

	@Override
	public boolean equals(Object o)
	{
		// Same memory address
		if (this == o)
			return true;

		// Same class
		if (!(o instanceof MailFolder))
			return false;

		//compare the folder IDs
		MailFolder MailFolder = (MailFolder) o;
		// Label and counts are ignored, so two folders with the same id are equal whatever else
		// differs.
		return this.folderId == MailFolder.folderId;
	}

	@Override
	public int hashCode()
	{
		return folderId;
	}

	/**
	 * Returns the first folder whose type matches, or null. Several unknown-id folders can all
	 * match DELETED; the first one wins.
	 */
	public static MailFolder getMailboxFolderByType(FolderType targeted, ArrayList<MailFolder> folderList)
	{
		// A null folderList throws NullPointerException.
		for(MailFolder folder : folderList)
		{
			if(folder.getFolderType() == targeted)
			{
				return folder;
			}
		}

		return null;
	}

}
