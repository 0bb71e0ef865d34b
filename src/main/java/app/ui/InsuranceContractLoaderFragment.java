/*
 * Loads the contract whose number arrives in the launching intent, stores it in the shared
 * session, then finishes the host activity and starts the follow-up intent from the same extras.
 * onRestoreState requests the user profile when the session has none. Otherwise it opens a cached
 * contract for that number, or calls loadContract. loadContract makes the matching contract the
 * profile and sends a SanteRequest, whose answer arrives in onResult. shouldLoadContent requires
 * both extras. Failures are shown as messages, and onAction retries the load.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.AbstractMap;
import java.util.List;

public class InsuranceContractLoaderFragment extends BaseLoaderFragment implements ActionListener, ContractListener {

    /**
     * Read lazily from the intent extras and kept, so later lookups reuse the same value.
     */
    private Intent nextIntent;

    /**
     * Also read lazily from the intent. It is the key under which the loaded contract is cached.
     */
    private String contractNumber;

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        SessionHolder sessionHolder = SessionHolder.getInstance();
        RecipientListResult user = sessionHolder.getUser();
        if (user == null) {
            // With no user yet, only the profile request is sent and no contract lookup happens.
            WebServiceRequest request = HealthProfileRequest.newInstance(this);
            register(request);
        } else {
            final AbstractMap cache = SessionHolder.getInstance().cache;
            if (contractNumber == null) {
                contractNumber = getActivity().getIntent()
                                              .getStringExtra("InsuranceHealthContractLoadingActivity.CONTRACT_NUMBER");
            }

            // The session cache is keyed by contract number, so a contract loaded earlier opens
            // without another request.
            InsuranceContract sante = (InsuranceContract) cache.get(contractNumber);
            if (sante != null) {
                openContract(sante);
            } else {
                loadContract();
            }
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View container = inflater.inflate(R.layout.re_element_common_loader, parent, false);
        return container;
    }

    private void openContract(InsuranceContract sante) {
        final SessionHolder sessionHolder = SessionHolder.getInstance();

        // the shared session is created on demand before the contract settings are stored
        if (SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        // The loaded contract becomes the session settings before the next screen starts.
        SessionHolder.instance.settings = sante;

        // The contract is also stored under the requested contract number.
        sessionHolder.cache.put(contractNumber, sante);

        // The loader activity is finished with a custom transition, so it does not remain behind
        // the next screen.
        if (getHostActivity() != null) {
            getHostActivity().finish();
            getHostActivity().overridePendingTransition(2130771998, 2130771999);
        }

        if (nextIntent == null) {
            nextIntent = getActivity().getIntent()
                                      .getParcelableExtra("InsuranceHealthContractLoadingActivity.NEXT_INTENT");
        }

        startActivity(nextIntent);
    }

    @Override
    public final void onAction() {
        // Ignored while the fragment is detached, because loadContract reads the activity's
        // intent.
        if (!isAdded()) { 
            return;
        }
        loadContract();
    }

    /**
     * Checks every contract in the user's list; each one whose number matches becomes the profile,
     * so with duplicates the last match wins. With no match, a resource message is shown and no
     * request is sent.
     */
    private void loadContract() {
        boolean found = false;
        final SessionHolder sessionHolder = SessionHolder.getInstance();
        RecipientListResult user = sessionHolder.getUser();
        List<Contract> contracts = user.getTabctr();
        for (final Contract result : contracts) {
            if (contractNumber == null) {
                contractNumber = getActivity().getIntent()
                                              .getStringExtra("InsuranceHealthContractLoadingActivity.CONTRACT_NUMBER");
            }
            if (contractNumber.equals(result.getNum_pol())) {
                SessionHolder.getInstance().setProfile(result);
                found = true;
            }
        }

        if (found) {
            if (contractNumber == null) {
                contractNumber = getActivity().getIntent()
                                              .getStringExtra("InsuranceHealthContractLoadingActivity.CONTRACT_NUMBER");
            }

            WebServiceRequest request = SanteRequest.create(contractNumber, this);
            register(request);
        } else {
            String message = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                    .getResources()).getString(2131822484);
            createMessage(message);
        }
    }

    @Override
    public final void onResult(InsuranceContract sante) {
        if (!isAdded()) {
            return;
        }

        // A null answer shows the same message as an unknown contract number.
        if (sante == null) {
            String message = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                    .getResources()).getString(2131822484);
            createMessage(message);
        } else {
            final AbstractMap cache = SessionHolder.getInstance().cache;
            if (contractNumber == null) {
                contractNumber = getActivity().getIntent().getStringExtra("InsuranceHealthContractLoadingActivity.CONTRACT_NUMBER");
            }
            // Cached here and again in openContract under the same key, so a later restore opens
            // it directly.
            cache.put(contractNumber, sante);

            openContract(sante);
        }
    }

    @Override
    public final void onError(WebServiceException error, WebServiceRequest request) {
        // Without a host activity, no message is built or shown.
        if (getHostActivity() != null) {
            String message = getHostActivity().getErrorMessage(error);

            createMessage(message);
        }
    }

    @Override
    public final boolean shouldLoadContent() {
        // Loading is allowed only when both extras are present. For example, a contract number
        // without a next intent returns false.
        if (contractNumber == null) {
            contractNumber = getActivity().getIntent()
                                          .getStringExtra("InsuranceHealthContractLoadingActivity.CONTRACT_NUMBER");
        }

        if (contractNumber == null) {
            return false;
        }

        if (nextIntent == null) {
            nextIntent = getActivity().getIntent()
                                      .getParcelableExtra("InsuranceHealthContractLoadingActivity.NEXT_INTENT");
            if (nextIntent == null) {
                return false;
            }
        }

        return true;
    }

}
