package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Mail feature flags and lists. Boolean.valueOf returns TRUE only for the text "true", ignoring
 * case, so every flag here starts as FALSE, not null.
 */
public class MailSettings implements Serializable
{
	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Flag indicating if the attachment is enabled.
	 */
	private Boolean attachmentEnabled = Boolean.valueOf("");

	/**
	 * Flag indicating if the draft messages manager is enabled.
	 */
	private Boolean draftManagerEnabled = Boolean.valueOf("");

	/**
	 * Flag indicating if the References Number field is enabled
	 */
	private Boolean refNumberEnabled = Boolean.valueOf("");

	/**
	 * Flag indicating if the help tab is enabled.
	 */
	private Boolean helpTabEnabled = Boolean.valueOf("");

	/**
	 * Flag indicating if the Options tab is enabled.
	 */
	private Boolean optionsTabEnabled = Boolean.valueOf("");

	/**
	 * Flag indicating if the indication of messages unread is enabled.
	 */
	private Boolean unreadMsgNotifierEnabled = Boolean.valueOf("");

	/**
	 * Flag indicating if the e-mail notification is enabled.
	 */
	private Boolean emailNotificationEnabled = Boolean.valueOf("");

	/**
	 * List of possible persons to send message to
	 */
	private ArrayList<RecipientInfo> availableRecipientsList = new ArrayList<RecipientInfo>();

	/**
	 * Define if pending mails should be blocked or not
	 */
	private Boolean blockPendingOutgoingMails = Boolean.valueOf("");

	/**
	 * Flag indicating if the subjects should be formatted
	 */
	private Boolean formatedMailSubjects = Boolean.valueOf("");

	/**
	 * List of formatted mail subjects
	 */
	private ArrayList<FormattedMailSubject> formatedMailSubjectsList = new ArrayList<FormattedMailSubject>();

	/**
	 * List of group type
	 */
	private ArrayList<LabelSource> groupList = new ArrayList<LabelSource>();

	/**
	 * Flag indicating if the subscription is enabled
	 */
	private Boolean subscriptionsStep = Boolean.valueOf("");

	/**
	 * Flag indicating whether the usage restrictions should be displayed.
	 */
	private Boolean displayUsageRestrictions = Boolean.valueOf("");

	/**
	 * Starts as FALSE, like the other flags above.
	 */
	private Boolean userHasSubscribed = Boolean.valueOf("");

	/**
	 * Both terms URLs are null until set and are stored exactly as given.
	 */
	private String latestGtcUrl = null;

	private String customerGtcUrl = null;

	/**
	 * Null until set, unlike the list fields, which start as empty lists.
	 */
	private AttachmentSettings attachmentParameters = null;

	/**
	 * Getter of attachmentEnabled.
	 *
	 * @return any object of type {@link Boolean}
	 * @see Boolean
	 */
	public Boolean isAttachmentEnabled()
	{
		// The setters accept null. After a null is set, unboxing this value into a boolean throws
		// NullPointerException, and the same holds for every Boolean getter here.
		return attachmentEnabled;
	}

	/**
	 * Setter of attachmentEnabled.
	 *
	 * @param attachmentEnabled any object of type {@link Boolean}
	 * @see Boolean
	 */
	public void setAttachmentEnabled(Boolean attachmentEnabled)
	{
		this.attachmentEnabled = attachmentEnabled;
	}

	/**
	 * Getter of Draft messages manager enabled.
	 */
	public Boolean isDraftManagerEnabled()
	{
		return draftManagerEnabled;
	}

	/**
	 * Setter of draftManagerEnabled.
	 */
	public void setDraftManagerEnabled(Boolean draftManagerEnabled)
	{
		this.draftManagerEnabled = draftManagerEnabled;
	}

	/**
	 * Getter of refNumberEnabled.
	 */
	public Boolean isRefNumberEnabled()
	{
		return refNumberEnabled;
	}

	/**
	 * Setter of refNumberEnabled.
	 */
	public void setRefNumberEnabled(Boolean refNumberEnabled)
	{
		this.refNumberEnabled = refNumberEnabled;
	}

	/**
	 * Getter of Help tab enabled.
	 */
	public Boolean isHelpTabEnabled()
	{
		return helpTabEnabled;
	}

	/**
	 * Setter of help tab enabled.
	 */
	public void setHelpTabEnabled(Boolean helpTabEnabled)
	{
		this.helpTabEnabled = helpTabEnabled;
	}

	/**
	 * Getter of Options tab enabled.
	 */
	public Boolean isOptionsTabEnabled()
	{
		return optionsTabEnabled;
	}

	/**
	 * Setter of options tab enabled.
	 */
	public void setOptionsTabEnabled(Boolean optionsTabEnabled)
	{
		this.optionsTabEnabled = optionsTabEnabled;
	}

	/**
	 * Getter of Indication of messages unread enabled.
	 */
	public Boolean isUnreadMsgNotifierEnabled()
	{
		return unreadMsgNotifierEnabled;
	}

	/**
	 * Setter of UnreadMsgNotifier enabled.
	 */
	public void setUnreadMsgNotifierEnabled(Boolean unreadMsgNotifierEnabled)
	{
		this.unreadMsgNotifierEnabled = unreadMsgNotifierEnabled;
	}

	/**
	 * Getter of EmailNotification enabled.
	 */
	public Boolean isEmailNotificationEnabled()
	{
		return emailNotificationEnabled;
	}

