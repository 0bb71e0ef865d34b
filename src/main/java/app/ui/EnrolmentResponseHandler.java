/*
 * Parses an enrolment web-service XML reply as a SAX handler and builds a ServiceResponse whose
 * objects field holds an EnrolmentResult. startDocument creates the response. startElement creates
 * the result and the OTP-check object as their opening tags appear. endElement copies each closing
 * tag's text into the object last created for it. The result is attached to the response as soon
 * as it is created, so later setter calls show through that shared reference. Child tags need
 * their parent to have opened first; otherwise the setter call fails and the tag is skipped.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EnrolmentResponseHandler extends XmlWebService<ServiceResponse> {
    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_enrolmentResult = "enrolmentResult";
    private static String kName_errorMessage = "errorMessage";
    private static String kName_otpCheckResult = "otpCheckResult";
    private static String kName_secretKey = "secretKey";
    private static String kName_secretKeyHash = "secretKeyHash";
    private static String kName_status = "status";
    public EnrolmentResult enrolmentResult;
    private EnrolmentOtpCheckResult otpCheckResult;

    public EnrolmentResponseHandler() {
    }

    @Override
    public final void startDocument() throws SAXException {
        ServiceResponse resp = new ServiceResponse();
        this.webServiceResponse = resp;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            // Resets the element text gathered so far at each opening tag; endElement reads that
            // text back through getCurrentValue.
            resetCurrentValue();
            ServiceResponse resp = this.webServiceResponse;
            // Tag names are compared ignoring case here, so enrolmentresult also matches; only the
            // return code and message tags in endElement are matched exactly.
            if (localName.equalsIgnoreCase(kName_enrolmentResult)) {
                this.enrolmentResult = new EnrolmentResult();
                resp.objects = this.enrolmentResult;
            } else if (localName.equalsIgnoreCase(kName_otpCheckResult)) {
                this.otpCheckResult = new EnrolmentOtpCheckResult();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            String value = getCurrentValue();
            // Return code text such as "0" becomes 0; text that is not an integer, such as "OK",
            // is turned into a SAXException.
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
            } else if (localName.equalsIgnoreCase(kName_otpCheckResult)) {
                // The OTP check object is attached only when its closing tag arrives, after its
                // status and error message have been filled.
                enrolmentResult.setOtpCheckResult(otpCheckResult);
            } else if (localName.equalsIgnoreCase(kName_errorMessage)) {
                otpCheckResult.setErrorMessage(value);
            } else if (localName.equalsIgnoreCase(kName_status)) {
                // valueOf needs the text to equal a constant name exactly; any other text throws
                // IllegalArgumentException, which the outer catch absorbs, so the status stays
                // unset.
                otpCheckResult.setStatus(EnrolmentOtpCheckResult.OtpStatus.valueOf(value));
            } else if (localName.equalsIgnoreCase(kName_secretKey)) {
                enrolmentResult.setSecretKey(value);
            } else if (localName.equalsIgnoreCase(kName_secretKeyHash)) {
                enrolmentResult.setSecretKeyHash(value);
            }
        } catch (Exception ignored) {
            // A malformed element is skipped
        }
    }
}
