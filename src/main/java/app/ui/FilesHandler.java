/*
 * Builds one FilesPage from an XML reply. The page holds paging data (current page, page size,
 * continuation flag, context id) and a list of files, and each file carries labels, site,
 * reference, date, index and its own list of annexes. startElement creates the current page, file
 * list, file, annex list or annex. endElement sets fields on whichever of these is open and
 * attaches finished children to their parent. The FilesPage is the objects of the QuoteResponse
 * and is swapped for a fresh one when a CFilesList element opens.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FilesHandler extends XmlWebService<QuoteResponse>
{
	public FilesPage cFilesList;
	private FileDocument cFile;
	private Annex cFileAnnex;
	private ArrayList<FileDocument> listeFichiers;
	private ArrayList<Annex> listeAnnex;
	static String kName_IdContext = "idctx";
	static String kName_IdAnnexe = "idxanx";
	static String kName_SiteGnfAnnexe = "sitgnfanx";
	static String kName_ApplicationGedAnnexe = "gedapnanx";
	static String kName_SiteGnf = "sitgnf";
	static String kName_ApplicationGed = "gedapn";
	static String kName_ReferenceDocument = "refrfl";
	static String kName_DateFichier = "ficdat";
	static String kName_LibelleFichier = "libfic";
	static String kName_NombreElementMax = "nbelemmaxbypage";
	static String kName_PageCourante = "currentpage";
	static String kName_IndexDocument = "index";
	static String kName_LibelleComplementaire = "libcomp";
	static String kName_ListeFichiers = "tabfile";
	static String kName_CAnnexe = "anx";
	static String kName_ListeAnnexe = "tabanx";
	static String kName_LibelleAnnexe = "libanx";
	static String kName_Suite = "indsui";
	static String kName_CFichier = "file";
	static String kName_CListeFichier = "CFilesList";

	@Override
	public void startDocument() throws SAXException
	{
		cFilesList = new FilesPage();
		webServiceResponse = new QuoteResponse();
		webServiceResponse.objects = cFilesList;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		resetText();
		if(localName.equals(kName_CListeFichier))
		{
			// Replacing the page and pointing the response at it discards anything set on the page
			// from startDocument before this element opened.
			cFilesList = new FilesPage();
			webServiceResponse.objects = cFilesList;
		}
		else if(localName.equals(kName_ListeFichiers))
		{
			listeFichiers = new ArrayList<FileDocument>();
		}
		else if(localName.equals(kName_CFichier))
		{
			cFile = new FileDocument();
		}
		else if(localName.equals(kName_ListeAnnexe))
		{
			listeAnnex = new ArrayList<Annex>();
		}
		else if(localName.equals(kName_CAnnexe))
		{
			cFileAnnex = new Annex();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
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
		else if(localName.equals(kName_PageCourante))
		{
			try
			{
				// Empty text returns early, and any exception from parsing is swallowed, so a
				// value such as "2a" leaves the current page unset instead of failing the parse as
				// a bad return code does.
				if(getText() == null)
					return;
				cFilesList.setCurrentPage(Integer.parseInt(getText()));
			}
			catch(final Exception e)
			{
			}
		}
		else if(localName.equals(kName_NombreElementMax))
		{
			try
			{
				if(getText() == null)
					return;
				cFilesList.setMaxElementsPerPage(Integer.parseInt(getText()));
			}
			catch(final Exception e)
			{
			}
		}
		else if(localName.equals(kName_Suite))
		{
			// Only the exact text "1" sets continuation; "0", "true" or an empty element all give
			// false.
			cFilesList.setContinuation("1".equals(getText()));
		}
		else if(localName.equals(kName_ListeFichiers))
		{
			cFilesList.setFilesList(listeFichiers);
		}
		else if(localName.equals(kName_CFichier))
		{
			// A file is added only when its element closes, after all its child fields have been
			// written to cFile.
			listeFichiers.add(cFile);
		}
		else if(localName.equals(kName_LibelleFichier))
		{
			cFile.setFileLabel(getText());
		}
		else if(localName.equals(kName_LibelleComplementaire))
		{
			cFile.setLabelCompl(getText());
		}
		else if(localName.equals(kName_SiteGnf))
		{
			cFile.setGnfSite(getText());
		}
		else if(localName.equals(kName_ReferenceDocument))
		{
			cFile.setDocumentReference(getText());
		}
		else if(localName.equals(kName_ApplicationGed))
		{
			cFile.setGedApplication(getText());
		}
		else if(localName.equals(kName_DateFichier))
		{
			// A missing date leaves the file date untouched rather than passing null to
			// SmartDate.parse.
			if(getText() != null)
				cFile.setFileDate(SmartDate.parse(getText()));
		}
		else if(localName.equals(kName_IndexDocument))
		{
			try
			{
				if(getText() == null)
					return;
				cFile.setDocumentIndex(Integer.parseInt(getText()));
			}
			catch(final Exception e)
			{
			}
		}
		else if(localName.equals(kName_ListeAnnexe))
		{
			// The annex list is attached to the file that is still open, so tabanx is expected
			// inside a file element.
			cFile.setFileAnnexList(listeAnnex);
		}
		else if(localName.equals(kName_CAnnexe))
		{
			// Each annex gets a reference to its enclosing file, the current cFile, before joining
			// the list.
			cFileAnnex.setAnnexOf(cFile);
			listeAnnex.add(cFileAnnex);
		}
		else if(localName.equals(kName_LibelleAnnexe))
		{
			cFileAnnex.setLabel(getText());
		}
		else if(localName.equals(kName_SiteGnfAnnexe))
		{
			cFileAnnex.setGnfSite(getText());
		}
		else if(localName.equals(kName_ApplicationGedAnnexe))
		{
			cFileAnnex.setGedApplication(getText());
		}
		else if(localName.equals(kName_IdAnnexe))
		{
			try
			{
				if(getText() == null)
					return;
				// The annex id follows the same rule as the page fields: text such as "x1" leaves
				// the id unset and the parse goes on.
				cFileAnnex.setId(Integer.parseInt(getText()));
			}
			catch(final Exception e)
			{
			}
		}
		else if(localName.equals(kName_IdContext))
		{
			cFilesList.setIdContext(getText());
		}
	}
}
