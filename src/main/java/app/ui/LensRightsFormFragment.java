/*
 * Builds a form where the user picks an insuree and a lens type, and each lens-type pick sends an
 * optic-rights request for that pair. The insuree is a spinner when the profile holds two or more,
 * and a fixed label otherwise. The rights record comes back through onData, which passes it to
 * StatusHandler on the UI thread. Depending on the record's flag, the handler shows a date and a
 * support-call button, shows only the button, or shows the package name and version and then
 * requests insurance data for the package's group code. That second answer reaches onResult, which
 * fills the frame row, links the version row to a page and reveals the three result rows.
 */
package app.ui;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cic_prod.bad.R;

import java.util.AbstractList;
import java.util.ArrayList;

public class LensRightsFormFragment extends CompatFormFragment implements DataCallback, ResultListener {
    private final SessionHolder dataStore = SessionHolder.getInstance();
    /**
     * Read once, when the fragment is constructed. When it is null, shouldLoadContent reports
     * false and onActivityCreated returns before building any field.
     */
    private final InsuranceContract userProfile = SessionHolder.getSettings();
    //On additional requests, we'll also be interested in the pack code...
    private String groupCode = "";
    /**
     * Support-call button created by StatusHandler for the N and J flags and removed for O. It is
     * null while no button is shown, and that null check keeps repeated answers from adding a
     * second button.
     */
    private ButtonHolder actionButton = null;
    /**
     * The three result rows are added in onActivityCreated. setResultVisible hides all of them
     * before each request and shows them again once the insurance data arrives.
     */
    private BaseRow statusField;
    private BaseRow packVersionField;
    private BaseRow frameField;
    private SpinnerField<LensType> lensTypeSpinner;
    /**
     * Stays true until the insuree spinner reports its first pick, so the selection made while the
     * form is built does not replace the lens-type adapter.
     */
    private boolean firstLoad = true;
    /**
     * Null when the profile has fewer than two insurees. Code that needs the current insuree then
     * falls back to the first entry of getBenlis.
     */
    private SpinnerField<Person> insureeSpinner;

    @Override
    public final boolean shouldLoadContent() {
        return this.userProfile != null;
    }

