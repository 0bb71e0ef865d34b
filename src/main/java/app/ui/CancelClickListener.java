package app.ui;

import android.view.View;

import com.cic_prod.bad.R;

/**
 * Only asks for confirmation; the cancel request is sent from CancelCallback.onConfirm after the
 * user confirms.
 */
final class CancelClickListener implements View.OnClickListener {
	final PlacedOrderDetailFragment fragment;

	CancelClickListener(PlacedOrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public final void onClick(View v) {
		app.ui.PlacedOrderDetailFragment target = fragment;
		String message = (target.getActivity() != null ? target.getActivity()
			.getResources() : AppContext.instance.getResources()).getString(R.string.details_cancel_request);
		target.createMessageWithListener(message,
				new CancelCallback(this));
	}
}
