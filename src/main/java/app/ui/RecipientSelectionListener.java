/*
 * Handles picks in MailComposeFragment's recipient spinner. An available recipient becomes the
 * fragment's selectedRecipient; an unavailable one triggers an error dialog and is rejected. The
 * listener writes straight into the fragment's package-visible fields and refreshes the send
 * button in both cases.
 */
package app.ui;

import com.cic_prod.bad.R;

final class RecipientSelectionListener implements SpinnerField.SelectionListener {
    private MailComposeFragment fragment;

    RecipientSelectionListener(MailComposeFragment mailFormFragment) {
        this.fragment = mailFormFragment;
    }

    @Override
    public final void onItemPicked(Object obj) {
        SecureValue.RecipientLabel recipientLabel = (SecureValue.RecipientLabel) obj;
        if (recipientLabel.recipient.isAvailable()) {
            this.fragment.selectedRecipient = recipientLabel.recipient;
        } else {
            // Unavailable recipients are rejected and the previous selection is restored
            MailComposeFragment mailFormFragment = this.fragment;
            mailFormFragment.showMessageDialog((mailFormFragment.getActivity() != null ? mailFormFragment.getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.recipient_not_available), true);
            // The previous recipient's index in the available list equals its spinner position,
            // since the labels were built in list order.
            this.fragment.recipientSpinner.spinner.setSelection(this.fragment.formData.secondary.getAvailableRecipientsList().indexOf(this.fragment.selectedRecipient));
        }
        this.fragment.updateSendButton();
    }
}
