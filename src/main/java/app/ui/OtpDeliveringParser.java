/*
 * Builds a ContactResponse from an XML reply by acting as a SAX handler. startDocument creates the
 * response object. startElement creates an empty model object when a container element opens and
 * raises a flag saying it is open. endElement copies each leaf's text into the current object and
 * hooks a finished container onto its parent. The current-object fields and in-flags are state
 * shared between the two callbacks, so the result is only correct when elements arrive nested as
 * the branches expect. The return code and message go straight onto the response; everything else
 * hangs off the DeliveryResult stored as the response's objects.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OtpDeliveringParser extends XmlWebService<ContactResponse> {
    /**
     * Element names matched against the SAX localName; only the return code and message names are
     * compared case-sensitively, all others ignoring case.
     */
    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_backupDeliveryMethod = "backupDeliveryMethod";
    private static String kName_backupDeliveryMethods = "backupDeliveryMethods";
    private static String kName_backupDeliveryMethodsTab = "backupDeliveryMethodsTab";
    private static String kName_backupDeliveryTitle = "backupDeliveryTitle";
    private static String kName_backupInputHiddenKey = "backupInputHiddenKey";
    private static String kName_backupInputHiddenValue = "backupInputHiddenValue";
    private static String kName_delivering = "delivering";
    private static String kName_desc = "desc";
    private static String kName_format = "format";
    private static String kName_inTransactionMethods = "inTransactionMethods";
    private static String kName_inTransactionMethodsTitle = "inTransactionMethodsTitle";
    private static String kName_inputHidden = "inputHidden";
    private static String kName_inputPassword = "inputPassword";
    private static String kName_key = "key";
    private static String kName_label = "label";
    private static String kName_maxLength = "maxLength";
    private static String kName_method = "method";
    private static String kName_obfuscatedCoordinate = "obfuscatedCoordinate";
    private static String kName_otpDeliveringResult = "otpDeliveringResult";
    private static String kName_outTransactionMethods = "outTransactionMethods";
    private static String kName_serverPublicKey = "serverPublicKey";
    private static String kName_serverPublicKeyHash = "serverPublicKeyHash";
    private static String kName_status = "status";
    private static String kName_value = "value";
    /**
     * Current backup method being filled; it is replaced on every backupDeliveryMethod open, so
     * each list entry is a distinct object.
     */
    private DeliveryBackup backupDeliveryMethod;
    private TransactionMethodsConfig backupDeliveryMethods;
    /**
     * Created afresh when backupDeliveryMethodsTab opens, so a second tab element starts a new
     * list rather than extending the first.
     */
    private ArrayList<DeliveryBackup> backupDeliveryMethodsTab;
    private TransactionNotification delivering;
    private TransactionMethods inTransactionMethods;
    private InputHidden inputHidden;
    private InputPassword inputPassword;
    /**
     * Root of the parsed model, stored as the response's objects as soon as its element opens.
     */
    public DeliveryResult otpDeliveringResult;
    private BackupDeliveryHolder outTransactionMethods;
    // Track which enclosing element is open, since some child names are shared
    private Boolean inDelivering = Boolean.FALSE;
    private Boolean inInputPassword = Boolean.FALSE;
    private Boolean inInputHidden = Boolean.FALSE;
    private Boolean inBackupDeliveryMethodsTab = Boolean.FALSE;
    /**
     * Raised on every backupDeliveryMethod open, whichever parent it sits in, and lowered by
     * whichever close branch handles that element.
     */
    private Boolean inBackupDeliveryMethod = Boolean.FALSE;
    private Boolean inOutTransactionMethods = Boolean.FALSE;

    @Override
    public final void startDocument() throws SAXException {
        // Runs before any element callback, so the later casts of webServiceResponse to
        // ContactResponse see this object.
        ContactResponse contactResponse = new ContactResponse();
        NullChecks.checkNotNull(contactResponse, "");
        this.webServiceResponse = contactResponse;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            // Empties the text buffer so the text read at a leaf's end tag holds only what
            // followed its own start tag, not text left from earlier siblings.
            clearText();
            // Attached to the response at open time; children are filled into the same object by
            // reference afterwards, so nothing needs copying when it closes.
            if (localName.equalsIgnoreCase(kName_otpDeliveringResult)) {
                this.otpDeliveringResult = new DeliveryResult();
                BaseResponse response = this.webServiceResponse;
                if (response == null) {
                    NullChecks.throwUninitialized("");
                }
                ((ContactResponse) response).objects = this.otpDeliveringResult;
            } else if (localName.equalsIgnoreCase(kName_delivering)) {
                this.delivering = new TransactionNotification();
                this.inDelivering = Boolean.TRUE;
            } else if (localName.equalsIgnoreCase(kName_inputPassword)) {
                this.inputPassword = new InputPassword();
                this.inInputPassword = Boolean.TRUE;
            } else if (localName.equalsIgnoreCase(kName_inputHidden)) {
                this.inputHidden = new InputHidden();
                this.inInputHidden = Boolean.TRUE;
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethods)) {
                // No flag here: the children backupDeliveryTitle, inTransactionMethods and
                // outTransactionMethods have names used nowhere else.
                this.backupDeliveryMethods = new TransactionMethodsConfig();
            } else if (localName.equalsIgnoreCase(kName_inTransactionMethods)) {
                this.inTransactionMethods = new TransactionMethods();
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethodsTab)) {
                this.backupDeliveryMethodsTab = new ArrayList<>();
                this.inBackupDeliveryMethodsTab = Boolean.TRUE;
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethod)) {
                this.backupDeliveryMethod = new DeliveryBackup();
                this.inBackupDeliveryMethod = Boolean.TRUE;
            } else if (localName.equalsIgnoreCase(kName_outTransactionMethods)) {
                this.outTransactionMethods = new BackupDeliveryHolder();
                this.inOutTransactionMethods = Boolean.TRUE;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        // Exceptions other than a return code parse error are swallowed. An element closing
        // before its parent has opened hits a null field, and its value is dropped.
        try {
            getText();
            // Case-sensitive, unlike the other names, so an element spelled Code_Retour falls
            // through every branch and is ignored.
            if (localName.equals(kName_ReturnCode)) {
                try {
                    // Example: text 0 stores 0 on both the handler and the response; text abc
                    // raises NumberFormatException, which becomes a SAXException whose message
                    // ends with abc and is rethrown below, ending the parse.
                    this.returnCode = Integer.parseInt(getText());
                    BaseResponse response = this.webServiceResponse;
                    if (response == null) {
                        NullChecks.throwUninitialized("");
                    }
                    ((ContactResponse) response).returnCode = this.returnCode;
                    return;
                } catch (NumberFormatException e) {
                    getText();
                    throw new SAXException(new StringBuilder("Error while parsing return code ").append(getText()).toString());
                }
            } else if (localName.equals(kName_ReturnMessage)) {
                this.returnMessage = getText();
                BaseResponse response = this.webServiceResponse;
                if (response == null) {
                    NullChecks.throwUninitialized("");
                }
                ((ContactResponse) response).returnMessage = this.returnMessage;
            } else if (localName.equalsIgnoreCase(kName_delivering)) {
                // Attaches the filled notification and ends the delivering scope, after which
                // method and desc can only reach a backup method.
                this.otpDeliveringResult.setDelivering(this.delivering);
                this.inDelivering = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_method) && this.inDelivering.booleanValue()) {
                try {
                    if (getText() != null) {
                        // valueOf needs the exact constant name; unknown or differently cased text
                        // throws IllegalArgumentException, which is swallowed and leaves the field
                        // unset, and the status branch below behaves the same way.
                        this.delivering.setMethod(TransactionNotification.DeliveryMethod.valueOf(getText()));
                    }
                } catch (Exception e) {
                }
            } else if (localName.equalsIgnoreCase(kName_desc) && this.inDelivering.booleanValue()) {
                this.delivering.setDesc(getText());
            } else if (localName.equalsIgnoreCase(kName_status) && this.inDelivering.booleanValue()) {
                try {
                    if (getText() != null) {
                        this.delivering.setStatus(TransactionNotification.DeliveryStatus.valueOf(getText()));
                    }
                } catch (Exception e) {
                }
            } else if (localName.equalsIgnoreCase(kName_inputPassword)) {
                // Ending the password scope means a later key element is tested against the
                // hidden-input scope instead.
                this.delivering.setInputPassword(this.inputPassword);
                this.inInputPassword = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_key) && this.inInputPassword.booleanValue()) {
                // key is shared by the password and hidden blocks; the password branch is tested
                // first, so if both scopes were open the key would go to the password.
                this.inputPassword.setKey(getText());
            } else if (localName.equalsIgnoreCase(kName_label)) {
                // label, format and maxLength carry no scope test, so any such element anywhere in
                // the document writes to the most recent inputPassword.
                this.inputPassword.setLabel(getText());
            } else if (localName.equalsIgnoreCase(kName_format)) {
                // A bad format name is caught only by the outer catch, with the same effect as
                // elsewhere: the format stays unset.
                this.inputPassword.setFormat(InputPassword.InputFormat.valueOf(getText()));
            } else if (localName.equalsIgnoreCase(kName_maxLength)) {
                try {
                    if (getText() != null) {
                        // Example: 8 sets a maximum length of 8; 8a throws NumberFormatException,
                        // which is swallowed, so the length keeps its earlier value.
                        this.inputPassword.setMaxLength(Integer.valueOf(getText()).intValue());
                    }
                } catch (Exception e) {
                }
            } else if (localName.equalsIgnoreCase(kName_inputHidden)) {
                this.delivering.setInputHidden(this.inputHidden);
                this.inInputHidden = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_key) && this.inInputHidden.booleanValue()) {
                this.inputHidden.setKey(getText());
            } else if (localName.equalsIgnoreCase(kName_value)) {
                // value is unscoped as well and always writes to the latest inputHidden.
                this.inputHidden.setValue(getText());
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethods)) {
                this.otpDeliveringResult.setBackupDeliveryMethods(this.backupDeliveryMethods);
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryTitle)) {
                this.backupDeliveryMethods.setBackupDeliveryTitle(getText());
            } else if (localName.equalsIgnoreCase(kName_inTransactionMethods)) {
                // Handed over by reference, so fields set on inTransactionMethods earlier are
                // already present.
                this.backupDeliveryMethods.setInTransactionMethods(this.inTransactionMethods);
            } else if (localName.equalsIgnoreCase(kName_inTransactionMethodsTitle)) {
                this.inTransactionMethods.setInTransactionMethodsTitle(getText());
            } else if (localName.equalsIgnoreCase(kName_backupInputHiddenKey)) {
                this.inTransactionMethods.setBackupInputHiddenKey(getText());
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethodsTab)) {
                // Passes the list by reference; entries were added one by one as each
                // backupDeliveryMethod closed inside it.
                this.inTransactionMethods.setBackupDeliveryMethodsTab(this.backupDeliveryMethodsTab);
                this.inBackupDeliveryMethodsTab = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethod) && this.inBackupDeliveryMethodsTab.booleanValue()) {
                this.backupDeliveryMethodsTab.add(this.backupDeliveryMethod);
                this.inBackupDeliveryMethod = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_method) && this.inBackupDeliveryMethod.booleanValue()) {
                try {
                    if (getText() != null) {
                        this.backupDeliveryMethod.setMethod(TransactionNotification.DeliveryMethod.valueOf(getText()));
                    }
                } catch (Exception e) {
                }
            } else if (localName.equalsIgnoreCase(kName_desc) && this.inBackupDeliveryMethod.booleanValue()) {
                this.backupDeliveryMethod.setDesc(getText());
            } else if (localName.equalsIgnoreCase(kName_obfuscatedCoordinate) && this.inBackupDeliveryMethod.booleanValue()) {
                this.backupDeliveryMethod.setObfuscatedCoordinate(getText());
            } else if (localName.equalsIgnoreCase(kName_backupInputHiddenValue) && this.inBackupDeliveryMethod.booleanValue()) {
                this.backupDeliveryMethod.setBackupInputHiddenValue(getText());
            } else if (localName.equalsIgnoreCase(kName_outTransactionMethods)) {
                this.backupDeliveryMethods.setOutTransactionMethods(this.outTransactionMethods);
                this.inOutTransactionMethods = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethod) && this.inOutTransactionMethods.booleanValue()) {
                this.outTransactionMethods.setBackupDeliveryMethod(this.backupDeliveryMethod);
                this.inBackupDeliveryMethod = Boolean.FALSE;
            } else if (localName.equalsIgnoreCase(kName_serverPublicKey)) {
                this.otpDeliveringResult.setServerPublicKey(getText());
            } else if (localName.equalsIgnoreCase(kName_serverPublicKeyHash)) {
                this.otpDeliveringResult.setServerPublicKeyHash(getText());
            }
        } catch (SAXException e) {
            throw e;
        } catch (Exception e) {
        }
    }
}