    @Override
    public final boolean shouldResizeForKeyboard() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.userProfile == null) return;
        // Both branches below and the lens-type setup read benlis.get(0), so the list must hold at
        // least one insuree.
        final ArrayList<Person> benlis = this.userProfile.getBenlis();
        //Depending on the number of insurees, we'll show it as a spinner.
        if (benlis.size() < 2) {
            // With a single insuree, the getPrn and getNom values are joined by a space into a
            // fixed label, and insureeSpinner stays null.
            this.addLabeledField((this.getActivity() != null ? this.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821683), benlis.get(0).getPrn() + " " +benlis.get(0).getNom());
        } else {
            final LensRightsFormFragment fragment = this;
            this.insureeSpinner = this.addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, (this.getActivity() != null ? this.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821683), (BaseAdapter) new GenericListAdapter(benlis), new SpinnerField.SelectionListener() {
                @Override
                public final void onItemPicked(Object object) {
                    final Person person = (Person) object;
                    //The first selection comes from the initial setup; later ones refresh the lens types.
                    if (!firstLoad) {
                        // A new adapter drops the current lens choice. For a child, only types
                        // with availableForChildren remain, so SINGLE_VISION is kept and
                        // PROGRESSIVE is dropped.
                        fragment.lensTypeSpinner.spinner.setAdapter(new GenericListAdapter<>(LensRightsFormFragment.availableLensTypes(person.isAdult())));
                    }
                    firstLoad = false;
                }
            });
        }
        // The initial lens list follows the first insuree's age group, which matches the insuree
        // spinner's initial selection.
        final AbstractList<LensType> lensTypes = availableLensTypes(benlis.get(0).isAdult());
        final LensRightsFormFragment fragment = this;
        this.lensTypeSpinner = this.addSpinnerWithAdapter(R.layout.re_element_compat_form_spinner, R.id.lisa_form_item_input, (this.getActivity() != null ? this.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821737), (BaseAdapter) new GenericListAdapter(lensTypes), null);
        // Picking a lens type sends the rights request directly; the form has no separate submit
        // step for it.
        this.lensTypeSpinner.spinner.setOnItemSelectedListener(new SpinnerField.ItemSelectedListener(this.lensTypeSpinner, new SpinnerField.SelectionListener() {
            @Override
            public final void onItemPicked(Object object) {
                fragment.submitForm();
            }
        }));
        // The rows start empty, and their titles are filled later from the two server answers.
        this.statusField = this.addItem(new DetailHeaderItem(""));
        this.packVersionField = this.addItem(new GenericSimpleItem(null));
        this.frameField = this.addItem(new GenericSimpleItem(null));
        this.frameField.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Person person;
                // Chooses the insuree the same way submitForm does: the spinner's current item, or
                // the first insuree when there is no spinner.
                if (LensRightsFormFragment.this.insureeSpinner == null) {
                    person = LensRightsFormFragment.this.userProfile.getBenlis().get(0);
                } else {
                    person = (Person) LensRightsFormFragment.this.insureeSpinner.spinner.getSelectedItem();
                }
                final Intent intent = new Intent(LensRightsFormFragment.this.getActivity(), MontureActivity.class);
                intent.putExtra("sexe", person.getSex());
                intent.putExtra("maj", person.getFlgmaj());
                // groupCode stays empty until a record with flag O has set it.
                intent.putExtra("pack", LensRightsFormFragment.this.groupCode);
                LensRightsFormFragment.this.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the declaration order of LensType. Adults get every type and children only the types
     * marked availableForChildren; for example, isAdult false yields [SINGLE_VISION].
     */
    public static ArrayList<LensType> availableLensTypes(boolean isAdult) {
        final LensType[] lensTypes = LensType.values();
        final ArrayList<LensType> lensyTypes = new ArrayList<>();
        for (LensType lensType : lensTypes) {
            if (isAdult || lensType.availableForChildren) {
                lensyTypes.add(lensType);
            }
        }
        return lensyTypes;
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden rows take no space in the form.
     */
    public final void setResultVisible(boolean visible) {
        this.statusField.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        this.packVersionField.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        this.frameField.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onAction(final FieldAction action) {

    }

    @Override
    public final void onValidate(final ArrayList<KeyboardHelper> nonNullList) {

    }

    @Override
    public final void onSubmit() {
        // Submitting closes the host activity; the requests themselves are sent through
        // submitForm.
        this.getHostActivity().finish();
    }

    @Override
    public final void onRetry() {
        // A retry repeats the request with the values the spinners hold at that moment.
        this.submitForm();
    }

    /**
     * Hides the result rows and requests the rights for the selected insuree and lens type.
     */
    private void submitForm() {
        // Hiding the rows first keeps values from a previous selection out of view while the new
        // request runs.
        this.setResultVisible(false);
        final String code = (this.getActivity() != null ? this.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821665);
        final Person insuree = this.insureeSpinner == null ? this.userProfile.getBenlis().get(0) : (Person) this.insureeSpinner.spinner.getSelectedItem();
        final Contract profile = SessionHolder.getProfile();
        // Only PROGRESSIVE is sent as "P"; any other type, which here means SINGLE_VISION, is sent
        // as "U".
        final String lensType = this.lensTypeSpinner.spinner.getSelectedItem().equals(LensType.PROGRESSIVE) ? "P" : "U";
        // Only the first guarantee is sent, so the insuree's guarantee list must not be empty.
        final AbstractList<Guarantee> guarantees = insuree.getGarlis();
        // The birth date is formatted as yyyyMMdd. The request reports back to this fragment,
        // which is its DataCallback, and it is registered under id 3, the same id the insurance
        // data request uses.
        this.registerWithId(new BeneficiaryOpticRequest(code, profile.getCod_prd(), profile.getNum_pol(), insuree.getPrn(), insuree.getRel(), insuree.getDatnai().toString("yyyyMMdd"), insuree.getRng(), guarantees.get(0).getCod(), guarantees.get(0).getOpn(), lensType, this), 3);
    }

    @Override
    public final void onData(final LibraryRecord record) {
        // The record changes views, so it is applied through runOnUiThread. With no host activity,
        // the record is dropped.
        if (this.getHostActivity() != null) {
            this.getHostActivity().runOnUiThread(new StatusHandler(this, record));
        }
    }

    @Override
    public final void onResult(final TreatmentInfo info) {
        // The answer is ignored once the fragment is detached, because the code below reads this
        // fragment's resources and views.
        if (!this.isAdded()) return;
        info.getGuides();
        final LensRightsFormFragment fragment = this;
        // The click listener is set right away, while the title and visibility changes are posted
        // to the UI thread below.
        this.packVersionField.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final Intent intent = new Intent(fragment.selector.fragment.getActivity(), FragmentContainerActivity.class);
                intent.putExtra("url", info.getUri_type_treatment());
                intent.putExtra("title", (fragment.getActivity() != null ? fragment.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821760));
                fragment.selector.fragment.getActivity().startActivity(intent);
            }
        });
        if (this.getHostActivity() != null) {
            this.getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The frame count replaces the {0} placeholder in the template. For example, a
                    // template "{0} frames" with getNb_frame "2" gives "2 frames".
                    LensRightsFormFragment.this.frameField.setTitle((fragment.getActivity() != null ? fragment.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821730).replace("{0}", info.getNb_frame()));
                    LensRightsFormFragment.this.setResultVisible(true);
                }
            });
        }
    }


    /**
     * Lens types offered by the spinner. Each one carries a string resource for its label and a
     * flag saying whether children may select it.
     */
    enum LensType {
        SINGLE_VISION(2131821739, true),
        PROGRESSIVE(2131821733, false);

        private int stringRes;
        public boolean availableForChildren;

        LensType(int stringRes, boolean availableForChildren) {
            this.stringRes = stringRes;
            this.availableForChildren = availableForChildren;
        }

        @Override
        public final String toString() {
            // The label is read from the application's resources, so it does not depend on the
            // fragment being attached.
            return EIApplication.instance.getString(stringRes);
        }
    }

    /**
     * Applies one rights record on the UI thread. It also serves as the support button's click
     * listener, which dials the support number.
     */
    private class StatusHandler implements Runnable, View.OnClickListener {
        private LensRightsFormFragment fragment;
        private LibraryRecord record;

        StatusHandler(LensRightsFormFragment fragment, LibraryRecord record) {
            this.fragment = fragment;
            this.record = record;
        }

        @Override
        public void run() {
            // Flag N sets the status text followed by the record's getDatech date, and adds the
            // support button if there is none yet.
            if ("N".equals(this.record.getFlgdro())) {
                final int translationRes = 2131821723;

                //Building text.
                LensRightsFormFragment.this.statusField.setTitle((this.fragment.getActivity() != null ? this.fragment.getActivity().getResources() : EIApplication.instance.getResources()).getString(translationRes) + " " + this.record.getDatech().format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
                LensRightsFormFragment.this.statusField.getView().setVisibility(View.VISIBLE);
                if (LensRightsFormFragment.this.actionButton == null) {
                    //Add a button and remove the others.
                    final int actionRes = 2131821724;
                    final String actionTitle = (this.fragment.getActivity() != null ? this.fragment.getActivity().getResources() : EIApplication.instance.getResources()).getString(actionRes);
                    final ButtonHolder holder = this.fragment.addButton(R.layout.re_element_button, actionTitle);
                    // The holder is also registered in the form's item list, and emptyHolder is
                    // cleared of its views.
                    LensRightsFormFragment.this.items.itemList.add(holder);
                    ViewGroup viewGroup = LensRightsFormFragment.this.emptyHolder;
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    LensRightsFormFragment.this.actionButton = holder;
                }
            } else if ("J".equals(this.record.getFlgdro())) {
                if (LensRightsFormFragment.this.actionButton == null) {
                    final int actionRes = 2131821724;
                    final String actionTitle = (this.fragment.getActivity() != null ? this.fragment.getActivity().getResources() : EIApplication.instance.getResources()).getString(actionRes);
                    final ButtonHolder holder = this.fragment.addButton(R.layout.re_element_button, actionTitle);
                    LensRightsFormFragment.this.items.itemList.add(holder);
                    ViewGroup viewGroup = LensRightsFormFragment.this.emptyHolder;
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    LensRightsFormFragment.this.actionButton = holder;
                }
            } else if ("O".equals(this.record.getFlgdro())) {
                //We should destroy the action button
                if (LensRightsFormFragment.this.actionButton != null) {
                    // Flag O removes the button from its parent view and forgets it, so a later N
                    // or J record can add a new one.
                    final View buttonView = LensRightsFormFragment.this.actionButton.itemView;
                    ((ViewGroup)buttonView.getParent()).removeView(buttonView);
                    LensRightsFormFragment.this.actionButton = null;
                }
                //Show the package and version.
                LensRightsFormFragment.this.statusField.setTitle((this.fragment.getActivity() != null ? this.fragment.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821731).replace("{0}", this.record.getLibpac()));
                LensRightsFormFragment.this.packVersionField.setTitle(this.record.getLibver());
                // groupCode is stored before the follow-up request, so the request and the frame
                // screen use the same code.
                LensRightsFormFragment.this.groupCode = this.record.getGrppac();

                final String insuranceCode = (this.fragment.getActivity() != null ? this.fragment.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821668);
                // The insurance data answer goes to this fragment's onResult.
                LensRightsFormFragment.this.registerWithId(new InsuranceDataRequest(insuranceCode, LensRightsFormFragment.this.groupCode, LensRightsFormFragment.this), 3);
            }
            // The listener is attached again after every record. A flag other than N, J or O
            // changes no rows and reaches only this step.
            if (LensRightsFormFragment.this.actionButton != null) {
                LensRightsFormFragment.this.actionButton.button.setOnClickListener(this);
            }
        }

        @Override
        public final void onClick(View view) {
            final ContextWrapper context = fragment.getActivity() != null ? fragment.getActivity() : EIApplication.instance;
            //Dial the support number.
            final SessionHolder dataStore = SessionHolder.getInstance();
            // Spaces are removed from the configured number before dialing, so "12 34" becomes
            // "1234".
            IntentUtils.dialNumber(context, dataStore.getSettings().getNumtelsan().replace(" ", ""));
        }
    }
}
