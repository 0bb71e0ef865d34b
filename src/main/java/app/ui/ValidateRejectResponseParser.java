/*
 * Turns a reponse_VADREJ XML response into an OtpFlowResult tree using SAX events. Each container
 * start tag creates its object and raises a Boolean flag. Each end tag either writes the buffered
 * text into whichever open container the flags select, or attaches a finished child to its parent
 * and lowers that child's flag. Several names occur in more than one container, such as method,
 * desc, key, errorMessage, backupDeliveryMethod and otpDeliveringResult, so the flags and the
 * order of the checks decide where a value lands. The inherited return code and message are filled
 * from code_retour and msg_retour.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parse OTP validation response
 */
public class ValidateRejectResponseParser extends XmlResponseHandler {
	static String kName_ReponseValiderRejeter = "reponse_VADREJ";
	public OtpFlowResult reponseValiderRejeter;

	/**
	 * The in* flags mark which containers are currently open. Each is raised at its start tag and,
	 * except this one, lowered by the end-tag branch that attaches its object to the parent.
	 */
	private Boolean inReponseValiderRejeter;
	private OtpDeliveryResult otpDeliveringResult;
	private Boolean inOtpDeliveringResult;
	static String kName_DescRetour = "desc_retour";
	static String kName_OtpDeliveringResult = "otpDeliveringResult";
	static String kName_ErrorMessage = "errorMessage";
	static String kName_Delivering = "delivering";
	private Delivering delivering;
	private Boolean inDelivering;
	static String kName_Method = "method";
	static String kName_Desc = "desc";
	static String kName_DeliveryDate = "DeliveryDate";
	static String kName_InputPassword = "inputPassword";
	private InputPassword inputPassword;
	private Boolean inInputPassword;
	static String kName_Key = "key";
	static String kName_Format = "format";
	static String kName_Label = "label";
	static String kName_MaxLength = "maxLength";
	private Boolean inInputHidden;
	private InputHidden inputHidden;
	static String kName_InputHidden = "inputHidden";
	static String kName_Value = "value";
	static String kName_BackupDeliveryMethods = "backupDeliveryMethods";
	private PaymentMethodsInfo backupDeliveryMethods;
	private Boolean inBackupDeliveryMethods;
	static String kName_BackupDeliveryTitle = "backupDeliveryTitle";
	static String kName_InTransactionMethods = "inTransactionMethods";
	private InTransactionMethods inTransactionMethods;
	static String kName_InTransactionMethodsTitle = "inTransactionMethodsTitle";
	private Boolean inInTransactionMethods;
	static String kName_BackupInputHiddenKey = "backupInputHiddenKey";
	/**
	 * backupDeliveryMethodsTab holds in-transaction methods; its items share the tag name
	 * backupDeliveryMethod with the items of outTransactionMethods.
	 */
	static String kName_BackupDeliveryMethodsIn = "backupDeliveryMethodsTab";
	private Boolean inBackupDeliveryMethodsIn;
	private ArrayList<BackupDeliveryMethod> backupDeliveryMethodsIn;
	static String kName_BackupDeliveryMethodIn = "backupDeliveryMethod";
	private Boolean inBackupDeliveryMethodIn;
	private BackupDeliveryMethod backupDeliveryMethodIn;
	static String kName_ObfuscatedCoordinate = "obfuscatedCoordinate";
	static String kName_BackupInputHiddenValue = "backupInputHiddenValue";
	static String kName_outTransactionMethods = "outTransactionMethods";
	private Boolean inOutTransactionMethods;
	private ArrayList<OutBackupDeliveryMethod> outTransactionMethods;
	/**
	 * Same text as kName_BackupDeliveryMethodIn; the In/Out choice is made only by the
	 * inOutTransactionMethods and inBackupDeliveryMethodsIn flags.
	 */
	static String kName_BackupDeliveryMethodOut = "backupDeliveryMethod";
	private Boolean inBackupDeliveryMethodOut;
	private OutBackupDeliveryMethod backupDeliveryMethodOut;
	private OtpCheckResult otpCheckResult;
	private Boolean inOtpCheckResult;
	static String kName_OtpCheckResult = "otpCheckResult";
	static String kName_Status = "status";
	static String kName_Etat = "etat";

