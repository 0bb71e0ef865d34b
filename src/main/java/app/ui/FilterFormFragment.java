/*
 * Builds a filter form with an IbanCriterion spinner, an EtaStatus spinner, a nature picker row,
 * min and max amount inputs, min and max date fields and a sort spinner, then starts
 * FilterResultActivity with the chosen values. The choices in progress live in static fields, so
 * they outlast this instance; the shared AppSession keeps the last submitted criteria and, in
 * user, the CriteriaCounters whose lists feed the spinners. onActivityCreated fills the statics
 * from server defaults and then from AppSession. It then either calls buildForm with the cached
 * counters or sends AccountCountersRequest, whose onResult caches them and rebuilds. onSubmit
 * copies the statics and field contents back into AppSession and builds the result intent from
 * there.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public class FilterFormFragment extends CompatFormFragment implements CriteriaCountersListener {
    /**
     * Intent extra key that carries the current nature selection to the picker;
     * NatureSelectionFragment reads the same key and will not load without it.
     */
    public static String CHECKED_NATURES_KEY = "CHECKED_NATURES";
    private SpinnerField<IbanBinder> ibanSpinner;

    /**
     * Shared AppSession singleton holding the last submitted criteria (session, settings, items,
     * cache, defaultValue, maxValue, today, maxDate) and, in user, the CriteriaCounters whose
     * lists feed the form.
     */
    private AppSession criteria;
    /**
     * Counters supplying the option lists; null until AppSession.user holds a value or the
     * counters request succeeds, and buildForm is only called once it is set.
     */
    @RuntimeMarker
    private CriteriaCounters filterSet;
    /**
     * Nature picker row, created anew by each buildForm; onActivityResult refreshes its subtitle
     * from natureLabel.
     */
    private BaseRow resultsAdapterHelper;
    private FragmentUtils session;

    /**
     * Spinner backing lists, refilled by buildForm from the server lists; when a server list is
     * null or empty they get one empty placeholder, so index 0 is always a valid selection.
     */
    private ArrayList<IbanCriterion> ibanItems;
    private SpinnerField<EtaStatus> etatSpinner;
    private ArrayList<EtaStatus> etatItems;
    private SpinnerField<SortOption> triSpinner;
    private ArrayList<SortOption> triItems;
    @RuntimeMarker
    private ArrayList<CheckData> natureList;

    /**
     * Static so that the choices survive this fragment being recreated while the picker is in
     * front; the spinner listeners write straight into them, and AppSession sees them only on
     * submit.
     */
    private static ArrayList<CheckData> selectedNatures;
    private static IbanCriterion selectedIban;
    private static EtaStatus selectedEtat;
    private static SortOption selectedTri;
    /**
     * Amounts are kept as raw text and dates as yyyyMMdd text, the form that buildForm parses with
     * SmartDate.parse.
     */
    static String minAmount;
    static String maxAmount;
    static String minDate;
    static String maxDate;
    // Set while the nature picker is open so the entered criteria survive the round trip.
    private static boolean dataLoaded;
    TextFieldHolder minAmountField;
    TextFieldHolder maxAmountField;
    DateField minDateField;
    DateField maxDateField;

    @RuntimeMarker
    private ArrayList<IbanCriterion> ibanList;
    @RuntimeMarker
    private ArrayList<EtaStatus> etatList;
    @RuntimeMarker
    private ArrayList<SortOption> triList;

    /**
     * Ensures addButtons runs only on the first buildForm after onActivityCreated, so rebuilds
     * after the picker or a counters result do not add the buttons again.
     */
    private boolean formBuilt;

    /**
     * Both singletons are created on first use. Every fragment that reads them shares one FragmentUtils
     * and one AppSession.
     */
    public FilterFormFragment() {
        filterSet = null;
        ibanList = null;
        etatList = null;
        natureList = null;
        resultsAdapterHelper = null;
        triList = null;
        formBuilt = false;
        ibanSpinner = null;
        ibanItems = null;
        etatSpinner = null;
        etatItems = null;
        triSpinner = null;
        triItems = null;
        minAmountField = null;
        maxAmountField = null;
        minDateField = null;
        maxDateField = null;
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
        this.session = FragmentUtils.instance;
        if (AppSession.instance == null) {
            AppSession.instance = new AppSession();
        }
        this.criteria = AppSession.instance;
    }

    @Override
    public final boolean shouldLoadContent() {
        // Content loads only when the shared FragmentUtils has a listener, because showError3
        // reads the client number from it.
        return this.session != null && this.session.listener != null;
    }

    @Override
    public final void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // The lists are created once here; buildForm calls clear on them, which would fail on
        // null.
        if (this.ibanItems == null) {
            this.ibanItems = new ArrayList();
        }
        if (this.etatItems == null) {
            this.etatItems = new ArrayList();
        }
        if (this.triItems == null) {
            this.triItems = new ArrayList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 is the nature picker opened from the picker row; any return, even a
        // cancelled one, clears dataLoaded so that loadFilterSet and onActivityCreated may reset
        // the statics again.
        if (requestCode == 1000) {
            dataLoaded = false;
        }
        // -1 is Activity.RESULT_OK; only then is the picker's data extra taken as the new
        // selection, the subtitle updated and the form rebuilt from the statics.
        if (requestCode == 1000 && resultCode == -1) {
            if (data.getExtras() != null && data.getExtras().containsKey("data")) {
                selectedNatures = (ArrayList) data.getExtras().get("data");
                this.resultsAdapterHelper.setSubtitle(natureLabel());
                buildForm();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so that the first buildForm of this view adds the buttons.
        this.formBuilt = false;
        String title = (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131822306);
        getHostActivity().setTitle(title);
        // Reuses the counters cached in AppSession, if any, instead of requesting them again.
        this.filterSet = this.criteria.user;
        loadFilterSet();
        // loadFilterSet has just reset the statics to the server defaults; here each value already
        // submitted to AppSession overrides its default, and a null one leaves the default in
        // place.
        if (!dataLoaded) {
            if (this.criteria.session != null) {
                selectedIban = this.criteria.session;
            }
            if (this.criteria.settings != null) {
                selectedEtat = this.criteria.settings;
            }
            if (this.criteria.items != null) {
                selectedNatures = this.criteria.items;
            }
            // Keeps AppSession.items equal to the selection actually used, including the default
            // first nature picked by loadFilterSet.
            this.criteria.items = selectedNatures;
            if (this.criteria.cache != null) {
                selectedTri = this.criteria.cache;
            }
            if (this.criteria.defaultValue != null) {
                minAmount = this.criteria.defaultValue;
            }
            if (this.criteria.maxValue != null) {
                maxAmount = this.criteria.maxValue;
            }
            // Dates go into the statics as yyyyMMdd text, the same pattern that buildForm parses
            // and onSubmit formats.
            if (this.criteria.today.format("yyyyMMdd") != null) {
                minDate = this.criteria.today.format("yyyyMMdd");
            }
            if (this.criteria.maxDate.format("yyyyMMdd") != null) {
                maxDate = this.criteria.maxDate.format("yyyyMMdd");
            }
        }
        // With counters the form is built at once; otherwise showError3 requests them and onResult
        // builds the form when they arrive.
        if (this.filterSet != null) {
            buildForm();
        } else {
            showError3();
        }
    }

    @Override
    public final void onRetry() {
        // A retry repeats the counters request.
        showError3();
    }

    /**
     * Copies the four option lists from filterSet and does nothing when it is null, leaving the
     * earlier lists in place. When not returning from the picker, it also resets amounts and dates
     * to the server bounds and clears the IbanCriterion and sort choices, leaving selectedEtat
     * alone. It preselects only the first nature, so natures [N1, N2] give a selection of [N1].
     */
    private void loadFilterSet() {
        if (this.filterSet != null) {
            this.ibanList = this.filterSet.getListeIban();
            this.etatList = this.filterSet.getListeEtat();
            this.natureList = this.filterSet.getListeNature();
            this.triList = this.filterSet.getListeLibelleTri();
            if (!dataLoaded) {
                minAmount = this.filterSet.getMntMin();
                maxAmount = this.filterSet.getMntMax();
                minDate = this.filterSet.getDatMin();
                maxDate = this.filterSet.getDatMax();
                selectedNatures = new ArrayList();
                if (!(this.natureList == null || this.natureList.isEmpty())) {
                    selectedNatures.add(this.natureList.get(0));
                }
                selectedIban = null;
                selectedTri = null;
            }
        }
    }

    /**
     * Selects the first item equal to the chosen one; a null choice or no match selects index 0.
     */
    private void selectIban(IbanCriterion item) {
        int index = 0;
        if (item != null) {
            int i = 0;
            while (i < this.ibanItems.size()) {
                if (((IbanCriterion) this.ibanItems.get(i)).equals(item)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        this.ibanSpinner.spinner.setSelection(index);
    }

    private void selectEtat(EtaStatus item) {
        int index = 0;
        if (item != null) {
            int i = 0;
            while (i < this.etatItems.size()) {
                // Statuses are matched by getCodeEta rather than equals, so a status kept in
                // AppSession still finds the matching entry of a freshly loaded list.
                if (((EtaStatus) this.etatItems.get(i)).getCodeEta().equals(item.getCodeEta())) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        this.etatSpinner.spinner.setSelection(index);
    }

    private void selectTri(SortOption item) {
        int index = 0;
        if (item != null) {
            int i = 0;
            while (i < this.triItems.size()) {
                if (((SortOption) this.triItems.get(i)).equals(item)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        this.triSpinner.spinner.setSelection(index);
    }

    private void showError3() {
        // Requests the counters for the client number held by the session listener; this fragment
        // receives the answer in onResult.
        registerWithId(new AccountCountersRequest((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131822620), this.session.listener.getNumCli(), "", "", this), 2);
    }

    @Override
    public final void onResult(CriteriaCounters result) {
        // Results arriving after the fragment is detached are ignored.
        if (isAdded()) {
            if (result != null) {
                this.filterSet = result;
                // A fresh result keeps the status last submitted to AppSession as the current
                // choice.
                selectedEtat = this.criteria.settings;
            } else {
                // A null result shows a message; because loadFilterSet ignores a null filterSet,
                // the statics and lists keep their earlier values and no rebuild is posted.
                this.filterSet = null;
                createMessage((CharSequence) getString(2131823924));
            }
            loadFilterSet();
            if (getHostActivity() != null) {
                // Caches the counters in AppSession, or clears them on null, and seeds the
                // submitted amount and date bounds with the server values, which onActivityCreated
                // later copies into the statics.
                this.criteria.user = this.filterSet;
                if (this.filterSet != null) {
                    AppSession appSession = this.criteria;
                    AppSession appSession2 = this.criteria;
                    String mntMin = this.filterSet.getMntMin();
                    appSession2.defaultValue = mntMin;
                    appSession.defaultValue = mntMin;
                    appSession2 = this.criteria;
                    AppSession appSession3 = this.criteria;
                    String mntMax = this.filterSet.getMntMax();
                    appSession3.maxValue = mntMax;
                    appSession2.maxValue = mntMax;
                    this.criteria.today = SmartDate.parse(this.filterSet.getDatMin());
                    this.criteria.maxDate = SmartDate.parse(this.filterSet.getDatMax());
                }
                final FilterFormFragment fragment = this;
                if (this.filterSet != null) {
                    // buildForm creates and changes views, so it is posted to the UI thread.
                    getHostActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            fragment.buildForm();
                        }
                    });
                }
            }
        }
    }

    /**
     * Rebuilds the whole form after clearItems. The spinner lists are refilled first, then items
     * are added in order: the IbanCriterion spinner, the status spinner and the nature row. Next
     * come a subheader and two amount inputs, a subheader and two date fields, and a subheader and
     * the sort spinner. The buttons come last, on the first build only. Each spinner is set to its
     * static choice after its listener is attached; the listeners ignore an unchanged item.
     */
    public final void buildForm() {
        Resources res;
        Resources cancelRes;
        clearItems();
        this.ibanItems.clear();
        if (this.ibanList != null) {
            Iterator ibanIterator = this.ibanList.iterator();
            while (ibanIterator.hasNext()) {
                this.ibanItems.add((IbanCriterion) ibanIterator.next());
            }
        }
        // The placeholder keeps the spinner non-empty, so selectIban can always fall back to index
        // 0.
        if (this.ibanItems.isEmpty()) {
            this.ibanItems.add(new IbanCriterion());
        }
        this.etatItems.clear();
        if (this.etatList != null) {
            Iterator etatIterator = this.etatList.iterator();
            while (etatIterator.hasNext()) {
                this.etatItems.add((EtaStatus) etatIterator.next());
            }
        }
        if (this.etatItems.isEmpty()) {
            this.etatItems.add(new EtaStatus());
        }
        this.triItems.clear();
        if (this.triList != null) {
            Iterator triIterator = this.triList.iterator();
            while (triIterator.hasNext()) {
                this.triItems.add((SortOption) triIterator.next());
            }
        }
        if (this.triItems.isEmpty()) {
            this.triItems.add(new SortOption());
        }
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        String compteHint = res.getString(2131823925);
        ArrayList<IbanCriterion> comptes = this.ibanItems;
        // Spinner entries wrap each IbanCriterion in an IbanBinder; the listener unwraps its iban
        // field.
        ArrayList<IbanBinder> compteItems = new ArrayList();
        Iterator compteIterator = comptes.iterator();
        while (compteIterator.hasNext()) {
            compteItems.add(new IbanBinder((IbanCriterion) compteIterator.next()));
        }
        final FilterFormFragment self = this;
        SpinnerField.SelectionListener ibanListener = new SpinnerField.SelectionListener() {
            @Override
            public final void onItemPicked(Object item) {
                IbanBinder compteItem = (IbanBinder) item;
                // Only a different choice is stored, and only in the static; onSubmit later copies
                // it to AppSession.
                if (compteItem != null && !compteItem.iban.equals(FilterFormFragment.selectedIban)) {
                    FilterFormFragment.selectedIban = compteItem.iban;
                }
            }
        };
        SpinnerField spinner = addSpinnerWithAdapter(com.cic_prod.bad.R.layout.re_element_compat_form_spinner, com.cic_prod.bad.R.id.lisa_form_item_input, compteHint, new GenericListAdapter(compteItems), ibanListener);
        Intrinsics.checkNotNullExpressionValue(spinner, "");
        this.ibanSpinner = spinner;
        selectIban(selectedIban);
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        String statusHint = res.getString(2131823932);
        ArrayList<EtaStatus> statusItems = this.etatItems;
        SpinnerField.SelectionListener etatListener = new SpinnerField.SelectionListener() {
            @Override
            public final void onItemPicked(Object item) {
                EtaStatus etatItem = (EtaStatus) item;
                if (etatItem != null && !etatItem.equals(FilterFormFragment.selectedEtat)) {
                    FilterFormFragment.selectedEtat = etatItem;
                }
            }
        };
        spinner = addSpinnerWithAdapter(com.cic_prod.bad.R.layout.re_element_compat_form_spinner, com.cic_prod.bad.R.id.lisa_form_item_input, statusHint, new GenericListAdapter(statusItems), etatListener);
        Intrinsics.checkNotNullExpressionValue(spinner, "");
        this.etatSpinner = spinner;
        selectEtat(selectedEtat);
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        this.resultsAdapterHelper = new SelectableListItem(res.getString(2131823934), natureLabel(), null);
        // Before the picker opens, text typed in the amount fields and dates set in the date
        // fields are saved into the statics, and dataLoaded is set. The next onActivityCreated and
        // buildForm then show these values rather than AppSession's. Empty text or an unset date
        // keeps the earlier static value.
        this.resultsAdapterHelper.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FilterFormFragment.dataLoaded = true;
                if (self.minAmountField != null) {
                    String minAmountText = self.minAmountField.getText();
                    if (!(minAmountText == null || minAmountText.equals(""))) {
                        FilterFormFragment.minAmount = minAmountText;
                    }
                }
                if (self.maxAmountField != null) {
                    String maxAmountText = self.maxAmountField.getText();
                    if (!(maxAmountText == null || maxAmountText.equals(""))) {
                        FilterFormFragment.maxAmount = maxAmountText;
                    }
                }
                if (!(self.minDateField == null || self.minDateField.date == null || self.minDateField.date.getDate() == null)) {
                    FilterFormFragment.minDate = self.minDateField.date.format("yyyyMMdd");
                }
                if (!(self.maxDateField == null || self.maxDateField.date == null || self.maxDateField.date.getDate() == null)) {
                    FilterFormFragment.maxDate = self.maxDateField.date.format("yyyyMMdd");
                }
                Intent selectionIntent = new Intent(self.getActivity(), FlowTypeSelectionActivity.class);
                selectionIntent.putExtra(FilterFormFragment.CHECKED_NATURES_KEY, FilterFormFragment.selectedNatures);
                // Request code 1000 routes the picker's answer to onActivityResult.
                self.startActivityForResult(selectionIntent, 1000);
            }
        });
        addItem(this.resultsAdapterHelper);
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        addItem(new SubheaderItem(res.getString(2131823938), null));
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        this.minAmountField = addDecimalInput(res.getString(2131823930));
        this.minAmountField.setText(minAmount);
        // 0 is View.VISIBLE.
        this.minAmountField.itemView.setVisibility(0);
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        this.maxAmountField = addDecimalInput(res.getString(2131823919));
        this.maxAmountField.setText(maxAmount);
        this.maxAmountField.itemView.setVisibility(0);
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        addItem(new SubheaderItem(res.getString(2131823937), null));
        // A date already held by the previous field instance, for example one picked before a
        // rebuild, wins over the static; only when there is none is minDate parsed.
        SmartDate startDate = this.minDateField != null ? this.minDateField.date : null;
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        this.minDateField = addDateField(res.getString(2131823931));
        if (startDate == null) {
            startDate = SmartDate.parse(minDate);
        }
        this.minDateField.setDate(startDate);
        SmartDate endDate = this.maxDateField != null ? this.maxDateField.date : null;
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        this.maxDateField = addDateField(res.getString(2131823923));
        if (endDate == null) {
            endDate = SmartDate.parse(maxDate);
        }
        this.maxDateField.setDate(endDate);
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        addItem(new SubheaderItem(res.getString(2131823958), null));
        ArrayList<SortOption> sortItems = this.triItems;
        SpinnerField.SelectionListener triListener = new SpinnerField.SelectionListener() {
            @Override
            public final void onItemPicked(Object item) {
                SortOption triItem = (SortOption) item;
                if (triItem != null && !triItem.equals(FilterFormFragment.selectedTri)) {
                    FilterFormFragment.selectedTri = triItem;
                }
            }
        };
        spinner = addSpinnerWithAdapter(com.cic_prod.bad.R.layout.re_element_compat_form_spinner, com.cic_prod.bad.R.id.lisa_form_item_input, null, new GenericListAdapter(sortItems), triListener);
        Intrinsics.checkNotNullExpressionValue(spinner, "");
        this.triSpinner = spinner;
        selectTri(selectedTri);
        // Buttons are added once per onActivityCreated, because later rebuilds leave formBuilt
        // set.
        if (!this.formBuilt) {
            int holderLayout = com.cic_prod.bad.R.layout.re_element_formitem_button_holder;
            int cancelLayout = com.cic_prod.bad.R.layout.re_element_formitem_button_cancel;
            int buttonId = com.cic_prod.bad.R.id.lisa_button;
            if (getActivity() != null) {
                res = getActivity().getResources();
            } else {
                res = AppContext.instance.getResources();
            }
            String string = res.getString(2131822052);
            if (getActivity() != null) {
                cancelRes = getActivity().getResources();
            } else {
                cancelRes = AppContext.instance.getResources();
            }
            addButtons(holderLayout, cancelLayout, buttonId, string, cancelRes.getString(2131822034), null);
            this.formBuilt = true;
        }
    }

    @Override
    public final void onValidate(ArrayList<KeyboardHelper> arrayList) {
    }

    /**
     * Copies the static choices and any non-empty field contents into AppSession, so they become
     * the starting values of the next visit. The query for FilterResultActivity is then read back
     * from AppSession, not from the fields.
     */
    @Override
    public final void onSubmit() {
        this.criteria.session = selectedIban;
        this.criteria.settings = selectedEtat;
        this.criteria.items = selectedNatures;
        this.criteria.cache = selectedTri;
        if (this.minAmountField != null) {
            String minAmountText = this.minAmountField.getText();
            if (!(minAmountText == null || minAmountText.equals(""))) {
                this.criteria.defaultValue = minAmountText;
            }
        }
        if (this.maxAmountField != null) {
            String maxAmountText = this.maxAmountField.getText();
            if (!(maxAmountText == null || maxAmountText.equals(""))) {
                this.criteria.maxValue = maxAmountText;
            }
        }
        if (!(this.minDateField == null || this.minDateField.date == null || this.minDateField.date.getDate() == null)) {
            this.criteria.today = this.minDateField.date;
        }
        if (!(this.maxDateField == null || this.maxDateField.date == null || this.maxDateField.date.getDate() == null)) {
            this.criteria.maxDate = this.maxDateField.date;
        }
        BaseActivity activity = getHostActivity();
        EtaStatus etat = this.criteria.settings;
        // No IbanCriterion, or one whose getIban is ALL in any letter case, is sent as an empty
        // id.
        String compteId = this.criteria.session == null ? "" : this.criteria.session.getIban();
        if (compteId.equalsIgnoreCase("ALL")) {
            compteId = "";
        }
        String minDate = this.criteria.today.format("yyyyMMdd");
        String maxDate = this.criteria.maxDate.format("yyyyMMdd");
        String minAmount = this.criteria.defaultValue;
        String maxAmount = this.criteria.maxValue;
        // With no sort choice an empty sort code is sent.
        String sortCode = this.criteria.cache == null ? "" : this.criteria.cache.getCodeTri();

        // A selected "ALL" nature means no nature filter at all.
        String natureId = "";
        // Codes are joined with a trailing comma: natures A and B give "A,B,", while a null or
        // empty selection gives "".
        if(this.criteria.items != null && !this.criteria.items.isEmpty()){
            Iterator it = this.criteria.items.iterator();
            String codes = "";
            while(true){
                if(!it.hasNext()){
                    natureId = codes;
                    break;
                }
                CheckData nat = (CheckData)it.next();
                if(nat.getCodeNat().equals("ALL")){
                    break;
                }
                codes+=nat.getCodeNat()+",";
            }
        }

        startActivity(FilterResultActivity.createFilterIntent(activity, etat, compteId, minDate, maxDate, minAmount, maxAmount, sortCode, natureId));
    }

    @Override
    public final boolean shouldResizeForKeyboard() {
        return false;
    }

    @Override
    public final void onAction(FieldAction event) {
        if (event == FieldAction.CANCEL) {
            // Cancel closes the host activity with result 0 (Activity.RESULT_CANCELED) and leaves
            // AppSession unchanged.
            getHostActivity().setResult(0);
            getHostActivity().finish();
        }
    }

    /**
     * Chooses the nature row subtitle, which defaults to the label of the first server nature. A
     * single selected nature, or a selection whose first code is ALL, shows that nature's label.
     * Other selections show a count text with total set to the selection size, except when the
     * size equals the server list size minus one, which keeps the default. With 5 server natures,
     * 2 selected give the count text and 4 selected give the first nature's label.
     */
    private String natureLabel() {
        String label = ((CheckData) this.criteria.user.getListeNature().get(0)).getLibNature();
        if (!(selectedNatures == null || selectedNatures.isEmpty())) {
            if (selectedNatures.size() == 1 || ((CheckData) selectedNatures.get(0)).getCodeNat().equals("ALL")) {
                label = ((CheckData) selectedNatures.get(0)).getLibNature();
            } else if (selectedNatures.size() != this.criteria.user.getListeNature().size() - 1) {
                label = new StringFormatter(AppContext.instance.getText(2131823953)).put("total", selectedNatures.size()).format().toString();
            }
        }
        return label;
    }
}
