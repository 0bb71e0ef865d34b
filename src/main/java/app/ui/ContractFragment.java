/*
 * Lists the drivers of the insurance contract passed as an argument. onRestoreState requests the
 * contract details by reference, and onResult builds one row per driver plus a final
 * undeclared-driver row. Tapping a row fills a constat form from the contract and that driver,
 * URL-encodes and encrypts the fields, and opens the e-constat scheme URL. If no activity can
 * handle it, a message dialog with ConstatRedirectListener offers the store page instead.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cic_prod.bad.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ContractFragment extends BaseRecyclerFragment3 implements ReferenceListener {

    /**
     * Arguments key under which newInstance stores the Serializable Contract.
     */
    private static String CONTRACT_ARG;
    static {
        ContractFragment.CONTRACT_ARG = "contract";
    }

    private ModelHolder.InsuranceFormData constatForm;
    private DateRange contract;
    private String contractReference;
    /**
     * The search session is shared by every instance: the first constructor creates it and later
     * ones reuse it.
     */
    SearchHolder session;

    public ContractFragment() {
        if (SearchHolder.instance == null) {
            SearchHolder.instance = new SearchHolder();
        }
        this.session = SearchHolder.instance;
    }

    @Override
    public final String getTitle2() {
        return getString(R.string.common_ins_box);
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        Activity activity = getActivity();
        android.content.res.Resources resources;
        resources = activity != null ? activity.getResources() : EIApplication.instance.getResources();
        // getArguments() and the stored Contract must be non-null here, or a NullPointerException
        // is thrown.
        contractReference = (((Contract) getArguments().getSerializable(ContractFragment.CONTRACT_ARG)).getRefext());
        activity = getActivity();
        resources = activity != null ? activity.getResources() : EIApplication.instance.getResources();
        String str = resources.getString(R.string.contract_reference);
        // This fragment is passed as the listener, so the contract details come back through
        // onResult.
        registerWithId(new ReferenceRequest(str, contractReference, this), 2);
    }

    @Override
    public final boolean shouldLoadContent() {
        // Content loads only when a contract argument was supplied.
        return this.getArguments() != null && this.getArguments().getSerializable(ContractFragment.CONTRACT_ARG) != null;
    }

    public static ContractFragment newInstance(Contract contract) {
        Bundle args = new Bundle();
        args.putSerializable(ContractFragment.CONTRACT_ARG, contract);
        ContractFragment fragment = new ContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final BaseItemView buildViewHolder(int typeId) {
        // Base types come first; -5501 gives a key-value row, and every other id not handled by
        // the base gets a header cell.
        BaseItemView holder = super.buildViewHolder(typeId);
        if (holder != null) {
            return holder;
        }
        switch (typeId) {
            case -5501: {
                return new KeyValueRowView(getActivity());
            }
            default: {
                return new SimpleHeaderCell(getActivity() != null ? getActivity() : EIApplication.instance);
            }
        }
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder ih, PagingItem pi) {
        // The item must be a DriverRecord. contract is already set, because rows exist only after
        // onResult has stored it.
        DriverRecord driver = (DriverRecord) item;

        constatForm = new ModelHolder.InsuranceFormData();
        constatForm.setIdIntS(ConstatIds.ID_INT_S);
        constatForm.setAssNom(contract.getLastName());
        constatForm.setAssPrenom(contract.getSurName());
        constatForm.setAssCp(contract.getPostalCode());
        constatForm.setAssImmat(contract.getRegistrationNumber());
        constatForm.setAssTel("");
        constatForm.setAssMail("");
        constatForm.setAssACP(contract.getAcpCode());
        constatForm.setAssContrat(contract.getContractReference());

        constatForm.setCndNom(driver.getLastNameDriver());
        constatForm.setCndPrenom(driver.getSurNameDriver());
        // The placeholder row is recognised by its last name matching contract_driver_undeclared,
        // and it sends an empty driver last name.
        if((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.contract_driver_undeclared).equals(driver.getLastNameDriver())){
            constatForm.setCndNom("");
        }
        constatForm.setCndTel("");
        constatForm.setCndMail("");
        constatForm.setZrAss("");

        constatForm.setXsuccess("assurance-auto-fr://x-callback-url/sucess");
        constatForm.setXerror("assurance-auto-fr://x-callback-url/error");

        constatForm.setXsource((getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(com.foxit.uiextensions.R.string.app_name));


        String urlParams = "";
        // Every Java platform must support UTF-8, so the catch is not expected to run; if it did,
        // urlParams would stay empty.
        try {
            urlParams = "idIntS=" + URLEncoder.encode(constatForm.getIdIntS(), "UTF-8") +
                    "&assNom=" + URLEncoder.encode(constatForm.getAssNom(), "UTF-8") +
                    "&assPrenom=" + URLEncoder.encode(constatForm.getAssPrenom(), "UTF-8") +
                    "&assCP=" + URLEncoder.encode(constatForm.getAssCp(), "UTF-8") +
                    "&assTel=" + URLEncoder.encode(constatForm.getAssTel(), "UTF-8") +
                    "&assMail=" + URLEncoder.encode(constatForm.getAssMail(), "UTF-8") +
                    "&assImmat=" + URLEncoder.encode(constatForm.getAssImmat(), "UTF-8") +
                    "&assACP=" + URLEncoder.encode(constatForm.getAssACP(), "UTF-8") +
                    "&assContrat=" + URLEncoder.encode(constatForm.getAssContrat(), "UTF-8") +
                    "&cndNom=" + URLEncoder.encode(constatForm.getCndNom(), "UTF-8") +
                    "&cndPrenom=" + URLEncoder.encode(constatForm.getCndPrenom(), "UTF-8") +
                    "&cndTel=" + URLEncoder.encode(constatForm.getCndTel(), "UTF-8") +
                    "&cndMail=" + URLEncoder.encode(constatForm.getAssMail(), "UTF-8") +
                    "&zrAss=" + URLEncoder.encode(constatForm.getZrAss(), "UTF-8") +
                    "&x-success=" + constatForm.getXsuccess() +
                    "&x-error=" + constatForm.getXerror() +
                    "&x-source=" + constatForm.getXsource();
        } catch (UnsupportedEncodingException ignored) {
        }

        // The query string and the api_v3_url string go to encrypt, and its result is appended
        // after the idIntE parameter.
        String encryptedUrlParams = FileDataSource.ShapeFill.encrypt(getString(R.string.api_v3_url), urlParams);

        String url = "e-constat-auto-fr://x-callback-url/saisieConstat?idIntE=" + ConstatIds.ID_INT_E + "&" + encryptedUrlParams;

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // The target app is started in a fresh task, clearing any existing task, with the launcher
        // category.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            startActivity(intent);
        } catch (final ActivityNotFoundException ane) {

            createMessageWithListener(getString(R.string.contract_form_redirect), new ConstatRedirectListener(this, encryptedUrlParams));
        }
    }

    @Override
    public final void onResult(DateRange contract) {
        // Results that arrive after the fragment is detached are dropped.
        if (!this.isAdded()) {
            return;
        }
        // contract is stored and the list rebuilt only for the matching contract, so the shown rows
        // keep the holder data they were built with.
        if (contractReference.equals(contract.getContractReference())) {
            this.contract = contract;
            ArrayList<PagingItem> newItems = new ArrayList<PagingItem>();

            for (DriverRecord driver : this.contract.getListInsuranceAutoDriver()) {
                newItems.add(new PagingItem(-5501, driver, true));
            }

            // A trailing placeholder row is always added; for example, a contract with two drivers
            // yields three rows.
            DriverRecord driver = new DriverRecord();
            driver.setLastNameDriver(getActivity() != null ? getActivity().getResources().getString(R.string.contract_driver_undeclared) : EIApplication.instance.getResources().getString(R.string.contract_driver_undeclared));
            driver.setSurNameDriver("");

            newItems.add(new PagingItem(-5501, driver, true));

            setItems(newItems);
        }
    }
}
