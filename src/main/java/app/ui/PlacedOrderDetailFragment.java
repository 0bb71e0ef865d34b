/*
 * Shows one placed trade order as a header section plus action rows, and lets the user reload it,
 * open a quote screen for its security, or ask to cancel it. The order and account come from the
 * arguments written by newInstance and are cached on first read. A reload or retry clears the rows
 * and registers the request built in showNumberDialog. onOrderUpdated stores the reply in
 * pendingOrder and posts a ReloadRunnable, which clears the rows and repopulates them.
 * onRestoreState redraws from pendingOrder when one has arrived, and otherwise sends the request
 * again.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;

public class PlacedOrderDetailFragment extends BaseDetailFragment2
		implements TextCallback, AccountCallback {

	// Properties
	private BaseRow detailSection = null;
	/**
	 * Header rows are kept so clearPendingRows can remove them before the rows are rebuilt; each
	 * is null while not shown.
	 */
	private BrokerageButton editRow = null;
	private BrokerageButton cancelRow = null;
	/**
	 * This is the last order delivered to onOrderUpdated, and onRestoreState redraws from it
	 * instead of requesting again.
	 */
	private TradeOrder pendingOrder;
	@RuntimeMarker
	private AlertFormState orderState = AlertFormState.getInstance();
	/**
	 * Filled lazily from the arguments by getAccount and getOrder.
	 */
	private PhoneRecord account;
	private TradeOrder order;

	// Methods
	public static PlacedOrderDetailFragment newInstance(Context context, TradeOrder order, PhoneRecord
			account) {
		// These keys must match the ones read back in getOrder and getAccount.
		Bundle arguments = new Bundle();
		arguments.putSerializable("ORDER", order);
		arguments.putSerializable("ACCOUNT", account);

		return (PlacedOrderDetailFragment) Fragment.instantiate(context,
				PlacedOrderDetailFragment.class.getName(), arguments);
	}

	final TradeOrder getOrder() {
		// The argument is read only while the cache is empty, so a missing argument leaves order
		// null and makes shouldLoadContent return false.
		if (this.order == null && this.getArguments() != null && this.getArguments()
				.getSerializable("ORDER") != null)
			this.order = (TradeOrder) this.getArguments().getSerializable("ORDER");
		return this.order;
	}

	final PhoneRecord getAccount() {
		if (this.account == null && this.getArguments() != null && this.getArguments()
				.getSerializable("ACCOUNT") != null)
			this.account = (PhoneRecord) this.getArguments().getSerializable("ACCOUNT");
		return this.account;
	}

	@Override
	public final boolean shouldLoadContent() {
		// Content loads only when both the order and the account arguments are present.
		return this.getOrder() != null && this.getAccount() != null;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListenerRegistry.addListener(this.getHostActivity(), this);
	}

	@Override
	public final void onRestoreState(final Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);

		// With a stored order the rows are rebuilt locally; without one, a fresh request is
		// registered.
		if (this.pendingOrder != null) {
			this.clearPendingRows();
			this.populateDetails(this.pendingOrder);
		} else {
			this.showNumberDialog();
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.action_reload) {
			this.getHostActivity()
					.updateActionView();

			if (this.getHostActivity() != null) {
				this.getHostActivity()
						.updateActionView();
			}

			// Clear the previous pending rows
			this.clearPendingRows();

			this.showNumberDialog();

			super.onRetry();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (this.delegate.getRequest() != null && this.delegate.getRequest().running) {
			super.onRetry();
		}
	}

	/**
	 * Each field is set to null after its row is removed, so a second call does nothing.
	 * populateDetails needs this clear first, or the sections and header rows would be added
	 * twice.
	 */
	public final void clearPendingRows() {

		if (this.detailSection != null) {
			// Clear the section
			this.removeMainItem(this.detailSection);
			this.detailSection = null;
		}

		if (this.editRow != null) {
			this.removeHeaderItem(this.editRow);
			this.editRow = null;
		}

		if (this.cancelRow != null) {
			this.removeHeaderItem(this.cancelRow);
			this.cancelRow = null;
		}
	}

	public final void populateDetails(final TradeOrder order) {
		PhoneRecord account = this.getAccount();

		// The section heading uses the account name and display value along with the order's date
		// message.
		this.detailSection = new BrokerageHeaderDetailElement(account.name, account.display,
				order.date_msg);

		String dateString = (this.getActivity() != null ? this.getActivity()
				.getResources() : AppContext.instance.getResources()).getString(R.string.order_date_detail);
		this.detailSection.children.add(new BrokerageItemValue(dateString, SmartDateFormatter.INSTANCE
				.formatDateRange(order.date, order.time), null, true));

		// The order shows either a nominal amount or a quantity, chosen by flag_nominal_amount,
		// always under the order type label.
		if (order.flag_nominal_amount) {
			this.detailSection.children.add(new BrokerageItemValue(order.type,
					order.nominal_amount.format(Money2.UNSIGNED_AMOUNT_FORMATTER), null, true));
		} else {
			this.detailSection.children.add(new BrokerageItemValue(order.type,
					order.quantity.toStringNoSignNoCurrency(), null, true));
		}

		this.detailSection.children.add(new BrokerageItemValue(order.isinCode, order.label, null,
				true));

		// The value is built from the non-zero prices. Limit and stop limit both non-zero give
		// "<limit> / <stop>"; only one non-zero gives that one alone. Both zero leave s empty, and
		// the modality is then shown under the limit-period label.
		String s = "";
		if (!order.limit.isEqualToZero()) {
			s += order.limit.toStringNoSign();
		}
		if (!order.limit.isEqualToZero() && !order.stoplimit.isEqualToZero()) {
			s += " / ";
		}
		if (!order.stoplimit.isEqualToZero()) {
			s += order.stoplimit.toStringNoSign();
		}
		if (s.length() == 0) {
			String title = (this.getActivity() != null ? this.getActivity()
					.getResources() : AppContext.instance.getResources()).getString(R.string.order_limit_period);
			this.detailSection.children.add(new BrokerageItemValue(title, order.modality, null,
					true));
		} else {
			this.detailSection.children.add(new BrokerageItemValue(order.modality, s, null, true));
		}

		if (order.validity != null) {
			String title = (this.getActivity() != null ? this.getActivity()
					.getResources() : AppContext.instance.getResources()).getString(R.string.order_validity_detail);
			this.detailSection.children
					.add(new BrokerageItemValue(title, order.validity
							.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER),
							null, true));
		}

		// The price row is added only when a price currency is set, formatting price with that
		// currency's symbol.
		if (order.priceCurrency != null) {
			String title = (this.getActivity() != null ? this.getActivity()
					.getResources() : AppContext.instance.getResources()).getString(R.string.order_type_detail);
			this.detailSection.children.add(new BrokerageItemValue(title, new Money2(order.price,
					CurrencyFormatter.INSTANCE.appendCurrencySymbol(order.priceCurrency)).format(
					Money2.UNSIGNED_AMOUNT_FORMATTER), null, true));
		}

		String title = (this.getActivity() != null ? this.getActivity()
				.getResources() : AppContext.instance.getResources()).getString(R.string.order_status_detail);
		this.detailSection.children.add(new BrokerageItemValue(title, order.status, null, false));

		// These final copies are captured by the anonymous click listener below.
		final TradeOrder mOrder = order;
		final PlacedOrderDetailFragment fragment = this;
		this.editRow = new app.ui.TextException((this.getActivity() != null ? this.getActivity()
				.getResources() : AppContext.instance.getResources()).getString(R.string.order_modify_action));
		this.editRow.setClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View v) {
				// A security is built from the order's ISIN and trading place, flagged "N" for
				// real time. It is stored with AlertFormState.setSelectedItem before the quote
				// activity starts.
				ListedSecurity order = new ListedSecurity();
				order.isinCode = mOrder.isinCode;
				order.trading_place = mOrder.tradingPlace;
				order.flag_real_time = "N";

				AlertFormState.setSelectedItem(order);
				Intent intent = new Intent(fragment.getActivity(), QuoteDetailActivity.class);
				fragment.startActivity(intent);
			}
		});

		this.addHeaderItem(this.editRow);
		// The cancel row appears only for orders marked canceable. Its click opens a confirmation
		// through CancelClickListener, whose CancelCallback sends the request.
		if (order.canceable) {
			String title7 = (this.getActivity()!= null ? this.getActivity()
					.getResources() : AppContext.instance.getResources()).getString(R.string.order_cancel_order);
			this.cancelRow = new app.ui.TextException(title7);
			this.cancelRow.setClickListener(new CancelClickListener(this));

			this.addHeaderItem(this.cancelRow);
		}

		this.addMainItem(this.detailSection);
	}

	@Override
	public final void addInfoRow(BaseRow section, String label, String value) {

		section.children.add(new BrokerageItemValue(label, value, null, true));
	}

	/**
	 * With an account number and raw value present, this registers an OrderCancelRequest carrying
	 * the order's ref, book and ISIN. Otherwise it shows the bank-account message.
	 */
	private void showNumberDialog() {

		try {
			this.getEuActivity();
			String title = (this.getActivity() != null ? this.getActivity()
					.getResources() : AppContext.instance.getResources()).getString(R.string
					.order_cancel_request);
			if (this.getAccount().number != null && this.getAccount().number
					.getRawValue() != null) {
				this.register(new OrderCancelRequest(title, this.getAccount().number.getRawValue(),
						this.getOrder().ref, this.getOrder().book, this
						.getOrder().isinCode, this));
			} else {
				String message = this
						.getString(R.string.valid_bank_account);
				this.delegate
						.createMessageDialog
								(message);
			}
		} catch (NullPreferencesException e) {
		}
	}

	@Override
	public final void showError(final String message) {
		// This skips UI work once the fragment is detached, and it marks the shared form state
		// saved before showing the message.
		if (!this.isAdded()) {
			return;
		}
		this.orderState.saved = true;
		this.setMessage(message);
	}

	@Override
	public final void onOrderUpdated(final TradeOrder order) {
		if (!this.isAdded()) {
			return;
		}

		AlertFormState.setDetail(order);

		// The order is stored before the redraw is posted, so onRestoreState can still rebuild
		// from it if no host activity is present.
		this.pendingOrder = order;

		// Hide the progress view
		if (this.getHostActivity() != null) {
			this.getHostActivity()
					.updateActionView();
		}

		// The redraw is posted to the host's UI thread, and nothing is redrawn while the host is
		// null.
		if (this.getHostActivity() != null) {
			this.getHostActivity()
					.runOnUiThread(new ReloadRunnable(this, this.pendingOrder));
		}
	}

	@Override
	public final String getTitle2() {
		return (this.getActivity() != null ? this.getActivity()
				.getResources() : AppContext.instance.getResources()).getString(R.string.tn_orders_detail);
	}

	@Override
	public final boolean isExclusive() {
		return true;
	}

	@Override
	public final int getMenuResource() {
		return R.menu.reload_menu;
	}

	@Override
	public final void onRetry() {

		if (this.getHostActivity() != null) {
			this.getHostActivity()
					.updateActionView();
		}

		// Clear the previous pending rows
		this.clearPendingRows();

		this.showNumberDialog();

		super.onRetry();
	}

}
