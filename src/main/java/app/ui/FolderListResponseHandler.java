/*
 * SAX handler that turns a folder listing reply into a DetailResponse whose UserSession holds a
 * FileListPage. startElement clears the text buffer and creates a new container whenever a list or
 * item element opens. endElement fills the current object from the element text and, when an item
 * or list closes, adds it to its parent. The handler keeps one current folder, subfolder, file and
 * annex at a time, shared by both callbacks, so it expects each item element to sit inside its
 * list element.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FolderListResponseHandler extends XmlWebService<DetailResponse>
{


	/**
	 * Set while a subfolder element is open, so that name and ref fill the subfolder instead of
	 * the enclosing folder.
	 */
	private boolean inSubFolder;

	/**
	 * The page being filled; it is replaced each time a CInitialList element starts, so the last
	 * such element wins.
	 */
	public FileListPage cInitialList;

	private FileDocument cFile;

	private SubFolder cSubFolder;
        
        private Folder2 cFolder;
        
        private Annex cFileAnnex;

	/**
	 * Each list is created when its wrapping element opens and attached to its parent when that
	 * element closes; each item is appended when its own element closes.
	 */
	private ArrayList<Folder2> listeDossiers;

	private ArrayList<SubFolder> listeSousDossiers;

	private ArrayList<FileDocument> listeFichiers;

	private ArrayList<Annex> listeAnnex;

	static String kName_TypeDossier = "typdos";

	static String kName_DateDebut = "mindat";

	static String kName_ListeDossiers = "tabfolder";
	static String kName_CDossier = "folder";
	static String kName_Name = "name";
	static String kName_Reference = "ref";

	static String kName_ListeSousDossiers = "tabsubfolder";
	static String kName_CSousDossier = "subfolder";

	static String kName_PageCourante = "currentpage";
	static String kName_NombreElementMax = "nbelemmaxbypage";
	static String kName_Suite = "indsui";

        static String kName_CListeInitiale = "CInitialList";

	static String kName_ListeFichiers = "tabfile";
	static String kName_CFichier = "file";
	static String kName_LibelleFichier = "libfic";
	static String kName_LibelleComplementaire = "libcomp";
	static String kName_SiteGnf = "sitgnf";
	static String kName_ReferenceDocument = "refrfl";
	static String kName_ApplicationGed = "gedapn";
	static String kName_DateFichier = "ficdat";

	static String kName_IndexDocument = "index";

        static String kName_ListeAnnexe = "tabanx";
	static String kName_CAnnexe = "anx";
	static String kName_LibelleAnnexe = "libanx";
	static String kName_SiteGnfAnnexe = "sitgnfanx";
	static String kName_ApplicationGedAnnexe = "gedapnanx";
	static String kName_IdAnnexe = "idxanx";

        static String kName_IsSalarie = "bsal";

        static String kName_IdContext = "idctx";

        @Override
        public final void startDocument() throws SAXException
        {        
            // A page and a response exist before any element is read, so a reply with no
            // CInitialList still yields an empty page.
            cInitialList = new FileListPage();
            DetailResponse response = new DetailResponse();
            UserSession detail = new UserSession(null, null, cInitialList);
            response.objects = detail;
            webServiceResponse = response;
        }

	@Override
	public final void startElement(String uri, String name, String qName, Attributes a) throws SAXException
	{
		resetText();

		// The page made in startDocument is discarded here and a fresh one is installed in the
		// response.
		if (name.equals(kName_CListeInitiale)) {
			cInitialList = new FileListPage();
			webServiceResponse.objects = new UserSession(null, null, cInitialList);
		} else if (name.equals(kName_ListeDossiers)) {
			listeDossiers = new ArrayList<Folder2>();
		} else if (name.equals(kName_CDossier)) {
			cFolder = new Folder2();
		} else if (name.equals(kName_ListeSousDossiers)) {
			listeSousDossiers = new ArrayList<SubFolder>();
		} else if (name.equals(kName_CSousDossier)) {
			cSubFolder = new SubFolder();
			// inSubFolder stays true until the subfolder element closes in endElement.
			inSubFolder = true;
		} else if (name.equals(kName_ListeFichiers)) {
			listeFichiers = new ArrayList<FileDocument>();
		} else if (name.equals(kName_CFichier)) {
			cFile = new FileDocument();                   
                } else if (name.equals(kName_ListeAnnexe)) {
                    listeAnnex =  new ArrayList<Annex>();
                } else if (name.equals(kName_CAnnexe)) {                    
                    cFileAnnex = new Annex();
                }
                
        }

	@Override
	public final void endElement(String uri, String name, String qName) throws SAXException
	{
		readText();

		// A non-numeric return code aborts the parse with a SAXException that carries the raw
		// text.
		if (name.equals("code_retour"))
			try {
				returnCode = Integer.valueOf(readText());
                                webServiceResponse.returnCode = returnCode;
			} catch (NumberFormatException e) {
				readText();
				throw new SAXException("Error while parsing return code " + readText()) ;
			}
		else if (name.equals("msg_retour")) {
			returnMessage = readText();
                        webServiceResponse.returnMessage = returnMessage;
		} else if (name.equals(kName_TypeDossier)) {

			// The text must match a FolderType constant name exactly, because valueOf throws
			// IllegalArgumentException otherwise and nothing here catches it.
			cInitialList.setFolderType(FileListPage.FolderType.valueOf(readText()));
		} else if (name.equals(kName_DateDebut)) {
			// When readText gives null, the start date is left unset.
			if (readText() == null) return;
			cInitialList.setStartDate(SmartDate.parse(readText()));
		} else if (name.equals(kName_ListeDossiers)) {
			cInitialList.setFoldersList(listeDossiers);
		} else if (name.equals(kName_Name) && inSubFolder) {
			cSubFolder.setName(readText());
		} else if (name.equals(kName_Reference) && inSubFolder) {
			cSubFolder.setReference(readText());
		} else if (name.equals(kName_CDossier)) {
			listeDossiers.add(cFolder);
		} else if (name.equals(kName_Name)) {
			cFolder.setName(readText());
		} else if (name.equals(kName_Reference)) {
			cFolder.setReference(readText());
		} else if (name.equals(kName_ListeSousDossiers)) {
			cFolder.setSubFoldersList(listeSousDossiers);
		} else if (name.equals(kName_CSousDossier)) {
			listeSousDossiers.add(cSubFolder);
			inSubFolder = false;
		} else if (name.equals(kName_PageCourante)) {
			// A missing or non-numeric value leaves the current page unchanged, because every
			// exception is swallowed.
			try {
				if (readText() == null) return;
				cInitialList.setCurrentPage(Integer.parseInt(readText()));
			} catch (Exception e) {}
		} else if (name.equals(kName_NombreElementMax)) {
			try {
				if (readText() == null) return;
				cInitialList.setMaxElementsPerPage(Integer.parseInt(readText()));
			} catch (Exception e) {}
		} else if (name.equals(kName_Suite)) {
			// Only the exact text 1 sets continuation; any other text, including null, clears it.
			cInitialList.setContinuation(("1".equals(readText())));
		} else if (name.equals(kName_ListeFichiers)) {
			cInitialList.setFilesList(listeFichiers);
		} else if (name.equals(kName_CFichier)) {
			listeFichiers.add(cFile);
		} else if (name.equals(kName_LibelleFichier)) {
			cFile.setFileLabel(readText());
		} else if (name.equals(kName_LibelleComplementaire)) {
			cFile.setLabelCompl(readText());
		} else if (name.equals(kName_SiteGnf)) {
			cFile.setGnfSite(readText());
		} else if (name.equals(kName_ReferenceDocument)) {
			cFile.setDocumentReference(readText());
		} else if (name.equals(kName_ApplicationGed)) {
			cFile.setGedApplication(readText());
		} else if (name.equals(kName_DateFichier)) {
			if (readText() == null) return;
			cFile.setFileDate(SmartDate.parse(readText()));
		} else if (name.equals(kName_IndexDocument)) {
			// As with the page fields, an unparsable index is ignored and the file keeps its
			// previous index.
			try {
				if (readText() == null) return;
				cFile.setDocumentIndex(Integer.parseInt(readText()));
			} catch (Exception e) {
			}
		} else if (name.equals(kName_ListeAnnexe)) {
                    cFile.setFileAnnexList(listeAnnex);
                } else if (name.equals(kName_CAnnexe)) {                    
                    // Each annex keeps a link back to the file that is open at that moment.
                    cFileAnnex.setAnnexOf(cFile);
                    listeAnnex.add(cFileAnnex);
                } else if (name.equals(kName_LibelleAnnexe)) {
                    cFileAnnex.setLabel(readText());
                } else if (name.equals(kName_SiteGnfAnnexe)) {
                    cFileAnnex.setGnfSite(readText());
                } else if (name.equals(kName_ApplicationGedAnnexe)) {
                    cFileAnnex.setGedApplication(readText());
                } else if (name.equals(kName_IdAnnexe)) {
                    try {
                        if (readText() == null) return;
                        cFileAnnex.setId(Integer.parseInt(readText()));
                    } catch (Exception e) {}
                } else if (name.equals(kName_IsSalarie)) {
                    // The same rule applies here: only the text 1 marks the list as salaried.
                    cInitialList.setSalaried(("1".equals(readText())));
                } else if (name.equals(kName_IdContext)) {
                    cInitialList.setIdContext(readText());
                }
        }
}
