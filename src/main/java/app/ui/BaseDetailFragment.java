/*
 * Shows the detail list for the item held in the shared FragmentUtils instance and runs the bottom
 * button panel from that item's flags and the listener's rights. The constructor binds session to
 * the process-wide FragmentUtils.instance and creates it on first use, so these fragments all read
 * and write the same adapter, listener and cached fields. On each resume, updateEmptyView takes
 * one of four paths: it closes the fragment, wires both buttons to open ValidateFileActivity,
 * wires them to send a LibficRequest, or hides the panel. Replies come back through the two
 * onResult callbacks, which reset cached state and then either re-run the panel logic or request
 * the item again.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cic_prod.bad.R;

public class BaseDetailFragment extends BaseRecyclerFragment3 implements AlertMessageListener, AccountInfoListener {
    /**
     * Shared with every other holder of FragmentUtils.instance. Click handlers read it when they
     * run, so they see the latest adapter and listener, not the ones present at construction.
     */
    final FragmentUtils session;
    private View.OnClickListener validateListener;
    /**
     * Holds the button's layout text, saved the first time the second mode overwrites it so that
     * validation mode can put it back. Null means the text was never overwritten.
     */
    private CharSequence validerLabel;
    private CharSequence rejeterLabel;

    public BaseDetailFragment() {
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
        session = FragmentUtils.instance;
        // One listener serves both buttons, and the id of the clicked view decides the flag it
        // sends.
        validateListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AccountInfo detailItem = session.adapter;
                // A null or empty stop message lets the action proceed. Otherwise the message is
                // shown in a dialog and no activity starts.
                if (detailItem.getMsgStopValider() == null || TextUtils.isEmpty(detailItem.getMsgStopValider())) {
                    Intent intent = new Intent(getActivity(), ValidateFileActivity.class);
                    // VALIDATE_PARAM is true for the valider button and false for any other view
                    // that carries this listener, such as rejeter.
                    if (view.getId() == R.id.valider) {
                        intent.putExtra("VALIDATE_PARAM", true);
                    } else {
                        intent.putExtra("VALIDATE_PARAM", false);
                    }
                    startActivity(intent);
                    return;
                }
                ((BaseActivity) selector.fragment.getActivity()).delegate.createMessageDialog(detailItem.getMsgStopValider());
            }
        };
    }

    /** The list with the file's valider / rejeter panel below it. */
    @Override
    public int getLayoutId() {
        return R.layout.hub_detail_recycler_layout;
    }

    @Override
    public boolean shouldLoadContent() {
        // Content loads only when the shared session has both a listener and an item. A null
        // session also gives false.
        return (this.session == null || this.session.listener == null || this.session.adapter == null) ? false : true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume because the shared session may have changed while another screen
        // was in front.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Without a listener and an item there is nothing to show, so the fragment closes instead.
        if (!shouldLoadContent()) {
            close();
            return;
        }
        View bottomPanel = getView().findViewById(R.id.bottom_panel);
        View validerView = getView().findViewById(R.id.valider);
        View rejeterView = getView().findViewById(R.id.rejeter);
        // z is true only when both the item's getActLiberer and the listener's getCanLiber are
        // true. It selects the second mode below.
        boolean z = session.adapter.getActLiberer() && session.listener.getCanLiber().booleanValue();
        // The validation mode takes precedence. When it applies, the buttons open
        // ValidateFileActivity and show their layout text.
        if (validerView != null && rejeterView != null && session.adapter.isActValider() && session.listener.getCanValid() == 1) {
            // The layout texts are restored only if the second mode replaced them earlier.
            if (validerLabel != null) {
                ((StyledButton) validerView).setText(validerLabel);
                ((StyledButton) rejeterView).setText(rejeterLabel);
            }
            // 0 is View.VISIBLE.
            if (bottomPanel != null) bottomPanel.setVisibility(0);
            validerView.setOnClickListener(this.validateListener);
            rejeterView.setOnClickListener(this.validateListener);
            return;
        }
        if (validerView != null && rejeterView != null && z) {
            StyledButton valider = (StyledButton) validerView;
            StyledButton rejeter = (StyledButton) rejeterView;
            // Captures the layout texts once, before the first overwrite, so the validation branch
            // can restore them later.
            if (validerLabel == null) {
                validerLabel = valider.getText();
                rejeterLabel = rejeter.getText();
            }
            if (bottomPanel != null) bottomPanel.setVisibility(0);
            // The resource lookup falls back to the application when the fragment has no activity.
            valider.setText((getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822618));
            rejeter.setText((getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822617));
            valider.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String string = (getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822622);
                    FragmentUtils frag = session;
                    // Both buttons send a LibficRequest with the same fields and id 35 through
                    // registerWithId. The only difference is the Boolean argument, false here and
                    // true for rejeter. This fragment is passed as the callback.
                    registerWithId(new LibficRequest(string, frag.adapter.getCleFichier(), frag.adapter.isPerCompte(), frag.adapter.getCodeNat(), frag.adapter.getActLiberer(), Boolean.valueOf(false), frag.adapter.getIdBank(), BaseDetailFragment.this), 35);
                }
            });
            rejeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String string = (getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822622);
                    FragmentUtils frag = session;
                    registerWithId(new LibficRequest(string, frag.adapter.getCleFichier(), frag.adapter.isPerCompte(), frag.adapter.getCodeNat(), frag.adapter.getActLiberer(), Boolean.valueOf(true), frag.adapter.getIdBank(), BaseDetailFragment.this), 35);
                }
            });
        } else if (validerView != null && rejeterView != null) {
            // 8 is View.GONE. Neither mode applies, so the panel is hidden.
            bottomPanel.setVisibility(8);
        }
    }

    @Override
    public final void onResult(AlertMessage info) {
        final FragmentUtils frag = session;
        // The reset and reload run when the message dialog is dismissed, not when it is shown.
        createMessage(info.getDescription()).dismissListener = new DialogCallback() {
            @Override
            public final void onDialogEvent(BaseDialog dialog) {
                AccountInfo oldItem = frag.adapter;
                // reset the cached state so that the file gets reloaded
                frag.cachedFiles = null;
                frag.cachedDetails = null;
                frag.cachedOperations = null;
                frag.cachedSelection = null;
                frag.filesOutdated = true;
                frag.restored = true;
                // With no current item there is nothing to request again, so only the reset
                // happens.
                if (oldItem != null) {
                    String string = (getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822621);
                    String numCli = frag.listener.getNumCli();
                    String codeNat = oldItem.getCodeNat();
                    String cleFichier = oldItem.getCleFichier();
                    // Requests the item again by client number, file key and code, with the same
                    // id 35 as the button requests and this fragment as the callback.
                    registerWithId(new AccountCheckRequest(string, numCli, cleFichier, codeNat, BaseDetailFragment.this), 35);
                }
            }
        };
    }

    @Override
    public final void onResult(AccountInfo result) {
        // A null result leaves the current item and caches unchanged.
        if (result != null) {
            session.adapter = result;
            // Details and operations belong to the old item, so they are dropped. cachedFiles and
            // cachedSelection are kept.
            session.cachedDetails = null;
            session.cachedOperations = null;
            // Rebuilds the panel at once from the new item's flags.
            updateEmptyView();
        }
    }
}
