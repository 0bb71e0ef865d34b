/*
 * Builds an insurance profile from a SAX stream of clients, each with its own list of contracts,
 * and stores it through SessionHolder.setUser when the root element closes. startElement clears
 * the text buffer and creates the client, contract or list that a container tag opens. endElement
 * writes the buffered text into the current client or contract and, when a container closes, adds
 * it to its list. Leaf tags are applied to the most recently opened client or contract, so they
 * must follow that object's start tag.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InsuranceProfileHandler extends XmlResponseHandler {
	SessionHolder insuranceCache = SessionHolder.getInstance();
	public  RecipientListResult profil;
	private ClientRecord tiers;
	private  Contract contrats;

	/**
	 * Holds every contract in the document across all clients, just as listeToutTiers holds every
	 * client. startDocument clears neither list, so both keep growing if one instance parses
	 * several documents.
	 */
	private final ArrayList<Contract> listeToutContrats = new ArrayList<Contract>();
	public  ArrayList<ClientRecord> listeToutTiers = new ArrayList<ClientRecord>();

	private ArrayList<Contract> listecontrats;
	
	/**
	 * Holds the clients of the latest listetiers element; it is replaced by a new list at
	 * startDocument and at each listetiers start tag.
	 */
	public ArrayList<ClientRecord> listetiers;

    static String kName_root = "root";
    static String kName_listetiers = "listetiers";
    static String kName_tiers = "tiers";
    static String kName_numtie = "numtie";
    static String kName_tit = "tit";
    static String kName_nom = "nom";
    static String kName_prn = "prn";
    static String kName_datnai = "datnai";
    static String kName_tabmess = "tabmess";
    static String kName_tel = "tel";
    static String kName_mail = "mail";
    static String kName_nbrctr = "nbrctr";
    static String kName_listecontrats = "listecontrats";
    static String kName_contrats = "contrat";
    static String kName_refext = "refext";
    static String kName_refint = "refint";
    static String kName_cod_prd = "cod_prd";
    static String kName_num_pol = "num_pol";
    static String kName_codfam1 = "codfam1";
    static String kName_codfam2 = "codfam2";
    static String kName_libcodfam = "libcodfam";
    static String kName_libsoufam = "libsoufam";
    static String kName_libprd = "libprd";
    static String kName_cycviectr = "cycviectr";
    static String kName_libcycvie = "libcycvie";
    static String kName_typprd = "typprd";
    static String kName_procom = "procom";



	public InsuranceProfileHandler() {
		super();
	}

	@Override
	public void startDocument() throws SAXException{
		listetiers = new ArrayList<ClientRecord>();
		profil = new RecipientListResult();
	}


	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Each element starts with a null buffer, which the null checks below treat as no content.
		buffer = null;
		if (localName.equals(kName_listetiers)) {
			listetiers = new ArrayList<ClientRecord>();
		} 
		else if (localName.equals(kName_tiers)) {
			tiers = new ClientRecord();
		}
		else if (localName.equals(kName_listecontrats)) {
			listecontrats = new ArrayList<Contract>();
		} 
		else if (localName.equals(kName_contrats)) {
			contrats = new Contract();
		}
	}


	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {		

    	if ("code_retour".equals(localName)) {
          try {
               // A missing or non-numeric code, null included, raises NumberFormatException, which
               // becomes a SAXException that stops parsing.
               returnCode = Integer.valueOf(buffer);
               
          }  catch (NumberFormatException e) {
               throw new SAXException("Error while parsing return code " + buffer);
          }
     }
     else if ("msg_retour".equals(localName)) {
    	 returnMessage =  buffer;
     }
		else if (localName.equals(kName_tiers)) {
			listetiers.add(tiers);
			listeToutTiers.add(tiers);
		}
		else if (localName.equals(kName_numtie)) {
			tiers.setNumtie(buffer);
		}
		else if (localName.equals(kName_tit)) {
			tiers.setTit(buffer);
		}
		else if (localName.equals(kName_nom)) {
			tiers.setNom(buffer);
		}
		else if (localName.equals(kName_prn)) {
			tiers.setPrn(buffer);
		} 
		else if (localName.equals(kName_datnai)) {
			if ((buffer != null)) { 
				// Birth date text is read as day/month/year separated by slashes; an empty element
				// leaves the date unset.
				tiers.setDatnai(SmartDate.parse(buffer,"dd/MM/yyyy"));
			}
		} 
		else if (localName.equals(kName_tel)) {
			tiers.setTel(buffer);
		} 
		else if (localName.equals(kName_mail)) {
			tiers.setMail(buffer);
		} 
		else if (localName.equals(kName_tabmess)) {
			tiers.setTabmess(buffer);
		} 
		else if (localName.equals(kName_nbrctr)) {
			if ((buffer != null)) {
				// Non-numeric text throws a NumberFormatException, which is not caught here.
				tiers.setNbrctr(Integer.parseInt(buffer));
			}
		}
		else if (localName.equals(kName_listecontrats)) {
			// Each contract gathered since the listecontrats start tag gets the current client as
			// its owner and is copied into a fresh list. For example, two contracts yield a
			// two-item list whose items both point back to that client. An empty list is attached
			// as it is.
			ArrayList<Contract> cp = new ArrayList<Contract>();
			if(!listecontrats.isEmpty()){
				for(Contract c : listecontrats){						
					c.setTier(tiers);				
					cp.add(c);					
				}			
				tiers.setListecontrats(cp);
			}	
			else
				tiers.setListecontrats(listecontrats);
		}
		else if (localName.equals(kName_contrats)) {
			listecontrats.add(contrats);
			listeToutContrats.add(contrats);
		}
		else if (localName.equals(kName_refext)) {
			contrats.setRefext(buffer);
		}
		else if (localName.equals(kName_refint)) {
			contrats.setRefint(buffer);
		}
		else if (localName.equals(kName_cod_prd)) {
			contrats.setCod_prd(buffer);
		}
		else if (localName.equals(kName_num_pol)) {
			contrats.setNum_pol(buffer);
		} 
		else if (localName.equals(kName_codfam1)) {
			contrats.setCodfam1(buffer);
		} 
		else if (localName.equals(kName_codfam2)) {
			contrats.setCodfam2(buffer);
		} 
		else if (localName.equals(kName_libcodfam)) {
			contrats.setLibcodfam(buffer);
		} 
		else if (localName.equals(kName_libsoufam)) {
			contrats.setLibsoufam(buffer);
		} 
		else if (localName.equals(kName_libprd)) {
			contrats.setLibprd(buffer);
		} 
		else if (localName.equals(kName_cycviectr)) {
			contrats.setCycviectr(buffer);
		} 
		else if (localName.equals(kName_libcycvie)) {
			contrats.setLibcycvie(buffer);
		}
		else if (localName.equals(kName_typprd)) {
			contrats.setTypprd(buffer);
		} 
		else if (localName.equals(kName_procom)) {
			contrats.setProcom(buffer);
		}
		else if (localName.equals(kName_root)) {
			profil.setTabctr(listeToutContrats);
			profil.setTabtie(listeToutTiers);
			
			// The count is the total over all clients, e.g. 2 and 3 contracts give 5. It is set
			// only if some listecontrats element was opened.
			if (listecontrats != null){
				profil.setNbrctr(listeToutContrats.size());
			}
			
			// The profile is published only on the root end tag, so a document without a root
			// element leaves the session unchanged.
			SessionHolder.setUser(profil);
		}
	} 
}
