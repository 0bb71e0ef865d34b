/*
 * Asks for an order cancel once the user confirms the dialog. It builds the request from the
 * account number and order that the fragment stored. If the number or its raw value is null, a
 * bank-account message is shown instead. Dismissing or other dialog events do nothing.
 */
package app.ui;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;

final class CancelCallback implements DialogActionListener {
	private CancelClickListener owner;

	CancelCallback(CancelClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(final BaseDialog dialog) {
		// The fragment comes through the click listener that created this callback, so both act on
		// the same screen.
		app.ui.PlacedOrderDetailFragment fragment = this.owner.fragment;
		try {
			fragment.getEuActivity();
			String description = (fragment.getActivity() != null ?
				fragment.getActivity().getResources() : AppContext.instance.getResources()).getString(R.string
				.order_send_cancel_request);
			// Both the number object and its raw value are checked, because the raw value is
			// passed into the request.
			if (fragment.getAccount().number != null && fragment.getAccount().number
					.getRawValue() != null) {
				fragment.registerWithId(new OrderDetailRequest(description,
						fragment.getAccount().number.getRawValue(),
						fragment.getOrder().isinCode, fragment.getOrder().ref,
						fragment.getOrder().book, fragment), 39);
			}

			else {
				String message = fragment
						.getString(R.string.valid_bank_account);
				fragment.delegate
						.createMessageDialog(message);
			}
		} catch (NullPreferencesException e) {
		}
	}

	@Override
	public final void onDialogEvent(final BaseDialog dialog) {}

	@Override
	public final void onCancel(final BaseDialog dialog) {}
}