	/**
	 * Setter of EmailNotification enabled.
	 */
	public void setEmailNotificationEnabled(Boolean emailNotificationEnabled)
	{
		this.emailNotificationEnabled = emailNotificationEnabled;
	}

	/**
	 * Getter of availableRecipientsList.
	 */
	public ArrayList<RecipientInfo> getAvailableRecipientsList()
	{
		// Returns the live list; getAvailableRecipientWithId scans this same list.
		return availableRecipientsList;
	}

	/**
	 * Setter of availableRecipientsList.
	 *
	 * @param availableRecipientsList the availableRecipientsList to set
	 */
	public void setAvailableRecipientsList(ArrayList<RecipientInfo> availableRecipientsList)
	{
		// Stored by reference. A null here makes getAvailableRecipientWithId throw
		// NullPointerException.
		this.availableRecipientsList = availableRecipientsList;
	}

	/**
	 * Getter of blockPendingOutgoingMails
	 */
	public Boolean isBlockPendingOutgoingMails()
	{
		return blockPendingOutgoingMails;
	}

	/**
	 * Setter of blockPendingOutgoingMails.
	 *
	 * @param blockPendingOutgoingMails the blockPendingOutgoingMails to set
	 */
	public void setBlockPendingOutgoingMails(Boolean blockPendingOutgoingMails)
	{
		this.blockPendingOutgoingMails = blockPendingOutgoingMails;

	}

	/**
	 * Getter of formatedMailSubjects
	 */
	public Boolean isFormatedMailSubjects()
	{
		return formatedMailSubjects;
	}

	/**
	 * Setter of formatedMailSubjects
	 *
	 * @param formatedMailSubjects
	 */
	public void setFormatedMailSubjects(Boolean formatedMailSubjects)
	{
		this.formatedMailSubjects = formatedMailSubjects;
	}

	/**
	 * Getter of formatedMailSubjectsList
	 */
	public ArrayList<FormattedMailSubject> getFormatedMailSubjectsList()
	{
		// Returns the live list, not a copy.
		return formatedMailSubjectsList;
	}

	/**
	 * Setter of formatedMailSubjectsList
	 *
	 * @param mailSubjectsFormatedList
	 */
	public void setFormatedMailSubjectsList(ArrayList<FormattedMailSubject> mailSubjectsFormatedList)
	{
		this.formatedMailSubjectsList = mailSubjectsFormatedList;
	}

	/**
	 * Getter of groupList
	 */
	public ArrayList<LabelSource> getGroupList()
	{
		// Returns the live list, not a copy.
		return groupList;
	}

	/**
	 * Setter of groupList
	 *
	 * @param groupList
	 */
	public void setGroupList(ArrayList<LabelSource> groupList)
	{
		this.groupList = groupList;
	}

	/**
	 * Getter of subscriptionsStep
	 */
	public Boolean isSubscriptionsStep()
	{
		return subscriptionsStep;
	}

	/**
	 * Setter of subscriptionsStep
	 *
	 * @param subscriptionsStep
	 */
	public void setSubscriptionsStep(Boolean subscriptionsStep)
	{
		this.subscriptionsStep = subscriptionsStep;
	}

	/**
	 * Getter of displayUsageRestrictions
	 */
	public Boolean isDisplayUsageRestrictions()
	{
		return displayUsageRestrictions;
	}

	/**
	 * Setter of displayUsageRestrictions
	 *
	 */
	public void setDisplayUsageRestrictions(Boolean displayUsageRestrictions)
	{
		this.displayUsageRestrictions = displayUsageRestrictions;
	}

	/**
	 * Getter of userHasSubscribed
	 */
	public Boolean isUserHasSubscribed()
	{
		return userHasSubscribed;
	}

	/**
	 * Setter of userHasSubscribed
	 *
	 */
	public void setUserHasSubscribed(Boolean userHasSubscribed)
	{
		this.userHasSubscribed = userHasSubscribed;
	}

	/**
	 * Getter of latestGtcUrl
	 */
	public String getLatestGtcUrl()
	{
		return latestGtcUrl;
	}

	/**
	 * Setter of latestGtcUrl
	 *
	 * @param latestGtcUrl
	 */
	public void setLatestGtcUrl(String latestGtcUrl)
	{
		this.latestGtcUrl = latestGtcUrl;
	}

	/**
	 * Getter of customerGtcUrl
	 */
	public String getCustomerGtcUrl()
	{
		return customerGtcUrl;
	}

	/**
	 * Setter of customerGtcUrl
	 *
	 * @param customerGtcUrl
	 */
	public void setCustomerGtcUrl(String customerGtcUrl)
	{
		this.customerGtcUrl = customerGtcUrl;
	}

	public AttachmentSettings getAttachmentParameters()
	{
		return attachmentParameters;
	}

	public void setAttachmentParameters(AttachmentSettings attachmentParameters)
	{
		this.attachmentParameters = attachmentParameters;
	}

	/**
	 * Linear scan over the recipient list.
	 */
	public RecipientInfo getAvailableRecipientWithId(int recipientId)
	{
		for (RecipientInfo recipient : getAvailableRecipientsList())
		{
			// If several recipients share an id, the first in list order wins.
			if (recipient.getRecipientId() == recipientId)
			{
				return recipient;
			}
		}

		// Returned both when the list is empty and when no recipient has the id.
		return null;
	}
}
