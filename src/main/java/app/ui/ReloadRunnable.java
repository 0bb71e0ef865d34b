package app.ui;

final class ReloadRunnable implements Runnable {
	private TradeOrder order;
	private OrderDetailFragment2 fragment;

	ReloadRunnable(OrderDetailFragment2 fragment, TradeOrder order) {
		this.fragment = fragment;
		this.order = order;
	}

	@Override
	public final void run() {
		// Clearing first makes repeated updates replace the rows rather than stack them.
		this.fragment.clearPendingRows();
		this.fragment.populateDetails(this.order);
	}
}
