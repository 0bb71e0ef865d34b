/*
 * Builds a LocationResponse whose objects field is a TransactionResult read from a
 * securingRequestResult XML reply. startElement creates a holder for each container element and
 * raises an in flag for containers whose child names recur elsewhere. endElement stores leaf text
 * into the current holder and, when a container closes, attaches it to its parent and lowers the
 * flag. Since each else-if chain stops at its first match, branch order and flags together decide
 * where shared names such as method, value, key, desc, transactionId and backupDeliveryMethod go.
 * A leaf that closes before its holder exists fails, and the final catch ignores it.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SecuringRequestResultParser extends XmlWebService<LocationResponse> {
    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_securingRequestResult = "securingRequestResult";
    private static String kName_showTransactionConfirmation = "showTransactionConfirmation";
    private static String kName_spidLink = "link";
    private static String kName_url = "url";
    private static String kName_method = "method";
    private static String kName_type = "type";
    private static String kName_Transaction = "Transaction";
    private static String kName_transactionId = "transactionId";
    private static String kName_validationTransactionId = "validationTransactionId";
    private static String kName_transactionType = "transactionType";
    private static String kName_transactionLabel = "transactionLabel";
    private static String kName_data = "data";
    private static String kName_transactionData = "transactionData";
    private static String kName_code = "code";
    private static String kName_value = "value";
    private static String kName_description = "description";
    private static String kName_otpDeliveringResult = "otpDeliveringResult";
    private static String kName_delivering = "delivering";
    private static String kName_desc = "desc";
    private static String kName_status = "status";
    private static String kName_isNotificationOptional = "isNotificationOptional";
    private static String kName_isNotificationSent = "isNotificationSent";
    private static String kName_waitForNotificationMaxTime = "waitForNotificationMaxTime";
    private static String kName_inputPassword = "inputPassword";
    private static String kName_key = "key";
    private static String kName_label = "label";
    private static String kName_format = "format";
    private static String kName_maxLength = "maxLength";
    private static String kName_inputHidden = "inputHidden";
    private static String kName_transactionNonce = "transactionNonce";
    private static String kName_serverPublicKey = "serverPublicKey";
    private static String kName_serverPublicKeyHash = "serverPublicKeyHash";
    private static String kName_backupDeliveryMethods = "backupDeliveryMethods";
    private static String kName_backupDeliveryTitle = "backupDeliveryTitle";
    private static String kName_inTransactionMethods = "inTransactionMethods";
    private static String kName_inTransactionMethodsTitle = "inTransactionMethodsTitle";
    private static String kName_backupInputHiddenKey = "backupInputHiddenKey";
    private static String kName_backupDeliveryMethodsTab = "backupDeliveryMethodsTab";
    private static String kName_backupDeliveryMethod = "backupDeliveryMethod";
    private static String kName_obfuscatedCoordinate = "obfuscatedCoordinate";
    private static String kName_backupInputHiddenValue = "backupInputHiddenValue";
    private static String kName_outTransactionMethods = "outTransactionMethods";
    /**
     * Root of the parsed tree, also stored as the response's objects; the nested holders become
     * reachable from it only as their closing tags are seen.
     */
    public TransactionResult securingRequestResult;
    private LinkItem spidLink;
    private ValidationTransaction transaction;
    private ArrayList<TransactionData> data;
    private TransactionData transactionData;
    private DeliveryResult otpDeliveringResult;
    private TransactionNotification delivering;
    private InputPassword inputPassword;
    private InputHidden inputHidden;
    private TransactionMethodsConfig backupDeliveryMethods;
    private TransactionMethods inTransactionMethods;
    private ArrayList<DeliveryBackup> backupDeliveryMethodsTab;
    private DeliveryBackup backupDeliveryMethod;
    private BackupDeliveryHolder outTransactionMethods;
    /**
     * Each flag is set when its element opens and cleared when it closes, with no nesting count,
     * so a nested container of the same name clears the flag at the first close.
     */
    private Boolean inSpidLink = false;
    private Boolean inTransactionData = false;
    private Boolean inDelivering = false;
    private Boolean inInputPassword = false;
    private Boolean inInputHidden = false;
    private Boolean inBackupDeliveryMethodsTab = false;
    private Boolean inBackupDeliveryMethod = false;
    private Boolean inOutTransactionMethods = false;

    @Override
    public final void startDocument() throws SAXException {
        this.webServiceResponse = new LocationResponse();
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        try {
            clearText();
            // Names here are matched ignoring case, so "TRANSACTION" opens the same holder as
            // "Transaction".
            if (localName.equalsIgnoreCase(kName_securingRequestResult)) {
                this.securingRequestResult = new TransactionResult();
                ((LocationResponse) this.webServiceResponse).objects = this.securingRequestResult;
            } else if (localName.equalsIgnoreCase(kName_spidLink)) {
                // The link's fields start null and are filled by url, method and type as those
                // elements close.
                this.spidLink = new LinkItem(null, null);
                this.inSpidLink = true;
            } else if (localName.equalsIgnoreCase(kName_Transaction)) {
                this.transaction = new ValidationTransaction();
            } else if (localName.equalsIgnoreCase(kName_data)) {
                // A new list is made per data element; transactionData entries that close
                // afterwards are appended to this latest list, which is handed to the transaction
                // when data closes.
                this.data = new ArrayList<>();
            } else if (localName.equalsIgnoreCase(kName_transactionData)) {
                this.transactionData = new TransactionData();
                this.inTransactionData = true;
            } else if (localName.equalsIgnoreCase(kName_otpDeliveringResult)) {
                this.otpDeliveringResult = new DeliveryResult();
            } else if (localName.equalsIgnoreCase(kName_delivering)) {
                this.delivering = new TransactionNotification();
                this.inDelivering = true;
            } else if (localName.equalsIgnoreCase(kName_inputPassword)) {
                this.inputPassword = new InputPassword();
                this.inInputPassword = true;
            } else if (localName.equalsIgnoreCase(kName_inputHidden)) {
                this.inputHidden = new InputHidden();
                this.inInputHidden = true;
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethods)) {
                this.backupDeliveryMethods = new TransactionMethodsConfig();
            } else if (localName.equalsIgnoreCase(kName_inTransactionMethods)) {
                this.inTransactionMethods = new TransactionMethods();
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethodsTab)) {
                // Same pattern as data: the list collects each backupDeliveryMethod that closes
                // while inBackupDeliveryMethodsTab is set.
                this.backupDeliveryMethodsTab = new ArrayList<>();
                this.inBackupDeliveryMethodsTab = true;
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethod)) {
                // One field serves backup methods both inside the tab and inside
                // outTransactionMethods; which closing branch matches decides where the object
                // ends up.
                this.backupDeliveryMethod = new DeliveryBackup();
                this.inBackupDeliveryMethod = true;
            } else if (localName.equalsIgnoreCase(kName_outTransactionMethods)) {
                this.outTransactionMethods = new BackupDeliveryHolder();
                this.inOutTransactionMethods = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        try {
            readText();
            // Return code and message are matched case-sensitively; non-numeric code text becomes
            // a SAXException that the catch at the end rethrows, stopping the parse.
            if (localName.equals(kName_ReturnCode)) {
                try {
                    int parseInt = Integer.parseInt(readText());
                    this.returnCode = parseInt;
                    ((LocationResponse) this.webServiceResponse).returnCode = parseInt;
                    return;
                } catch (NumberFormatException unused) {
                    readText();
                    throw new SAXException("Error while parsing return code " + readText());
                }
            }
            if (localName.equals(kName_ReturnMessage)) {
                this.returnMessage = readText();
                ((LocationResponse) this.webServiceResponse).returnMessage = this.returnMessage;
                return;
            }
            if (localName.equalsIgnoreCase(kName_showTransactionConfirmation)) {
                this.securingRequestResult.setShowTransactionConfirmation("true".equalsIgnoreCase(readText()));
            } else if (localName.equalsIgnoreCase(kName_spidLink)) {
                this.securingRequestResult.setSpidLink(this.spidLink);
                this.inSpidLink = false;
            } else if (localName.equalsIgnoreCase(kName_url)) {
                // url has no flag check, so any url element writes to spidLink; before any link
                // has opened spidLink is null and the final catch ignores the failure.
                this.spidLink.setUrl(readText());
            } else if (localName.equalsIgnoreCase(kName_method) && this.inSpidLink) {
                // valueOf needs the exact constant name in the same case; any other text throws
                // IllegalArgumentException, which the final catch ignores, leaving the method
                // unset.
                this.spidLink.setMethod(WebServiceRequest.HttpMethod.valueOf(readText()));
            } else if (localName.equalsIgnoreCase(kName_type)) {
                // type has no flag check and always goes to spidLink, following the same valueOf
                // rule as method.
                this.spidLink.setType(LinkItem.LinkType.valueOf(readText()));
            } else if (localName.equalsIgnoreCase(kName_Transaction)) {
                this.securingRequestResult.setTransaction(this.transaction);
            } else if (localName.equalsIgnoreCase(kName_transactionId) && !this.inDelivering) {
                // A transactionId outside delivering belongs to the transaction; inside delivering
                // this branch is skipped and the later transactionId branch stores it on
                // delivering instead.
                this.transaction.setTransactionId(readText());
            } else if (localName.equalsIgnoreCase(kName_validationTransactionId)) {
                this.transaction.setValidationTransactionId(readText());
            } else if (localName.equalsIgnoreCase(kName_transactionType)) {
                this.transaction.setTransactionType(readText());
            } else if (localName.equalsIgnoreCase(kName_transactionLabel)) {
                this.transaction.setTransactionLabel(readText());
            } else if (localName.equalsIgnoreCase(kName_data)) {
                this.transaction.setData(this.data);
            } else if (localName.equalsIgnoreCase(kName_transactionData)) {
                // Each closed transactionData is appended to the list from the most recent data
                // element; if no data element has opened, the list is null and the entry is lost.
                this.data.add(this.transactionData);
                this.inTransactionData = false;
            } else if (localName.equalsIgnoreCase(kName_code)) {
                // code and description have no flag check and always land on the current
                // transactionData.
                this.transactionData.setCode(readText());
            } else if (localName.equalsIgnoreCase(kName_value) && this.inTransactionData) {
                // A value inside transactionData goes here; otherwise matching continues to the
                // inputHidden branch, which needs inInputHidden, and with neither flag set the
                // value is dropped.
                this.transactionData.setValue(readText());
            } else if (localName.equalsIgnoreCase(kName_description)) {
                this.transactionData.setDescription(readText());
            } else if (localName.equalsIgnoreCase(kName_otpDeliveringResult)) {
                this.securingRequestResult.setOtpDeliveringResult(this.otpDeliveringResult);
            } else if (localName.equalsIgnoreCase(kName_delivering)) {
                this.otpDeliveringResult.setDelivering(this.delivering);
                this.inDelivering = false;
            } else if (localName.equalsIgnoreCase(kName_method) && this.inDelivering) {
                try {
                    if (readText() == null) {
                    } else {
                        this.delivering.setMethod(TransactionNotification.DeliveryMethod.valueOf(readText()));
                    }
                } catch (Exception ignored) {
                }
            } else if (localName.equalsIgnoreCase(kName_desc) && this.inDelivering) {
                this.delivering.setDesc(readText());
            } else if (localName.equalsIgnoreCase(kName_status) && this.inDelivering) {
                try {
                    if (readText() == null) {
                    } else {
                        this.delivering.setStatus(TransactionNotification.DeliveryStatus.valueOf(readText()));
                    }
                } catch (Exception ignored) {
                }
            } else if (localName.equalsIgnoreCase(kName_transactionId)) {
                // Reached only when inDelivering is set, because the earlier transactionId branch
                // takes every case where it is not.
                this.delivering.setTransactionId(readText());
            } else if (localName.equalsIgnoreCase(kName_isNotificationOptional)) {
                this.delivering.setIsNotificationOptional("true".equalsIgnoreCase(readText()));
            } else if (localName.equalsIgnoreCase(kName_isNotificationSent)) {
                this.delivering.setIsNotificationSent("true".equalsIgnoreCase(readText()));
            } else if (localName.equalsIgnoreCase(kName_waitForNotificationMaxTime)) {
                try {
                    if (readText() == null) {
                    } else {
                        // Text such as "30" gives 30; non-numeric text makes Integer.valueOf
                        // throw, and the value stays unset.
                        this.delivering.setWaitForNotificationMaxTime(Integer.valueOf(readText()).intValue());
                    }
                } catch (Exception ignored) {
                }
            } else if (localName.equalsIgnoreCase(kName_inputPassword)) {
                // Closing inputPassword attaches it to whichever delivering object was created
                // last, or fails if none exists yet.
                this.delivering.setInputPassword(this.inputPassword);
                this.inInputPassword = false;
            } else if (localName.equalsIgnoreCase(kName_key) && this.inInputPassword) {
                // A key goes to inputPassword while inInputPassword is set, and otherwise to
                // inputHidden below when inInputHidden is set; with neither flag set it is
                // dropped.
                this.inputPassword.setKey(readText());
            } else if (localName.equalsIgnoreCase(kName_label)) {
                // label, format and maxLength have no flag check and always target the current
                // inputPassword.
                this.inputPassword.setLabel(readText());
            } else if (localName.equalsIgnoreCase(kName_format)) {
                // An unknown format name throws, and the final catch ignores it, so format stays
                // unset.
                this.inputPassword.setFormat(InputPassword.InputFormat.valueOf(readText()));
            } else if (localName.equalsIgnoreCase(kName_maxLength)) {
                try {
                    if (readText() == null) {
                    } else {
                        this.inputPassword.setMaxLength(Integer.valueOf(readText()).intValue());
                    }
                } catch (Exception ignored) {
                }
            } else if (localName.equalsIgnoreCase(kName_inputHidden)) {
                this.delivering.setInputHidden(this.inputHidden);
                this.inInputHidden = false;
            } else if (localName.equalsIgnoreCase(kName_transactionNonce)) {
                // transactionNonce is stored on the transaction wherever it appears in the
                // document.
                this.transaction.setTransactionNonce(readText());
            } else if (localName.equalsIgnoreCase(kName_key) && this.inInputHidden) {
                this.inputHidden.setKey(readText());
            } else if (localName.equalsIgnoreCase(kName_value) && this.inInputHidden) {
                this.inputHidden.setValue(readText());
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethods)) {
                // backupDeliveryMethods and its nested inTransactionMethods and
                // outTransactionMethods are attached to their parents only when they close, so
                // their children must close first.
                this.otpDeliveringResult.setBackupDeliveryMethods(this.backupDeliveryMethods);
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryTitle)) {
                this.backupDeliveryMethods.setBackupDeliveryTitle(readText());
            } else if (localName.equalsIgnoreCase(kName_inTransactionMethods)) {
                this.backupDeliveryMethods.setInTransactionMethods(this.inTransactionMethods);
            } else if (localName.equalsIgnoreCase(kName_inTransactionMethodsTitle)) {
                this.inTransactionMethods.setInTransactionMethodsTitle(readText());
            } else if (localName.equalsIgnoreCase(kName_backupInputHiddenKey)) {
                this.inTransactionMethods.setBackupInputHiddenKey(readText());
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethodsTab)) {
                this.inTransactionMethods.setBackupDeliveryMethodsTab(this.backupDeliveryMethodsTab);
                this.inBackupDeliveryMethodsTab = false;
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethod) && this.inBackupDeliveryMethodsTab) {
                // Checked before the outTransactionMethods branch, so a backupDeliveryMethod
                // closing while a tab is open goes into the tab list; inside outTransactionMethods
                // alone it becomes that holder's single method, and outside both it is dropped.
                this.backupDeliveryMethodsTab.add(this.backupDeliveryMethod);
                this.inBackupDeliveryMethod = false;
            } else if (localName.equalsIgnoreCase(kName_method) && this.inBackupDeliveryMethod) {
                // For method and desc, these backup-method branches run only when no delivering
                // element is open, because the delivering branches for those names come first.
                try {
                    if (readText() == null) {
                    } else {
                        this.backupDeliveryMethod.setMethod(TransactionNotification.DeliveryMethod.valueOf(readText()));
                    }
                } catch (Exception ignored) {
                }
            } else if (localName.equalsIgnoreCase(kName_desc) && this.inBackupDeliveryMethod) {
                this.backupDeliveryMethod.setDesc(readText());
            } else if (localName.equalsIgnoreCase(kName_obfuscatedCoordinate) && this.inBackupDeliveryMethod) {
                this.backupDeliveryMethod.setObfuscatedCoordinate(readText());
            } else if (localName.equalsIgnoreCase(kName_backupInputHiddenValue) && this.inBackupDeliveryMethod) {
                this.backupDeliveryMethod.setBackupInputHiddenValue(readText());
            } else if (localName.equalsIgnoreCase(kName_outTransactionMethods)) {
                // Clearing inOutTransactionMethods means a backupDeliveryMethod that closes later
                // outside a tab is no longer attached anywhere.
                this.backupDeliveryMethods.setOutTransactionMethods(this.outTransactionMethods);
                this.inOutTransactionMethods = false;
            } else if (localName.equalsIgnoreCase(kName_backupDeliveryMethod) && this.inOutTransactionMethods) {
                this.outTransactionMethods.setBackupDeliveryMethod(this.backupDeliveryMethod);
                this.inBackupDeliveryMethod = false;
            } else if (localName.equalsIgnoreCase(kName_serverPublicKey)) {
                // Both server key values are stored on otpDeliveringResult as the raw element
                // text.
                this.otpDeliveringResult.setServerPublicKey(readText());
            } else if (localName.equalsIgnoreCase(kName_serverPublicKeyHash)) {
                this.otpDeliveringResult.setServerPublicKeyHash(readText());
            }
        } catch (SAXException e) {
            // Rethrown so that only the return-code error stops parsing; any other exception in
            // this method is ignored, and parsing goes on with the next element.
            throw e;
        } catch (Exception ignored) {
        }
    }
}
