/*
 * Parses a bank-parameters XML response with SAX callbacks into a BankParametersResponse whose
 * objects field holds a MailSettings. startDocument creates the response. startElement clears the
 * text buffer and opens the current container objects: the recipient, subject and group lists and
 * their items, and the attachment settings. endElement writes the collected text into whichever
 * object is current. Boolean mode flags record which block is open, so that tags shared between
 * blocks (label, groupid, AttachmentEnabled) reach the right object. startElement and endElement
 * catch and discard exceptions, so an element whose target object does not exist yet is skipped
 * and parsing goes on.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for bank parameters response
 */
public class BankParametersHandler extends XmlWebService<BankParametersResponse>
{
	/**
	 * Raw mail settings
	 */
	public MailSettings bankParameters;

	/**
	 * Attachment limits and checks gathered between the AttachmentParameters start and end tags,
	 * then handed to bankParameters when that block closes.
	 */
	private	AttachmentSettings attachmentParameters;

	/**
	 * Current available recipients list
	 */
	private ArrayList<RecipientInfo> availableRecipientsList;

	/**
	 * Current formated mail subjects list
	 */
	private ArrayList<FormattedMailSubject> formatedMailSubjectsList;

	/**
	 * Current group list
	 */
	private ArrayList<LabelSource> groupList;

	/**
	 * Current recipient info
	 */
	private RecipientInfo recipient;

	/**
	 * Current subject
	 */
	private FormattedMailSubject subject;

	/**
	 * Current group
	 */
	private LabelSource group;

	/**
	 * Parsing mode: group block
	 */
	private Boolean inGroup;

	/**
	 * Parsing mode: recipient block
	 */
	private Boolean inRecipient;

	/**
	 * Parsing mode: subject block
	 */
	private Boolean inSubject;

	/**
	 * Parsing mode: bank parameters block
	 */
	private Boolean inBankParameters;

	/**
	 * Parsing mode: attachment parameters block. While true, an AttachmentEnabled end tag goes to
	 * attachmentParameters instead of bankParameters.
	 */
	private Boolean inAttachmentParameters;

	/**
	 * XML tags
	 */
	private static String kName_ReturnCode					= "code_retour";
	/**
	 * In endElement, code_retour and msg_retour are matched exactly, and every other name is
	 * compared ignoring case.
	 */
	private static String kName_ReturnMessage				= "msg_retour";
	private static String kName_agencyCode					= "agency_code";
	/**
	 * AttachmentEnabled appears both directly in the bank parameters and inside
	 * AttachmentParameters, and inAttachmentParameters decides which object receives it.
	 */
	private static String kName_attachmentEnabled			= "AttachmentEnabled";
	private static String kName_draftManagerEnabled			= "DraftManagerEnabled";
	private static String kName_refNumberEnabled			= "RefNumberEnabled";
	private static String kName_helpTabEnabled				= "HelpTabEnabled";
	private static String kName_optionsTabEnabled			= "OptionsTabEnabled";
	private static String kName_unreadMsgNotifierEnabled	= "UnreadMsgNotifierEnabled";
	private static String kName_emailNotificationEnabled	= "EmailNotificationEnabled";
	private static String kName_availableRecipientsList		= "AvailableRecipientsList";
	private static String kName_BankParameters				= "MailBankParameters";
	private static String kName_Recipient					= "Recipient";
	private static String kName_recipientId					= "recipient_id";
	private static String kName_status						= "status";
	private static String kName_firstName					= "first_name";
	private static String kName_familyName					= "family_name";
	/**
	 * label occurs in recipient, subject and group blocks and is routed by inRecipient, inSubject
	 * and inGroup, tested in that order.
	 */
	private static String kName_label						= "label";
	private static String kName_destToSubj					= "dest_to_subj";
	private static String kName_blockPendingOutgoingMails	= "BlockPendingOutgoingMails";
	private static String kName_formatedMailSubjects		= "FormatedSubjectMails";
	private static String kName_formatedMailSubjectsList	= "FormatedSubjectMailsList";
	private static String kName_Subject						= "subject";
	private static String kName_value						= "value";
	/**
	 * groupid is shared by subject and group blocks and is routed by inSubject, then inGroup.
	 */
	private static String kName_groupId						= "groupid";
	private static String kName_groupList					= "groupList";
	private static String kName_Group						= "group";
	private static String kName_subscriptionsStep			= "SubscriptionsStep";
	private static String kName_userHasSubscribed			= "customer_has_subscribed";
	private static String kName_latestGtcUrl				= "latest_gtc_url";
	private static String kName_customerGtcUrl				= "customer_gtc_url";
	private static String kName_displayUsageRestrictions	= "DisplayUsageRestrictions";
	private static String kName_AttachmentParameters		= "AttachmentParameters";
	private static String kName_attachmentFormatCheckingEnabled = "attachmentFormatCheckingEnabled";
	private static String kName_extensions = "Extensions";
	private static String kName_checkAttachment = "CheckAttachment";
	private static String kName_checkGlobalAttachmentSize = "CheckGlobalAttachmentSize";
	private static String kName_checkPerFileAttachmentSize = "CheckPerFileAttachmentSize";
	private static String kName_checkAttachmentCount = "CheckAttachmentCount";
	private static String kName_maxGlobalAttachmentSize = "MaxGlobalAttachmentSize";
	private static String kName_maxAttachmentSize = "MaxAttachmentSize";
	private static String kName_maxAttachmentCount = "MaxAttachmentCount";

