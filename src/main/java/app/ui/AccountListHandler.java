/*
 * Turns an XML account list reply into Account objects with their cards, card outstandings,
 * product categories and footnote labels. startDocument creates the shared lists and maps and puts
 * the account list into the response. startElement opens an account, category, card or outstanding
 * and raises a matching flag. endElement uses those flags to send tags that share a name to the
 * right object, and attaches each child to its parent when the child closes. After that,
 * endDocument turns footnote ids into labels.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AccountListHandler extends XmlWebService<OperationListResponse> {
  private Account account;
  private ArrayList<Account> accounts;
  private CardAccount2 card;
  private ProductGroup categorie;
  public ProductGroupList categories;
  /**
   * Categories keyed by label, used to link accounts through category_name; only a category that
   * closed before the account's category_name element can be found.
   */
  private HashMap<String,ProductGroup> categoriesMap;
  private String footNoteId;
  /**
   * Maps a footnote id to its label; it is filled from footnote_list and read once, in
   * endDocument.
   */
  private HashMap<String,String> footNoteMap;
  private Outstanding outstanding;
  public String returnMessage = "";
  /**
   * These flags record which open element owns tags such as name, tit, isFavorite, mnt or
   * footnote_id; each is set at the start and cleared at the matching end.
   */
  private boolean in_category = false;
  private boolean inCard = false;
  private boolean inOutstanding = false;
  private boolean in_account = false;
  private boolean in_footNoteList = false;

    @Override
    public final void startDocument() throws SAXException {
    categories = new ProductGroupList();
    categoriesMap = new HashMap<String,ProductGroup>();
    footNoteMap = new HashMap<String,String>();
    accounts = new ArrayList<Account>();
    OperationListResponse resp = new OperationListResponse();
    // The response holds this same list object, so accounts added later show up in it without any
    // copying.
    resp.objects = accounts;
    webServiceResponse = resp;
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
      clearText();
      
      if (localName.equals("compte")) {
        account = new Account();
        in_account = true;
      
      } else if (localName.equals("category")) {
        categorie = ProductGroupList.newProductGroup();
        in_category = true;
      
      } else if (localName.equals("carte")) {
        card = new CardAccount2();
        inCard = true;
      
      } else if (localName.equals("outstanding")) {
        outstanding = new Outstanding();
        inOutstanding = true;

      } else if (localName.equals("footnote_list")) {
        in_footNoteList = true;
      
      }
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) throws SAXException {
      if (localName.equals("code_retour")) {
        try {
          returnCode = Integer.valueOf(readText()).intValue();
          ((OperationListResponse)webServiceResponse).returnCode = returnCode;
        } catch (NumberFormatException e) {
          throw new SAXException("Error while parsing return code " + readText());
        }
        
      } else if (localName.equals("msg_retour")) {
        returnMessage = readText();
        ((OperationListResponse)webServiceResponse).returnMessage = returnMessage;
      
      } else if (localName.equals("code_retour_cpl")) {
        // This overwrites only the handler's returnMessage; the response keeps the msg_retour
        // text.
        returnMessage = readText();
      
      } else if (localName.equals("category")) {
        categories.groups.add(categorie);
        // A second category with the same label replaces the first in the map, though both stay in
        // categories.groups.
        categoriesMap.put(categorie.label,categorie);
        in_category = false;
      
      } else if (localName.equals("name") && in_category) 
        categorie.label = readText(); 
      
      else if (localName.equals("amount") && in_category) {
        if(readText() != null)
          Money2.parse(readText());
        
      } else if (localName.equals("footnote_id")) {
        // Inside an account, the id names that account's footnote; inside footnote_list, it
        // becomes the key for the next footnote_label. Both flags are tested, so either or both
        // may apply.
        if (in_account)
          account.setFootNoteId(readText());
        if (in_footNoteList)
          footNoteId = readText();
      
      } else if (localName.equals("footnote_label")) {
        // Pairs this label with the id read last, so footnote_id must come before footnote_label
        // in each footnote.
        footNoteMap.put(footNoteId, readText());
      
      } else if (localName.equals("footnote_list")) {
        in_footNoteList = false;
      
      } else if (localName.equals("compte")) {
        accounts.add(account);
        in_account = false;

      } else if (localName.equals("category_name")) { 
          // Links the account only when a category with that label exists; the name is stored on
          // the account either way.
          if (categoriesMap.get(readText()) != null)
              categoriesMap.get(readText()).accounts.add(account);
        account.categoryName = readText();
      
      } else if (localName.equals("category_code"))
        account.categoryCode = Account.AccountCategory.valueOf(readText().toUpperCase(Locale.ENGLISH));
      
      else if (localName.equals("iban"))
        account.ribIban = new Iban(readText());
      
      else if (localName.equals("devise"))
        account.currency = readText();
      
      else if (localName.equals("account_number"))
        account.accountNumber = readText();
      
      else if (localName.equals("refctr_exi_val"))
        account.externalContractRef = readText();
      
      else if (localName.equals("refctr_inn_val"))
        account.internalContractRef = readText();
      
      else if (localName.equals("has_announced_transactions"))
        account.hasAnnouncedTransactions = "1".equals(readText());
      
      else if (localName.equals("has_pending_transactions"))
          account.hasPendingTransactions = "1".equals(readText());
      
      else if (localName.equals("refprd"))
        account.productRef = readText();
      
      else if (localName.equals("codprd"))
        account.productCode = readText();
      
      else if (localName.equals("webid"))
    	  account.webid = readText();
      else if (localName.equals("specific_id"))
          account.setSpecificId(readText());
      
      else if (localName.equals("int"))
        account.name = readText();
      
      else if (localName.equals("intc"))
        account.fullName = readText();
      
      else if (localName.equals("tit")) {
        // tit and isFavorite can appear inside a card or directly in an account, so inCard decides
        // which object gets the value.
        if (inCard)
          card.setOwner(readText());
        else 
          account.owner = readText();
      
      } else if (localName.equals("solde")) {
        // The null check keeps missing text away from Money2.parse and leaves the amount unset.
        if (readText() != null)
          account.setAmount(Money2.parse(readText()));
      
      } else if (localName.equals("solde_comptable")) {
        account.balance = Money2.parse(readText());
      
      } else if (localName.equals("transactions_to_come"))
        account.transactionsToCome = Money2.parse(readText());
      
      else if (localName.equals("agreed_overdraft"))
        account.agreedOverdraft = Money2.parse(readText());
      
      else if (localName.equals("amount_available"))
        account.availableAmount = Money2.parse(readText());
      
      else if (localName.equals("encdat_m_1"))
        account.enc_date_m_1 = SmartDate.parse(readText(),"yyyyMM");
      
      else if (localName.equals("encmnt_m_1"))
        account.enc_amount_m_1 = Money2.parse(readText());
      
      else if (localName.equals("encdat_m"))
        account.enc_date_m = SmartDate.parse(readText(),"yyyyMM");
      
      else if (localName.equals("encmnt_m"))
        account.enc_amount_m = Money2.parse(readText());
      
      else if (localName.equals("default_view"))
        account.defaultView = readText();
      
      else if (localName.equals("appcpt")) {
        try {
          // Non-numeric appcpt text stops the parse with a SAXException.
          account.appCode = Integer.valueOf(readText()).intValue();
        } catch (NumberFormatException e) {
          throw new SAXException("Error while parsing appcpt field " + readText());
        }
      
      } else if (localName.equals("account_type"))
        account.accountType = readText();
      
      else if (localName.equals("characteristics")) {
        // The text is trimmed first, so " 1 " also sets the flag; any other value leaves
        // hasCharacteristics at whatever the Account already holds.
        if (readText().trim().equals("1"))
          account.hasCharacteristics = true;
      
      } else if (localName.equals("isFavorite")) {
        // Only the exact text "1" counts as true, here and for the other flag tags such as
        // manage_epl or has_pending_transactions; "true" gives false.
        if (inCard)
          card.setFavorite("1".equals(readText()));
        else 
          account.isFavorite = "1".equals(readText());
         
      } else if (localName.equals("manage_epl"))
        account.manageEpl = "1".equals(readText());
      
      else if (localName.equals("carte")) {
        // The card goes to the account opened most recently, so carte elements are expected inside
        // compte.
        account.getCardsList().add(card);
        inCard = false;
      
      } else if ("typcrt".equals(localName) && inCard) 
        card.setType(readText());
      
      else if ("numcrt".equals(localName) && inCard)
        card.cardAccountRIB = new Iban(readText());
      
      else if ("contrat".equals(localName) && inCard)
        card.setContract(readText());
      
      else if ("ordre".equals(localName) && inCard) {
        try {
          // Card order index; non-numeric text stops the parse with a SAXException.
          card.index = Integer.parseInt(readText());
        } catch (NumberFormatException e) {
          throw new SAXException("Error while parsing ordre " + readText());
        }
      } else if (localName.equals("outstanding")) {
        // In the same way, each outstanding is added to the card opened most recently.
        card.getOutstandings().add(outstanding);
        inOutstanding = false;
      
      } else if ("mnt".equals(localName) && inOutstanding)
        outstanding.setAmount(Money2.parse(readText()));
      
      else if ("month".equals(localName) && inOutstanding)
        outstanding.setMonth(SmartDate.parse(readText()));
      
    }

    @Override
    public final void endDocument() throws SAXException {
    super.endDocument();
    // An account whose footnote id is not in the map gets a null label from HashMap.get.
    if(!footNoteMap.isEmpty()) {
      for (Account acc : accounts) {
        if (acc.getFootNoteId() != null)
          acc.setFootNoteLabel(footNoteMap.get(acc.getFootNoteId()));
      }
    }
  }
}
