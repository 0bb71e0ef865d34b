/*
 * Builds a FolderContainer holding a start date, a context id and a list of folders, each with a
 * name, a reference and a list of subfolders. Folders and subfolders both use name and ref
 * elements. The inSubFolder flag is set when a subfolder opens and cleared when it closes, and it
 * sends those values to the subfolder instead of the enclosing folder. The container is the
 * objects of the FoldersResponse and is replaced when a CFoldersList element opens.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FoldersHandler extends XmlWebService<FoldersResponse>
{
	private Folder2 cFolder;
	private SubFolder cSubFolder;
	private boolean inSubFolder;
	public FolderContainer cFoldersList;
	private ArrayList<Folder2> listeDossiers;
	private ArrayList<SubFolder> listeSousDossiers;
	static String kName_IdContext = "idctx";
	static String kName_DateDebut = "mindat";
	static String kName_Name = "name";
	static String kName_Reference = "ref";
	static String kName_ListeSousDossiers = "tabsubfolder";
	static String kName_CSousDossier = "subfolder";
	static String kName_CDossier = "folder";
	static String kName_ListeDossiers = "tabfolder";
	static String kName_CListeDossiers = "CFoldersList";

	@Override
	public void startDocument() throws SAXException
	{
		cFoldersList = new FolderContainer();
		webServiceResponse = new FoldersResponse();
		webServiceResponse.objects = cFoldersList;
	}

	@Override
	public void startElement(final String uri, final String localName, final String name, final Attributes attributes)
			throws SAXException
	{
		resetText();
		if(localName.equals(kName_CListeDossiers))
		{
			cFoldersList = new FolderContainer();
			webServiceResponse.objects = cFoldersList;
		}
		else if(localName.equals(kName_ListeDossiers))
		{
			listeDossiers = new ArrayList<Folder2>();
		}
		else if(localName.equals(kName_CDossier))
		{
			cFolder = new Folder2();
		}
		else if(localName.equals(kName_ListeSousDossiers))
		{
			listeSousDossiers = new ArrayList<SubFolder>();
		}
		else if(localName.equals(kName_CSousDossier))
		{
			cSubFolder = new SubFolder();
			inSubFolder = true;
		}
	}

	@Override
	public void endElement(final String uri, final String localName, final String name) throws SAXException
	{
		getText();
		if(localName.equals("code_retour"))
		{
			try
			{
				returnCode = Integer.valueOf(getText());
				webServiceResponse.returnCode = returnCode;
			}
			catch(final NumberFormatException e)
			{
				throw new SAXException("Error while parsing return code " + getText());
			}
		}
		else if(localName.equals("msg_retour"))
		{
			returnMessage = getText();
			webServiceResponse.returnMessage = returnMessage;
		}
		else if(localName.equals(kName_DateDebut))
		{
			// Missing text leaves the start date unset instead of passing null to SmartDate.parse.
			if(getText() != null)
				cFoldersList.setStartDate(SmartDate.parse(getText()));
		}
		else if(localName.equals(kName_ListeDossiers))
		{
			cFoldersList.setFoldersList(listeDossiers);
		}
		else if(localName.equals(kName_Name) && inSubFolder)
		{
			cSubFolder.setName(getText());
		}
		else if(localName.equals(kName_Reference) && inSubFolder)
		{
			cSubFolder.setReference(getText());
		}
		else if(localName.equals(kName_CDossier))
		{
			listeDossiers.add(cFolder);
		}
		else if(localName.equals(kName_Name))
		{
			cFolder.setName(getText());
		}
		else if(localName.equals(kName_Reference))
		{
			cFolder.setReference(getText());
		}
		else if(localName.equals(kName_ListeSousDossiers))
		{
			// The subfolder list is attached to the folder that is currently open, so tabsubfolder
			// is expected inside a folder element.
			cFolder.setSubFoldersList(listeSousDossiers);
		}
		else if(localName.equals(kName_CSousDossier))
		{
			listeSousDossiers.add(cSubFolder);
			// Clearing the flag means a ref that follows the subfolder inside the same folder is
			// set on cFolder, not on the finished subfolder.
			inSubFolder = false;
		}
		else if(localName.equals(kName_IdContext))
		{
			cFoldersList.setIdContext(getText());
		}
	}
}