	/**
	 * Constructor
	 */
	public BankParametersHandler()
	{
		// The mode flags are boxed Booleans, so they must start at false: a null flag would throw
		// on unboxing in the && tests of endElement.
		inBankParameters	= false;
		inRecipient				= false;
		inSubject					= false;
		inGroup						= false;
		inAttachmentParameters = false;
	}

	@Override
	public void startDocument() throws SAXException
	{
		// A fresh response for each document; its objects field is set only when a code_retour
		// element starts.
		webServiceResponse = new BankParametersResponse();
	}


	@Override
	public void startElement(String namespaceUri, String localName, String qName, Attributes attributes) throws SAXException
	{
		try
		{
			// Clears collected text, so the value read at the next end tag is only the text since
			// this start tag, which for a leaf element is its own content.
			resetText();

			if (localName.equalsIgnoreCase(kName_ReturnCode))
			{
				// The MailSettings target is created at the start of code_retour, so every setting
				// must come after that tag. Before it, bankParameters is null and the setter calls
				// in endElement fail and are swallowed. A second code_retour would replace the
				// settings object.
				bankParameters = new MailSettings();
				inBankParameters = true;
				((BankParametersResponse) webServiceResponse).objects = bankParameters;
			}
			else if (localName.equalsIgnoreCase(kName_availableRecipientsList))
				availableRecipientsList	= new ArrayList<RecipientInfo>();
			else if (localName.equalsIgnoreCase(kName_Recipient))
			{
				// The new recipient is filled by the leaf tags that follow and is added to
				// availableRecipientsList only at its own end tag.
				recipient = new RecipientInfo();
				inRecipient	= true;
			}
			else if (localName.equalsIgnoreCase(kName_formatedMailSubjectsList))
				formatedMailSubjectsList = new ArrayList<FormattedMailSubject>();
			else if (localName.equalsIgnoreCase(kName_Subject))
			{
				// Filled by the following label, value and groupid tags, then added to
				// formatedMailSubjectsList when the subject closes.
				subject	= new FormattedMailSubject();
				inSubject	= true;
			}
			else if (localName.equalsIgnoreCase(kName_groupList))
				groupList				= new ArrayList<LabelSource>();
			else if (localName.equalsIgnoreCase(kName_Group))
			{
				// Filled by the following label and groupid tags, then added to groupList when the
				// group closes.
				group = new LabelSource();
				inGroup	= true;
			}
			else if (localName.equalsIgnoreCase(kName_AttachmentParameters))
			{
				// Entering attachment mode redirects AttachmentEnabled to this object until the
				// block's end tag.
				attachmentParameters = new AttachmentSettings();
				inAttachmentParameters = true;
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Each end tag runs down the chain and the first matching branch wins. The flag-qualified
	 * branches for shared tags must therefore stay ahead of any later branch with the same name.
	 */
	@Override
	public void endElement(String namespaceUri, String localName, String qName) throws SAXException
	{
		try
		{
			if (localName.equals(kName_ReturnCode))
			{
				try
				{
					// Integer.parseInt needs the text to be digits alone, with an optional sign:
					// "0" gives 0, while " 0" or an empty text throws NumberFormatException.
					returnCode = Integer.parseInt(getText());
					webServiceResponse.returnCode = returnCode;
				}
				catch (NumberFormatException e)
				{
					throw new SAXException("Error while parsing return code " + getText());
				}
			}
			else if (localName.equals(kName_ReturnMessage))
			{
				returnMessage = getText();
				webServiceResponse.returnMessage = returnMessage;
			}
			else if (localName.equalsIgnoreCase(kName_attachmentEnabled) && inBankParameters && !inAttachmentParameters)
				bankParameters.setAttachmentEnabled("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_draftManagerEnabled))
				bankParameters.setDraftManagerEnabled("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_refNumberEnabled))
				bankParameters.setRefNumberEnabled("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_helpTabEnabled))
					bankParameters.setHelpTabEnabled("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_optionsTabEnabled))
				bankParameters.setOptionsTabEnabled("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_unreadMsgNotifierEnabled))
				bankParameters.setUnreadMsgNotifierEnabled("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_emailNotificationEnabled))
						bankParameters.setEmailNotificationEnabled("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_availableRecipientsList))
				bankParameters.setAvailableRecipientsList(availableRecipientsList);
			else if (localName.equalsIgnoreCase(kName_Recipient))
			{
				// Requires the AvailableRecipientsList start tag to have created the list. The
				// list itself is attached to bankParameters when that container closes.
				availableRecipientsList.add(recipient);
				inRecipient = false;
			}
			else if (localName.equalsIgnoreCase(kName_recipientId))
			{
				try
				{
					// An id such as "42" gives 42. Non-numeric text throws NumberFormatException,
					// which is caught here, so the recipient's id setter is simply not called.
					if (getText() != null)
						recipient.setRecipientId(Integer.valueOf(getText()));
				}
				catch (Exception e)
				{}
			}
			else if (localName.equalsIgnoreCase(kName_status))
				recipient.setAvailable("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_firstName))
				recipient.setFirstName(getText());
			else if (localName.equalsIgnoreCase(kName_familyName))
				recipient.setFamilyName(getText());
			else if (localName.equalsIgnoreCase(kName_agencyCode))
				recipient.setAgencyCode(getText());
			else if (localName.equalsIgnoreCase(kName_label) && inRecipient)
				recipient.setLabel(getText());
			else if (localName.equalsIgnoreCase(kName_destToSubj) && inRecipient)
				recipient.setSubjectId(getText());
			else if (localName.equalsIgnoreCase(kName_blockPendingOutgoingMails))
				bankParameters.setBlockPendingOutgoingMails("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_formatedMailSubjects))
				bankParameters.setFormatedMailSubjects("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_formatedMailSubjectsList))
						bankParameters.setFormatedMailSubjectsList(formatedMailSubjectsList);
			else if (localName.equalsIgnoreCase(kName_Subject))
			{
				// Closing the subject adds it to the list and leaves subject mode, so later label
				// and groupid tags no longer go to it.
				formatedMailSubjectsList.add(subject);
				inSubject = false;
			}
			else if (localName.equalsIgnoreCase(kName_label) && inSubject)
				subject.setLabel(getText());
			else if (localName.equalsIgnoreCase(kName_value))
				subject.setValue(getText());
			else if (localName.equalsIgnoreCase(kName_groupId) && inSubject)
				subject.setGroupId(getText());
			else if (localName.equalsIgnoreCase(kName_groupList))
			{
				// The list is attached when its container closes, after all its groups have been
				// added by the branch below.
				bankParameters.setGroupList(groupList);
			}
			else if (localName.equalsIgnoreCase(kName_Group))
			{
				groupList.add(group);
				inGroup = false;
			}
			else if (localName.equalsIgnoreCase(kName_label) && inGroup)
				group.setLabel(getText());
			else if (localName.equalsIgnoreCase(kName_groupId) && inGroup)
				group.setGroupId(getText());
			else if (localName.equalsIgnoreCase(kName_subscriptionsStep))
				bankParameters.setSubscriptionsStep("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_displayUsageRestrictions))
				bankParameters.setDisplayUsageRestrictions("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_userHasSubscribed))
				bankParameters.setUserHasSubscribed("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_latestGtcUrl))
				bankParameters.setLatestGtcUrl(getText());
			else if (localName.equalsIgnoreCase(kName_customerGtcUrl))
				bankParameters.setCustomerGtcUrl(getText());

			// attachment parameters
			else if (localName.equalsIgnoreCase(kName_AttachmentParameters))
			{
				// Leaving attachment mode first means later AttachmentEnabled tags go back to
				// bankParameters.
				inAttachmentParameters = false;
				bankParameters.setAttachmentParameters(attachmentParameters);
			}
			else if (localName.equalsIgnoreCase(kName_attachmentEnabled) && inAttachmentParameters)
				attachmentParameters.setAttachmentEnabled("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_attachmentFormatCheckingEnabled))
				attachmentParameters.setAttachmentFormatCheckingEnabled("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_extensions))
				attachmentParameters.setExtensions(getText());
			else if (localName.equalsIgnoreCase(kName_checkAttachment))
				attachmentParameters.setCheckAttachment("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_checkGlobalAttachmentSize))
				attachmentParameters.setCheckGlobalAttachmentSize("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_checkPerFileAttachmentSize))
				attachmentParameters.setCheckPerFileAttachmentSize("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_checkAttachmentCount))
				attachmentParameters.setCheckAttachmentCount("1".equalsIgnoreCase(getText()));
			else if (localName.equalsIgnoreCase(kName_maxGlobalAttachmentSize))
			{
				// Text such as "10240" becomes 10240. Unparsable text is caught and the setter is
				// not called.
				try
				{
					if (getText() != null)
						attachmentParameters.setMaxGlobalAttachmentSize(Integer.valueOf(getText()));
				}
				catch (Exception e)
				{}
			}
			else if (localName.equalsIgnoreCase(kName_maxAttachmentCount))
			{
				try
				{
					if (getText() != null)
						attachmentParameters.setMaxAttachmentCount(Integer.valueOf(getText()));
				}
				catch (Exception e)
				{}
			}
			else if (localName.equalsIgnoreCase(kName_maxAttachmentSize))
			{
				// Unlike the two limits above, a parse failure here is caught only by the outer
				// handler. Since this is the last step, the effect is the same: the setter is not
				// called.
				if (getText() != null)
					attachmentParameters.setMaxAttachmentSize(Integer.valueOf(getText()));
			}


		}
		catch (Exception e)
		{}
	}
}