	/**
	 * The flags are Boolean objects, so they are set to false here. Left null, unboxing them in
	 * the end-tag conditions would throw, and the catch-all would silently skip those branches.
	 */
	public ValidateRejectResponseParser() {
		super();
		inReponseValiderRejeter = false;
		inOtpDeliveringResult = false;
		inDelivering = false;
		inInputPassword = false;
		inInputHidden = false;
		inBackupDeliveryMethods = false;
		inInTransactionMethods = false;
		inBackupDeliveryMethodsIn = false;
		inBackupDeliveryMethodIn = false;
		inOutTransactionMethods = false;
		inBackupDeliveryMethodOut = false;
		inOtpCheckResult = false;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		try {
			// Clears the text from the previous element before each new element starts.
			buffer = null;

			if (localName.equals(kName_ReponseValiderRejeter)) {
				this.reponseValiderRejeter = new OtpFlowResult();
				inReponseValiderRejeter = true;
				return;
			}

			if (localName.equals(kName_OtpDeliveringResult)) {
				this.otpDeliveringResult = new OtpDeliveryResult();
				inOtpDeliveringResult = true;
				return;
			}

			if (localName.equals(kName_Delivering)) {
				this.delivering = new Delivering();
				inDelivering = true;
				return;
			}

			if (localName.equals(kName_InputPassword)) {
				this.inputPassword = new InputPassword();
				inInputPassword = true;
				return;
			}

			if (localName.equals(kName_InputHidden)) {
				this.inputHidden = new InputHidden();
				inInputHidden = true;
				return;
			}

			if (localName.equals(kName_BackupDeliveryMethods)) {
				this.backupDeliveryMethods = new PaymentMethodsInfo();
				inBackupDeliveryMethods = true;
				return;
			}

			if (localName.equals(kName_InTransactionMethods)) {
				this.inTransactionMethods = new InTransactionMethods();
				inInTransactionMethods = true;
				return;
			}

			if (localName.equals(kName_BackupDeliveryMethodsIn)) {
				this.backupDeliveryMethodsIn = new ArrayList<BackupDeliveryMethod>();
				inBackupDeliveryMethodsIn = true;
				return;
			}

			// A backupDeliveryMethod start counts as an in-transaction item unless
			// outTransactionMethods is open. For example, inside backupDeliveryMethodsTab it
			// creates a BackupDeliveryMethod, while inside outTransactionMethods it falls through
			// to the check below.
			if (localName.equals(kName_BackupDeliveryMethodIn) && !inOutTransactionMethods) {
				this.backupDeliveryMethodIn = new BackupDeliveryMethod();
				inBackupDeliveryMethodIn = true;
				return;
			}

			if (localName.equals(kName_outTransactionMethods)) {
				this.outTransactionMethods = new ArrayList<OutBackupDeliveryMethod>();
				inOutTransactionMethods = true;
				return;
			}

			// Reached for backupDeliveryMethod only while outTransactionMethods is open, and then
			// only if backupDeliveryMethodsTab is not also open.
			if (localName.equals(kName_BackupDeliveryMethodOut) && !inBackupDeliveryMethodsIn) {
				this.backupDeliveryMethodOut = new OutBackupDeliveryMethod();
				inBackupDeliveryMethodOut = true;
				return;
			}

			if (localName.equals(kName_OtpCheckResult)) {
				this.otpCheckResult = new OtpCheckResult();
				inOtpCheckResult = true;
				return;
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Only SAXException leaves this method. Any other exception, such as a null container or
		// an unknown format, is caught and that element is skipped.
		try {
			if (localName.equals("code_retour")) {
				try {
					// parseInt throws on null or non-numeric text, so an empty code_retour ends
					// the parse with a SAXException.
					this.returnCode = Integer.parseInt(buffer);
				} catch (NumberFormatException e) {
					throw new SAXException("Error while parsing return code "
							+ buffer);
				}
				return;
			}

			if (localName.equals("msg_retour")) {
				this.returnMessage = buffer;
				return;
			}

			if (localName.equals(kName_DescRetour)) {
				this.reponseValiderRejeter.setDescRetour(buffer);
				return;
			}

			// An otpDeliveringResult that closes outside otpCheckResult belongs to the response
			// itself. One closing inside otpCheckResult fails this test and is attached to the
			// check result further down.
			if (localName.equals(kName_OtpDeliveringResult)
					&& inReponseValiderRejeter && !inOtpCheckResult) {
				this.reponseValiderRejeter
						.setOtpDeliveringResult(otpDeliveringResult);
				inOtpDeliveringResult = false;
				return;
			}

			// errorMessage goes to the delivery result while it is open; only when it is closed
			// does the otpCheckResult branch below receive the value.
			if (localName.equals(kName_ErrorMessage) && inOtpDeliveringResult) {
				this.otpDeliveringResult.setErrorMessage(buffer);
				return;
			}

			if (localName.equals(kName_Delivering) && inOtpDeliveringResult) {
				this.otpDeliveringResult.setDelivering(delivering);
				inDelivering = false;
				return;
			}

			// method and desc are tested against delivering before the backup method items, so
			// while delivering is open they always land on it.
			if (localName.equals(kName_Method) && inDelivering) {
				this.delivering.setMethod(buffer);
				return;
			}

			if (localName.equals(kName_Desc) && inDelivering) {
				this.delivering.setDesc(buffer);
				return;
			}

			if (localName.equals(kName_DeliveryDate) && inDelivering) {
				this.delivering.setDeliveryDate(buffer);
				return;
			}

			if (localName.equals(kName_InputPassword) && inDelivering) {
				this.delivering.setInputPassword(inputPassword);
				inInputPassword = false;
				return;
			}

			if (localName.equals(kName_Key) && inInputPassword) {
				this.inputPassword.setKey(buffer);
				return;
			}

			if (localName.equals(kName_Format) && inInputPassword) {
				// The text must match an InputFormat constant name exactly. An unknown name or
				// null throws, the outer catch drops it, and the format stays unset.
				this.inputPassword.setFormat(InputPassword.InputFormat.valueOf(buffer));
				return;
			}

			if (localName.equals(kName_Label) && inInputPassword) {
				this.inputPassword.setLabel(buffer);
				return;
			}

			// A null value is skipped and non-numeric text such as "ten" is ignored, leaving
			// maxLength unchanged; "8" sets 8.
			if (localName.equals(kName_MaxLength) && inInputPassword) {
				try {
					if (buffer == null)
						return;
					inputPassword.setMaxLength(Integer.valueOf(buffer));
				} catch (Exception e) {
				}
				return;
			}

			if (localName.equals(kName_InputHidden) && inDelivering) {
				this.delivering.setInputHidden(inputHidden);
				inInputHidden = false;
				return;
			}

			// key is checked against inputPassword first, so it reaches inputHidden only after the
			// inputPassword end tag has lowered its flag, or when it never opened.
			if (localName.equals(kName_Key) && inInputHidden) {
				this.inputHidden.setKey(buffer);
				return;
			}

			if (localName.equals(kName_Value) && inInputHidden) {
				this.inputHidden.setValue(buffer);
				return;
			}

			if (localName.equals(kName_BackupDeliveryMethods)
					&& inOtpDeliveringResult) {
				this.otpDeliveringResult
						.setBackupDeliveryMethods(backupDeliveryMethods);
				inBackupDeliveryMethods = false;
				return;
			}

			if (localName.equals(kName_BackupDeliveryTitle)
					&& inBackupDeliveryMethods) {
				this.backupDeliveryMethods.setBackupDeliveryTitle(buffer);
				return;
			}

			if (localName.equals(kName_InTransactionMethods)
					&& inBackupDeliveryMethods) {
				this.backupDeliveryMethods
						.setInTransactionMethods(inTransactionMethods);
				inInTransactionMethods = false;
				return;
			}

			if (localName.equals(kName_InTransactionMethodsTitle)
					&& inInTransactionMethods) {
				this.inTransactionMethods.setInTransactionMethodsTitle(buffer);
				return;
			}

			if (localName.equals(kName_BackupInputHiddenKey)
					&& inInTransactionMethods) {
				this.inTransactionMethods.setBackupInputHiddenKey(buffer);
				return;
			}

			if (localName.equals(kName_BackupDeliveryMethodsIn)
					&& inInTransactionMethods) {
				this.inTransactionMethods
						.setBackupDeliveryMethodsIn(backupDeliveryMethodsIn);
				inBackupDeliveryMethodsIn = false;
				return;
			}

			// An item closing inside backupDeliveryMethodsTab is appended to the in-transaction
			// list; otherwise the same tag name falls through to the outTransactionMethods branch.
			if (localName.equals(kName_BackupDeliveryMethodIn)
					&& inBackupDeliveryMethodsIn) {
				this.backupDeliveryMethodsIn.add(backupDeliveryMethodIn);
				inBackupDeliveryMethodIn = false;
				return;
			}

			// This runs only when delivering is closed, because the delivering branch above is
			// tested first.
			if (localName.equals(kName_Method) && inBackupDeliveryMethodIn) {
				this.backupDeliveryMethodIn.setMethod(buffer);
				return;
			}

			// desc goes to the in-transaction item unless an out-transaction item is also open; in
			// the opposite case the out item takes it below.
			if (localName.equals(kName_Desc) && inBackupDeliveryMethodIn && !inBackupDeliveryMethodOut) {
				this.backupDeliveryMethodIn.setDesc(buffer);
				return;
			}

			if (localName.equals(kName_ObfuscatedCoordinate)
					&& inBackupDeliveryMethodIn) {
				this.backupDeliveryMethodIn
						.setObfuscatedCoordinate(buffer);
				return;
			}

			if (localName.equals(kName_BackupInputHiddenValue)
					&& inBackupDeliveryMethodIn) {
				this.backupDeliveryMethodIn
						.setBackupInputHiddenValue(buffer);
				return;
			}

			if (localName.equals(kName_outTransactionMethods)
					&& inBackupDeliveryMethods) {
				this.backupDeliveryMethods
						.setOutTransactionMethods(outTransactionMethods);
				inOutTransactionMethods = false;
				return;
			}

			if (localName.equals(kName_BackupDeliveryMethodOut)
					&& inOutTransactionMethods) {
				// Appends the item created at the matching start tag; a desc closed inside it was
				// stored by the branch below.
				this.outTransactionMethods.add(backupDeliveryMethodOut);
				inBackupDeliveryMethodOut = false;
				return;
			}

			if (localName.equals(kName_Desc) && inBackupDeliveryMethodOut && !inBackupDeliveryMethodIn) {
				this.backupDeliveryMethodOut.setDesc(buffer);
				return;
			}

			if (localName.equals(kName_OtpCheckResult)) {
				this.reponseValiderRejeter.setOtpCheckResult(otpCheckResult);
				inOtpCheckResult = false;
				return;
			}

			// status is matched with no flag test. If no otpCheckResult has been started, the null
			// object throws and the outer catch drops the value.
			if (localName.equals(kName_Status)) {
				this.otpCheckResult.setStatus(buffer);
				return;
			}

			if (localName.equals(kName_ErrorMessage) && inOtpCheckResult && !inOtpDeliveringResult) {
				this.otpCheckResult.setErrorMessage(buffer);
				return;
			}

			// Reached only when the response-level branch above did not match, that is, while
			// otpCheckResult is open.
			if (localName.equals(kName_OtpDeliveringResult) && inOtpCheckResult) {
				this.otpCheckResult.setOtpDeliveringResult(otpDeliveringResult);
				inOtpDeliveringResult = false;
				return;
			}
			
			// etat is written to the response object whatever container is open.
			if (localName.equals(kName_Etat)) {
				this.reponseValiderRejeter.setEtat(buffer);
				return;
			}

		} catch (SAXException e) {
			throw e;
		} catch (Exception e) {
		}
	}

	/**
	 * Nothing is reset here; flags and objects keep the values from the constructor or from an
	 * earlier parse on this instance.
	 */
	@Override
	public void startDocument() throws SAXException {
	}

}
