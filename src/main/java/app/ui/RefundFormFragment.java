/*
 * Builds a refund-request form for the contract held in SessionHolder and hands the user's choices
 * to RefundSamplesActivity. onViewReady fills a header with the policyholder's details, then adds
 * a relation spinner, a lens spinner, a beneficiary spinner (client mode only), an amount field
 * and buttons, and finally calls setupMenu to build the service tabs. Each tab is a MenuItem2 that
 * writes the chosen service into the fragment's shared selection fields, shows only the spinner
 * that applies and presets or clears the amount. Spinner picks update the option label and code
 * through the label-to-code maps, and onSubmit copies all of this state into Intent extras.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RefundFormFragment extends CompatFormFragment {


	/**
	 * Filled from the session settings only in CLIENT mode, so it stays null for prospects.
	 */
	protected ArrayList<Person> beneficiaries = null;
	/**
	 * Starts as CSU and is overwritten when setupMenu programmatically clicks the first tab.
	 */
	private ServiceType selectedType = ServiceType.CSU;
	/**
	 * Short code looked up from productCodes or relationCodes, or empty when the current tab has
	 * no option; every tab change resets it to empty before it may be refilled.
	 */
	String selectedOptionCode = "";
	private String selectedTypeLabel = "";
	String selectedOptionLabel = "";

	/**
	 * Null in PROSPECT mode; onSubmit checks for null before reading its position.
	 */
	public SpinnerField<Person> beneficiarySpinner = null;

	private SpinnerField<String> lensSpinner = null;
	private SpinnerField<String> relationSpinner = null;

	/**
	 * Null until the first tab click, which forces that first click through the guard in
	 * MenuItem2.onClick whatever the labels are.
	 */
	private MenuItem2 selectedItem = null;

	/**
	 * Set by onViewReady before setupMenu runs, so tab clicks normally find it non-null; listeners
	 * still test for null before using it.
	 */
	TextFieldHolder amountField = null;

	public enum Mode {
		PROSPECT, CLIENT;
	}
	/**
	 * Read while the view is built and on every tab click, so a change only affects the header and
	 * beneficiary list if it happens before onViewReady.
	 */
	public Mode userMode = Mode.CLIENT;
	/** The client-information header, once the view is made (null before). */
	public RefundFormBinding binding = null;

	/**
	 * One tab per value; onSubmit sends the value's name, for example "OPQ", as the TypeSoins
	 * extra.
	 */
	public enum ServiceType {CSU, HOS, PHA, OPQ, DNE}

	/**
	 * List order is both the tab order on screen and the order of selection; index 0 is the tab
	 * selected at start.
	 */
	private final ArrayList<MenuItem2> menuItems = new ArrayList<>();
	private ViewGroup menuContainer;

	/**
	 * Keys are the localized labels shown in the lens spinner and values are their short codes; if
	 * two labels were equal, the later put would replace the earlier entry.
	 */
	final Map<String, String> productCodes = new TreeMap<>();
	final Map<String, String> relationCodes = new TreeMap<>();

	/**
	 * Order matters here: the spinners and amount field must exist before setupMenu, because its
	 * initial tab click dereferences them.
	 */
	@Override
	public final void onViewReady(final View view, final Bundle savedInstanceState) {
		super.onViewReady(view, savedInstanceState);


		SessionHolder.getInstance();
		// Assumes the session already holds a profile and a holder; the three name parts feed the
		// header text.
		final Contract profile = SessionHolder.getProfile();
		final String type_prd = profile.getCod_prd();
		final String numero_police = profile.getNum_pol();
		final String civilite = SessionHolder.getProfile().getTier().getTit();
		final String nom = SessionHolder.getProfile().getTier().getNom();
		final String prenom = SessionHolder.getProfile().getTier().getPrn();

		final ViewGroup container = (LinearLayout) view.findViewById(R.id.lisa_holder);
		final LayoutInflater inflater = getHostActivity().getLayoutInflater();

		inflater.inflate(R.layout.insurance_refund_example_layout, container, true);

		final View listHeaderView;
		// Inflated without attaching and then added, so the header sits after the example layout
		// already attached to the same container.
		listHeaderView = inflater.inflate(R.layout.common_list_header, container, false);
		container.addView(listHeaderView);
		binding = new RefundFormBinding(listHeaderView);

		//--- Afficher les informations du client
		if (this.userMode == Mode.CLIENT){
			((TextView) listHeaderView.findViewById(R.id.list_header_line1)).setText(String.format("%s%s", type_prd, numero_police));

			// The second header line is shown only when the settings value is non-blank after
			// trimming; otherwise it is GONE and takes no space.
			final TextView subText = (TextView) listHeaderView.findViewById(R.id.list_header_line2);
			if (!"".equals(SessionHolder.getSettings().getLibfml().trim())) {
				// Resources of the activity, or of the application when the fragment is detached
				subText.setText((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821705) + " " + SessionHolder.getSettings().getLibfml());
				subText.setVisibility(View.VISIBLE);
			} else {
				subText.setVisibility(View.GONE);
			}
			((TextView) listHeaderView.findViewById(R.id.list_header_line3)).setText(String.format("%s %s %s ", civilite, prenom, nom));

		}else{
			((TextView) listHeaderView.findViewById(R.id.list_header_line2)).setText(String.format("%s %s %s ", civilite, prenom, nom));
			// In prospect mode the name moves up to the second line and the other two lines are
			// hidden.
			listHeaderView.findViewById(R.id.list_header_line1).setVisibility(View.GONE);
			listHeaderView.findViewById(R.id.list_header_line3).setVisibility(View.GONE);

		}


		//Contruction de la "map" des produits
		productCodes.put((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821716), "UNI");
		productCodes.put((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821715), "PRO");
		productCodes.put((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821714), "LEN");

		// This list sets the spinner's display order and uses the same three labels as the map
		// keys, so every item a user can pick has a code.
		List<String> listeCodeOptions = new ArrayList<>();
		listeCodeOptions.add(0, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821716));
		listeCodeOptions.add(1, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821715));
		listeCodeOptions.add(2, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821714));


		//Contruction de la "map" des relations
		relationCodes.put((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821700), "SON");
		relationCodes.put((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821698), "COU");
		relationCodes.put((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821699), "IMP");

		// Same pairing as for lenses: each relation label shown has an entry in relationCodes.
		List<String> listeCodeRelations = new ArrayList<>();
		listeCodeRelations.add(0, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821700));
		listeCodeRelations.add(1, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821698));
		listeCodeRelations.add(2, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821699));

		final String title = (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821719);

		//contruction de la relation avec le sous assuré
		this.relationSpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, title, new GenericListAdapter<>(listeCodeRelations), new SpinnerField.SelectionListener<String>()  {
			@Override
			public void onItemPicked(final String item) {
				selectedOptionLabel = item;
				selectedOptionCode = RefundFormFragment.this.relationCodes.get(item);

				if ((RefundFormFragment.this.amountField != null)) {
					RefundFormFragment.this.amountField.setText("");
				}

			}
		});
		// MenuItem2.onClick uses this spinner without a null check, so it must exist before any
		// tab is clicked.
		NullChecks.checkNotNull(this.relationSpinner, "");

		String title1 = "";

		//Contruction de la liste des lentilles
		title1 = (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821719);

		// Works like the relation spinner, but maps labels through productCodes.
		this.lensSpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, title1, new GenericListAdapter<>(listeCodeOptions), new SpinnerField.SelectionListener<String>()  {
			@Override
			public void onItemPicked(final String item) {
				selectedOptionLabel = item;
				selectedOptionCode = RefundFormFragment.this.productCodes.get(item);

				if ((RefundFormFragment.this.amountField != null)) {
					RefundFormFragment.this.amountField.setText("");
				}

			}
		});
		NullChecks.checkNotNull(this.lensSpinner, "");

		//--- Contruction de la liste des assures
		if (this.userMode == Mode.CLIENT) {
			this.beneficiaries = SessionHolder.getSettings().getBenlis();
			final String title2 = (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821683);


			// On every pick, the spinner row is hidden when fewer than two beneficiaries exist.
			this.beneficiarySpinner = addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, title2, new GenericListAdapter<>(beneficiaries), new SpinnerField.SelectionListener<Person>()  {
				@Override
				public void onItemPicked(final Person item) {
					if ((RefundFormFragment.this.beneficiaries.size() < 2)) {
						RefundFormFragment.this.beneficiarySpinner.itemView.setVisibility(View.GONE);
					}

				}
			});
			NullChecks.checkNotNull(this.beneficiarySpinner, "");

			// With exactly one beneficiary, a labeled field shows that person's first name, a
			// space, then the last name.
			if (this.beneficiaries.size() == 1) {
				addLabeledField((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821683), this.beneficiaries.get(0).getPrn() + " " + this.beneficiaries.get(0).getNom());
			}
		}

		//--- Contruction du champ saisi de la somme a rembourser
		this.amountField = addDecimalInput((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821701) + "(" + (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821704) + ") "
		);
		this.amountField.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View view2, final boolean hasFocus) {
			}
		});

		addButtons(R.layout.re_element_formitem_button_holder, R.layout.re_element_formitem_button_cancel,
				R.id.lisa_button, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131822058), (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131822034), null);


		getHostActivity();
		// Called last so the first tab click inside setupMenu finds the spinners and amount field
		// in place.
		setupMenu(view);
	}

	/**
	 * Creates the five tabs in ServiceType order, inflates one entry per tab into the Menu
	 * container, then clicks the first tab to apply its defaults.
	 */
	private void setupMenu(final View view) {
		this.menuItems.add(new MenuItem2(ServiceType.CSU, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821694), R.drawable.menu_ic_assurances_tab_consultation));
		this.menuItems.add(new MenuItem2(ServiceType.HOS, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821707), R.drawable.menu_ic_assurances_tab_hospi));
		this.menuItems.add(new MenuItem2(ServiceType.PHA, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821717), R.drawable.menu_ic_assurances_tab_pharma));
		this.menuItems.add(new MenuItem2(ServiceType.OPQ, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821711), R.drawable.menu_ic_assurances_tab_optique));
		this.menuItems.add(new MenuItem2(ServiceType.DNE, (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821695), R.drawable.menu_ic_assurances_tab_dentaire));

		final LayoutInflater inflater = getHostActivity().getLayoutInflater();
		this.menuContainer = (LinearLayout) view.findViewById(R.id.Menu);

		// Zero width with weight 1 splits the row evenly, so each of the five tabs gets a fifth of
		// the width.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		for (int i = 0; i < this.menuItems.size(); ++i) {
			final MenuItem2 item = this.menuItems.get(i);
			final View menuEntry = inflater.inflate(R.layout.menu_entryitem, this.menuContainer, false);

			((TextView) menuEntry.findViewById(androidx.media.R.id.title)).setText(item.label);

			final ImageView icon = (ImageView) menuEntry.findViewById(androidx.media.R.id.icon);
			icon.setImageDrawable((getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getDrawable(item.iconRes));

			// The MenuItem2 is its own click listener, and it keeps its icon so that later clicks
			// can toggle the selected state of every tab.
			menuEntry.setOnClickListener(item);
			item.icon = icon;

			ThemeTokens.applyRipple(menuEntry);
			this.menuContainer.addView(menuEntry, params);
		}

		// Select the first section
		this.menuItems.get(0).onClick(this.menuItems.get(0).icon);
	}

	@Override
	public final void onRetry() {
		super.onRetry();

		SessionHolder.getInstance();
	}


	@Override
	public final void onValidate(final ArrayList<KeyboardHelper> errors) {
	}

	/**
	 * Only CANCEL is handled, by closing the host activity; any other action is ignored here.
	 */
	@Override
	public final void onAction(final FieldAction action) {
		if (action == FieldAction.CANCEL) {
			getHostActivity().finish();
		}
	}

	/**
	 * Tab handler that holds its service type, label and icon; all state it changes lives on the
	 * enclosing fragment, reached through owner.
	 */
	final class MenuItem2 implements View.OnClickListener {
		private final ServiceType tab;
		final String label;
		final Integer iconRes;
		private RefundFormFragment owner = RefundFormFragment.this;
		ImageView icon;

		public MenuItem2(final ServiceType tab, final String label, final Integer iconRes) {
			this.tab = tab;
			this.label = label;
			this.iconRes = iconRes;
		}

		@Override
		public final void onClick(final View v) {
			// Clicking the tab that is already selected does nothing, so amount presets are not
			// applied again; tabs are compared by label, not by service type.
			if ((this.owner.selectedItem == null || !this.owner.selectedTypeLabel.equals(this.label))) {
				for (final MenuItem2 item : this.owner.menuItems) {
					// Marks only this tab's icon as selected and clears every other tab's icon.
					item.icon.setSelected(item == this);
				}

				this.owner.selectedType = this.tab;
				this.owner.selectedTypeLabel = this.label;

				this.owner.selectedOptionCode = "";
				this.owner.selectedOptionLabel = "";

				this.owner.selectedItem = this;

				// The relation spinner is shown only for DNE and the lens spinner only for OPQ;
				// all other tabs hide both.
				if (this.tab == ServiceType.DNE) {
					this.owner.relationSpinner.itemView.setVisibility(View.VISIBLE);
				} else {
					this.owner.relationSpinner.itemView.setVisibility(View.GONE);
				}

				if (this.tab == ServiceType.OPQ) {
					this.owner.lensSpinner.itemView.setVisibility(View.VISIBLE);
				} else {
					this.owner.lensSpinner.itemView.setVisibility(View.GONE);
				}

				final RefundFormFragment form = this.owner;
				final ServiceType service = this.tab;

				if (form.amountField != null) {
					// Trace for PHA in PROSPECT mode: service is not HOS (true), but PHA makes the
					// inner test false on its first part and PROSPECT makes the second part false,
					// so the field is hidden. HOS hides it in every mode, and all other cases show
					// it.
					if ((service != ServiceType.HOS && (service != ServiceType.PHA || form.userMode != Mode.PROSPECT))) {
						form.amountField.itemView.setVisibility(View.VISIBLE);
					} else {
						form.amountField.itemView.setVisibility(View.GONE);
					}

					KeyboardHelper.hideKeyboard(form.amountField.getEditText(), (BaseActivity) form.selector.fragment.getActivity());

					// CSU presets the amount to "25" for clients or "46" for prospects; PHA clears
					// it for clients; every other case leaves the current text.
					switch (service) {

						case CSU: //--Montant standard
							if (form.userMode == Mode.CLIENT){
								form.amountField.setText("25");
							}else{
								form.amountField.setText("46");
							}

							break;

						case PHA:
							if (form.userMode == Mode.CLIENT){
								form.amountField.setText("");
							}
							break;

						default:
							break;
					}

				}


				// Entering DNE resets the relation spinner to its first item and takes that item's
				// code, so the option code is not left empty; the amount is then cleared.
				if (this.tab == ServiceType.DNE) {
					this.owner.relationSpinner.spinner.setSelection(0);
					this.owner.selectedOptionCode = this.owner.relationCodes.get(this.owner.relationSpinner.spinner.getSelectedItem());

					if ((this.owner.amountField != null)) {
						this.owner.amountField.setText("");
					}
				}

				// OPQ follows the same steps as DNE, using the lens spinner and productCodes.
				if (this.tab == ServiceType.OPQ) {
					this.owner.lensSpinner.spinner.setSelection(0);
					this.owner.selectedOptionCode = this.owner.productCodes.get(this.owner.lensSpinner.spinner.getSelectedItem());

					if ((this.owner.amountField != null)) {
						this.owner.amountField.setText("");
					}
				}


			}
		}
	}

	@Override
	public final String getTitle2() {
		return (getActivity() != null ? getActivity().getResources() : App.getInstance().getResources()).getString(2131821759);
	}




	/**
	 * Returns false for this form.
	 */
	@Override
	public final boolean shouldResizeForKeyboard() {
		return false;
	}


	/**
	 * The beneficiary index is added only when the spinner exists, meaning client mode. The amount
	 * is the raw text of the field and may be empty, because it is not parsed or checked here.
	 */
	@Override
	public final void onSubmit() {

			final Intent intent = new Intent(getHostActivity(), RefundSamplesActivity.class);

			if (this.beneficiarySpinner != null) {
				intent.putExtra("beneficiaire", this.beneficiarySpinner.spinner.getSelectedItemPosition());
			}

			intent.putExtra("TypeSoins", this.selectedType.toString());

			intent.putExtra("TypeSoinsLib", this.selectedTypeLabel);

			intent.putExtra("TypeSoinsOption", this.selectedOptionCode);

			intent.putExtra("TypeSoinsOptionLib", this.selectedOptionLabel);

			intent.putExtra("Montant", this.amountField.getEditText().getText().toString());

			// Uses getActivity() to start the next screen, so it needs the fragment to be attached
			// when submit runs.
			getActivity().startActivity(intent);

	}

}
