/*
 * Runs on the UI thread once onOrderUpdated posts it, replacing the fragment's rows with rows
 * built from the delivered order.
 */
package app.ui;

final class ReloadRunnable implements Runnable {
	private TradeOrder order;
	private PlacedOrderDetailFragment fragment;

	ReloadRunnable(PlacedOrderDetailFragment fragment, TradeOrder order) {
		this.fragment = fragment;
		this.order = order;
	}

	@Override
	public final void run() {
		this.fragment.clearPendingRows();
		this.fragment.populateDetails(this.order);
	}
}
