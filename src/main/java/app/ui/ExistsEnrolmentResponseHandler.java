/*
 * Parses the XML reply that reports whether a user is enrolled and builds a ConfigResponse whose
 * objects field holds an EnrolmentStatus. startElement creates a fresh holder for each container
 * tag: OTP availability, delivery, password input, hidden input, the list of other enrolments and
 * each enrolment in it. endElement fills the most recent holder from leaf text and links each
 * holder into its parent when its closing tag arrives, so a nested object is complete before its
 * parent receives it. Two flags track whether parsing is inside inputPassword or inputHidden, so
 * the shared key tag reaches the right object.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ExistsEnrolmentResponseHandler extends XmlWebService<ConfigResponse> {
    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_available = "availability";
    private static String kName_delivery = "delivery";
    private static String kName_desc = "desc";
    private static String kName_deviceName = "deviceName";
    private static String kName_enrolmentDate = "enrolmentDate";
    private static String kName_enrolmentForUser = "enrolmentForUser";
    private static String kName_existsEnrolmentResult = "existsEnrolmentResult";
    private static String kName_format = "format";
    private static String kName_inputHidden = "inputHidden";
    private static String kName_inputPassword = "inputPassword";
    private static String kName_isDefault = "isDefault";
    private static String kName_isEnrolled = "isEnrolled";
    private static String kName_isIncomplete = "isIncomplete";
    private static String kName_isIncompleteEnrolment = "isIncompleteEnrolment";
    private static String kName_key = "key";
    private static String kName_label = "label";
    private static String kName_maxLength = "maxLength";
    private static String kName_method = "method";
    private static String kName_otherEnrolmentsForUser = "otherEnrolmentsForUser";
    private static String kName_otpAvailabilityResult = "otpAvailabilityResult";
    private static String kName_pendingDeviceName = "pendingDeviceName";
    private static String kName_platform = "platform";
    private static String kName_pushToken = "pushToken";
    private static String kName_unavailabilityDescription = "unavailabilityDescription";
    private static String kName_userEnrolmentId = "userEnrolmentId";
    private static String kName_validationTransactionId = "validationTransactionId";
    private static String kName_value = "value";
    /**
     * Public so callers can read the parsed status directly; it is the same object stored in the
     * response's objects field.
     */
    public EnrolmentStatus existsEnrolmentResult;
    private OtpAvailability otpAvailabilityResult;
    private TransactionNotification delivery;
    private InputPassword inputPassword;
    private InputHidden inputHidden;
    private ArrayList<EnrolledDevice> otherEnrolmentsForUser;
    private EnrolledDevice enrolmentForUser;
    /**
     * True between the opening and closing inputHidden tags; it is used only to route the key tag.
     */
    private Boolean inInputHidden = false;
    /**
     * True between the opening and closing inputPassword tags; it is used only to route the key
     * tag.
     */
    private Boolean inInputPassword = false;

    public ExistsEnrolmentResponseHandler() {
    }

    @Override
    public final void startDocument() throws SAXException {
        ConfigResponse resp = new ConfigResponse();
        this.webServiceResponse = resp;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            // Resets the gathered element text at each opening tag; endElement reads it back
            // through getCurrentValue.
            resetCurrentValue();
            ConfigResponse resp = this.webServiceResponse;
            // Each branch replaces the previous holder, so a repeated container tag starts an
            // empty object and the field drops the earlier one.
            if (localName.equalsIgnoreCase(kName_existsEnrolmentResult)) {
                this.existsEnrolmentResult = new EnrolmentStatus();
                resp.objects = this.existsEnrolmentResult;
            } else if (localName.equalsIgnoreCase(kName_otpAvailabilityResult)) {
                this.otpAvailabilityResult = new OtpAvailability();
            } else if (localName.equalsIgnoreCase(kName_delivery)) {
                this.delivery = new TransactionNotification();
            } else if (localName.equalsIgnoreCase(kName_inputPassword)) {
                // Setting the flag here lets a later key tag be stored as the password key.
                this.inputPassword = new InputPassword();
                this.inInputPassword = true;
            } else if (localName.equalsIgnoreCase(kName_inputHidden)) {
                this.inputHidden = new InputHidden();
                this.inInputHidden = true;
            } else if (localName.equalsIgnoreCase(kName_otherEnrolmentsForUser)) {
                this.otherEnrolmentsForUser = new ArrayList<>();
            } else if (localName.equalsIgnoreCase(kName_enrolmentForUser)) {
                this.enrolmentForUser = new EnrolledDevice();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            String value = getCurrentValue();
            // The return code and message are matched case-sensitively, unlike every other tag in
            // this handler. "12" becomes 12, while "x" raises a SAXException that the first catch
            // below rethrows.
            if (localName.equals(kName_ReturnCode)) {
                try {
                    this.returnCode = Integer.parseInt(value);
                    this.webServiceResponse.returnCode = this.returnCode;
                } catch (NumberFormatException err) {
                    throw new SAXException("Error while parsing return code " + value);
                }
            } else if (localName.equals(kName_ReturnMessage)) {
                this.returnMessage = value;
                this.webServiceResponse.returnMessage = this.returnMessage;
            } else if (localName.equalsIgnoreCase(kName_isEnrolled)) {
                // Only the text true, in any case, gives true; "1", "yes" or missing text give
                // false.
                this.existsEnrolmentResult.setIsEnrolled("true".equalsIgnoreCase(value));
            } else if (localName.equalsIgnoreCase(kName_isIncompleteEnrolment)) {
                this.existsEnrolmentResult.setIsIncompleteEnrolment("true".equalsIgnoreCase(value));
            } else if (localName.equalsIgnoreCase(kName_pendingDeviceName)) {
                this.existsEnrolmentResult.setPendingDeviceName(value);
            } else if (localName.equalsIgnoreCase(kName_validationTransactionId)) {
                this.existsEnrolmentResult.setValidationTransactionId(value);
            } else if (localName.equalsIgnoreCase(kName_otpAvailabilityResult)) {
                // The availability object is linked into the status only at its closing tag, after
                // its own children have been read.
                this.existsEnrolmentResult.setOtpAvailabilityResult(otpAvailabilityResult);
            } else {
                OtpAvailability avail;
                if (localName.equalsIgnoreCase(kName_available)) {
                    String availString = value;
                    avail = this.otpAvailabilityResult;
                    // Availability text Available, in any case, gives true; any other word, such
                    // as Unavailable, gives false.
                    avail.setAvailable("Available".equalsIgnoreCase(availString));
                } else if (localName.equalsIgnoreCase(kName_unavailabilityDescription)) {
                    otpAvailabilityResult.setUnavailabilityDescription(value);
                } else if (localName.equalsIgnoreCase(kName_delivery)) {
                    // The delivery holder is attached to the availability object, not to the
                    // status; if no otpAvailabilityResult has opened yet, the call fails and the
                    // tag is skipped.
                    this.otpAvailabilityResult.setDelivery(delivery);
                } else if (localName.equalsIgnoreCase(kName_method)) {
                    // The null check skips a missing method; otherwise the text must equal a
                    // DeliveryMethod constant name exactly, or valueOf throws and the outer catch
                    // skips the tag.
                    if (getCurrentValue() != null) {
                        this.delivery.setMethod(TransactionNotification.DeliveryMethod.valueOf(getCurrentValue()));
                    }
                } else if (localName.equalsIgnoreCase(kName_desc)) {
                    this.delivery.setDesc(value);
                } else if (localName.equalsIgnoreCase(kName_inputPassword)) {
                    this.delivery.setInputPassword(inputPassword);
                    // After the flag is cleared, a key tag goes to the hidden input if that flag
                    // is set, and otherwise to neither object.
                    this.inInputPassword = false;
                } else if (localName.equalsIgnoreCase(kName_key) && inInputPassword == true) {
                    this.inputPassword.setKey(value);
                } else if (localName.equalsIgnoreCase(kName_label)) {
                    // label, format and maxLength are not guarded by a flag and always go to the
                    // most recent password input.
                    this.inputPassword.setLabel(value);
                } else if (localName.equalsIgnoreCase(kName_format)) {
                    this.inputPassword.setFormat(InputPassword.InputFormat.valueOf(this.getCurrentValue()));
                } else if (localName.equalsIgnoreCase(kName_maxLength)) {
                    if (getCurrentValue() != null) {
                        // Integer.valueOf turns "6" into 6; non-numeric text throws
                        // NumberFormatException, which the outer catch absorbs, so maxLength stays
                        // unset.
                        this.inputPassword.setMaxLength(Integer.valueOf(this.getCurrentValue()));
                    }
                } else if (localName.equalsIgnoreCase(kName_inputHidden)) {
                    this.delivery.setInputHidden(inputHidden);
                    this.inInputHidden = false;
                } else if (localName.equalsIgnoreCase(kName_key) && inInputHidden) {
                    this.inputHidden.setKey(value);
                } else if (localName.equalsIgnoreCase(kName_value)) {
                    // value is not guarded by a flag and always goes to the most recent hidden
                    // input.
                    this.inputHidden.setValue(value);
                } else if (localName.equalsIgnoreCase(kName_otherEnrolmentsForUser)) {
                    // The list is handed over at its closing tag, but it is the same list object
                    // each enrolmentForUser was added to, so every entry is already in it.
                    this.existsEnrolmentResult.setOtherEnrolmentsForUser(otherEnrolmentsForUser);
                } else if (localName.equalsIgnoreCase(kName_enrolmentForUser)) {
                    // Each enrolment is added when it closes; if no otherEnrolmentsForUser tag
                    // opened first, the list is null, the add fails and the enrolment is skipped.
                    this.otherEnrolmentsForUser.add(this.enrolmentForUser);
                } else if (localName.equalsIgnoreCase(kName_deviceName)) {
                    this.enrolmentForUser.setDeviceName(value);
                } else if (localName.equalsIgnoreCase(kName_enrolmentDate)) {
                    if (getCurrentValue() != null) {
                        this.enrolmentForUser.setEnrolmentDate(SmartDate.parse(this.getCurrentValue()));
                    }
                } else if (localName.equalsIgnoreCase(kName_isDefault)) {
                    this.enrolmentForUser.setIsDefault("true".equalsIgnoreCase(value));
                } else if (localName.equalsIgnoreCase(kName_userEnrolmentId)) {
                    this.enrolmentForUser.setUserEnrolmentId(value);
                } else if (localName.equalsIgnoreCase(kName_platform)) {
                    // Platform.valueOf needs an exact constant name; other text leaves the
                    // platform unset.
                    this.enrolmentForUser.setPlatform(Platform.valueOf(value));
                } else if (localName.equalsIgnoreCase(kName_isIncomplete)) {
                    this.enrolmentForUser.setIsIncomplete("true".equalsIgnoreCase(value));
                } else if (localName.equalsIgnoreCase(kName_pushToken)) {
                    // pushToken is stored on the top-level status, whatever element encloses it.
                    this.existsEnrolmentResult.setPushToken(value);
                }
            }
        } catch (SAXException e) {
            throw e;
        } catch (Exception ignored) {
            // A malformed element is skipped
        }

    }
}
