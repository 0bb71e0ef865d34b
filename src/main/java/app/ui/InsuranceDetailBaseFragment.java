/*
 * Base for insurance detail screens that show a contract's rows in a recycler list. onRestoreState
 * reads the launching intent and the session beneficiaries, builds the list through
 * populateDetails and, unless coverage is pending, calls the subclass's updateEmptyView.
 * populateDetails adds a header and the common rows, lets the subclass append its rows in
 * buildItems, then calls setItems; subclasses call it again whenever their data changes.
 * buildViewHolder and bindItem2 map the negative view-type codes to row views and to two shared
 * actions.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public abstract class InsuranceDetailBaseFragment extends BaseRecyclerFragment3 {

	/**
	 * The launching intent, read for the care type, labels, amount and beneficiary index.
	 */
	protected Intent requestIntent;

	protected ArrayList<Person> beneficiaries = null;

	private SessionHolder appState = SessionHolder.getInstance();

	/**
	 * Care-type code from the TypeSoins extra. Subclasses branch on OPQ, DNE, PHA and HOS.
	 */
	protected String insuranceType = "";

	@Override
	public final boolean shouldLoadContent() {
		// Loading waits until the session has settings, since onRestoreState reads beneficiaries
		// and flags from them.
		return SessionHolder.getSettings() != null;
	}

	@Override
	public final void onRestoreState(final Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);

		requestIntent = getHostActivity().getIntent();
		insuranceType = requestIntent.getStringExtra("TypeSoins");

		beneficiaries = SessionHolder.getSettings().getBenlis();

		populateDetails();

		// Pending coverage sends no request, so the list stays as first built.
		if (!isPendingCoverage()) {
			updateEmptyView();
		}
	}

	protected final boolean isOpqPaymentAllowed() {
		// True only for OPQ with the settings flag exactly "O".
		return "OPQ".equals(insuranceType) && "O".equals(SessionHolder.getSettings().getFlgingopq());
	}

	protected final boolean isPendingCoverage() {
		// Pending means the settings refund flag is not "O" and the type is OPQ or DNE. For
		// example, DNE with flag "N" is pending, while HOS never is.
		return !"O".equals(SessionHolder.getSettings().getFlgrbt()) && ("OPQ".equals(insuranceType) || "DNE".equals(insuranceType));
	}

	protected final void populateDetails() {
		final ArrayList<PagingItem> detailItems = new ArrayList<PagingItem>();

		final PagingItem header = new PagingItem(-5600, null, false);
		detailItems.add(header);

		String title = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                .getResources()).getString(2131821706);
		String message = requestIntent.getStringExtra("TypeSoinsLib");
		addDetailRow(detailItems, title, message);

		title = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                .getResources()).getString(2131821719);
		message = requestIntent.getStringExtra("TypeSoinsOptionLib");
		addDetailRow(detailItems, title, message);

		// Selected through the intent index, defaulting to 0.
		final Person benef = beneficiaries.get(requestIntent.getIntExtra("beneficiaire", 0));

		title = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                .getResources()).getString(2131821683);
		message = String.format("%s %s", benef.getNom(), benef.getPrn());
		addDetailRow(detailItems, title, message);

		if (!"HOS".equals(insuranceType)) {
			try {
				final String totalContributionText = requestIntent.getStringExtra("Montant");
				// "12,5" becomes 12.5 and is shown as 12.50 € with the default locale's separator.
				// A null or unparsable amount throws, and the row is skipped.
				final String contributionNumber = totalContributionText.replace(',', '.');
				final double totalContribution = Double.parseDouble(contributionNumber);
				title = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
						.getResources()).getString(2131821701);
				message = String.format(Locale.getDefault(), "%1.2f \u20ac", totalContribution);
				addDetailRow(detailItems, title, message);
			} catch (final Exception ex) {
				// missing or invalid amount: the row is left out
			}
		}

		buildItems(detailItems);

		setItems(detailItems);
	}

	/**
	 * Rows whose value is null or empty are not added, so a missing extra simply drops its row.
	 */
	private static void addDetailRow(final ArrayList<PagingItem> detailItems, final String title, final String message) {
		if (!TextUtils.isEmpty(message)) {
			final PagingItem item = new PagingItem(-5501, new BasicKeyValueItem(title, message), false);
			detailItems.add(item);
		}
	}

	@Override
	public final BaseItemView buildViewHolder(final int viewType) {
        // -1503 uses the superclass view for the subclasses' placeholder row. Unlisted codes,
        // including -5501, get a KeyValueRowView.
        switch (viewType) {
            case -5505:
                return new FootnoteCell(getActivity() != null ? getActivity() : EIApplication.instance);
            case -5600:
                return new ContractHeaderView(
                        getActivity() != null ? getActivity() : EIApplication.instance,
                        ContractHeaderView.HeaderMode.FORMULA
                );
            case -1503:
                return super.buildViewHolder(viewType);
            case -1500:
                return new SectionHeaderCell(getActivity() != null ? getActivity() : EIApplication.instance);
            default:
                return new KeyValueRowView(getActivity() != null ? getActivity() : EIApplication.instance);
        }
	}

	@Override
	public void bindItem2(final Object view, final PagingViewHolder holder, final PagingItem item) {
		super.bindItem2(view, holder, item);

		Intent intent;
		// Only -5507 and -5502 are handled here. Subclasses call super first and then handle their
		// own codes.
		switch (item.viewType) {
		case -5507: {
			intent = new Intent(getHostActivity(), ConseillerActivity.class);
			startActivity(intent);
			break;
		}
		case -5502: {
			intent = new Intent(getHostActivity(), IntegralOpticActivity.class);
			startActivity(intent);
			break;
		}
		}
	}

	protected abstract void updateEmptyView();

	protected abstract void buildItems(final ArrayList<PagingItem> items);
}
