package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for mail folders list response
 */

public class MailFoldersHandler extends XmlWebService<MailboxFoldersResponseHolder>
{
	/**
	 * Mailbox folders list
	 */
	public MailboxFolders mailFoldersList;

	/**
	 * Current folders list
	 */
	private ArrayList<MailFolder> foldersList;

	/**
	 * Current mail folder
	 */
	private MailFolder mailFolder;

	/**
	 * XML tags
	 */

	private static String kName_ReturnCode				= "code_retour";
	private static String kName_ReturnMessage			= "msg_retour";
	/**
	 * Opening folders_list creates both the container and its list. A folder closing before that
	 * has no list and is dropped.
	 */
	private static String kName_foldersList				= "folders_list";
	private static String kName_MailFoldersList			= "MailFoldersList";
	private static String kName_MailFolder				= "folder";
	private static String kName_folderId				= "folder_id";
	/**
	 * label is matched with no context flag, so any label element writes to the current folder.
	 */
	private static String kName_label					= "label";
	private static String kName_nbUnreadMsg				= "nb_unread_msg";
	private static String kName_nbTotalItem				= "nb_total_item";

	/**
	 * Constructor
	 */
	public MailFoldersHandler()
	{
		super();
	}

	@Override
	public void startDocument() throws SAXException
	{
		webServiceResponse = new MailboxFoldersResponseHolder();
	}


	@Override
	public void startElement(String namespaceUri, String localName, String qName, Attributes attributes) throws SAXException
	{
		try
		{
			resetText();
			if (localName.equalsIgnoreCase(kName_foldersList))
			{
				mailFoldersList		= new MailboxFolders();
				foldersList			= new ArrayList<MailFolder>();
				((MailboxFoldersResponseHolder) webServiceResponse).objects = mailFoldersList;
			}
			else if (localName.equalsIgnoreCase(kName_MailFolder))
				mailFolder = new MailFolder();
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void endElement(String namespaceUri, String localName, String qName) throws SAXException
	{
		// Exceptions are swallowed and only the element at fault is skipped. This covers
		// non-numeric counts or a child tag with no current folder.
		try
		{
			getText();
			if (localName.equals(kName_ReturnCode))
			{
				try
				{
					returnCode = Integer.parseInt(getText());
					webServiceResponse.returnCode = returnCode;
				}
				catch (NumberFormatException e)
				{
					throw new SAXException("Error while parsing return code " + getText());
				}
			}
			else if (localName.equals(kName_ReturnMessage))
			{
				returnMessage = getText();
				webServiceResponse.returnMessage = returnMessage;
			}
			else if (localName.equalsIgnoreCase(kName_foldersList))
			{
				mailFoldersList.setFoldersList(foldersList);
			}
			else if (localName.equalsIgnoreCase(kName_MailFolder))
			{
				// Children close before their folder, so its fields are already set when it is
				// appended.
				foldersList.add(mailFolder);
			}
			else if (localName.equalsIgnoreCase(kName_folderId))
			{
				try
				{
					if (getText() != null)
						mailFolder.setFolderId(Integer.valueOf(getText()));
				}
				catch (Exception e)
				{}
			}
			else if (localName.equalsIgnoreCase(kName_label))
				mailFolder.setLabel(getText());
			else if (localName.equalsIgnoreCase(kName_nbUnreadMsg))
			{
				try
				{
					if (getText() != null)
						mailFolder.setNbUnreadMsg(Integer.valueOf(getText()));
				}
				catch (Exception e)
				{}
			}
			else if (localName.equalsIgnoreCase(kName_nbTotalItem))
			{
				// There is no inner catch. Non-numeric text reaches the outer catch and leaves the
				// count unset.
				if (getText() != null)
					mailFolder.setNbTotalItem(Integer.valueOf(getText()));
			}
		}
		catch (Exception e)
		{}
	}
}
