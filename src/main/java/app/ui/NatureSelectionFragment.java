/*
 * Shows the natures from AppSession.user as checkable rows in the picker that FilterFormFragment
 * opens; the initial checks come from the selection passed under CHECKED_NATURES_KEY. The confirm
 * button passes the rows' payloads back in a data extra and finishes with RESULT_OK (-1), which
 * FilterFormFragment.onActivityResult reads as the new selection.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;

public class NatureSelectionFragment extends CountTitleListFragment {
    private AppSession criteria;

    public NatureSelectionFragment() {
        if (AppSession.instance == null) {
            AppSession.instance = new AppSession();
        }
        this.criteria = AppSession.instance;
    }

    @Override
    public final String buildTitle() {
        return getString(2131823945);
    }

    @Override
    public final boolean shouldLoadContent() {
        Bundle arguments = getActivity().getIntent().getExtras();
        // Requires the intent extra and a loaded nature list, because onRestoreState reads both
        // without further checks.
        return arguments != null && arguments.containsKey(FilterFormFragment.CHECKED_NATURES_KEY) && this.criteria != null && this.criteria.user != null && this.criteria.user.getListeNature() != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        Button confirmationButton = (Button) fragmentView.findViewById(com.cic_prod.bad.R.id.lisa_button);
        confirmationButton.setText("Valider");
        final NatureSelectionFragment fragment = this;
        confirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                fragment.updateEmptyView();
            }
        });
        return fragmentView;
    }

    @Override
    public final void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        ArrayList<CheckData> selectedNatures = new ArrayList();
        // The selection passed in by FilterFormFragment; a null value counts as nothing selected
        // in isNatureChecked.
        selectedNatures = (ArrayList) getActivity().getIntent().getExtras().getSerializable(FilterFormFragment.CHECKED_NATURES_KEY);
        ArrayList<PagingItem> modelItems = new ArrayList();
        ArrayList<CheckData> criteriaNatures = this.criteria.user.getListeNature();
        String message;
        PagingItem loader;
        // With no natures, a single unchecked message row is shown instead.
        if (criteriaNatures == null || criteriaNatures.isEmpty()) {
            Resources res;
            if (getActivity() != null) {
                res = getActivity().getResources();
            } else {
                res = AppContext.instance.getResources();
            }
            message = res.getString(2131823924);
            loader = new CheckableItem(-5503, message, false);
            loader.selected = Boolean.valueOf(false);
            modelItems.add(loader);
        } else {
            // When the first nature is selected, every other nature starts checked too.
            boolean firstChecked = NatureSelectionFragment.isNatureChecked((CheckData) criteriaNatures.get(0), selectedNatures);
            Iterator it = criteriaNatures.iterator();
            while (it.hasNext()) {
                CheckData item = (CheckData) it.next();
                // The nature with code ALL gets its own row type and never starts checked; among
                // the others, a selection of [N3] checks only N3.
                if (item.getCodeNat().equals("ALL")) {
                    loader = new CheckableItem(-5800, item, false);
                } else {
                    boolean checked = firstChecked || NatureSelectionFragment.isNatureChecked(item, selectedNatures);
                    loader = new CheckableItem(-5501, item, checked);
                }
                loader.selected = Boolean.valueOf(false);
                modelItems.add(loader);
            }
        }
        setItems(modelItems);
    }

    /**
     * Matches on getCodeNat, so a selection built from another list instance still matches; null
     * data or an empty selection gives false.
     */
    private static boolean isNatureChecked(CheckData data, ArrayList<CheckData> selectedNatures) {
        if (data == null || selectedNatures == null || selectedNatures.isEmpty()) {
            return false;
        }
        Iterator it = selectedNatures.iterator();
        while (it.hasNext()) {
            if (((CheckData) it.next()).getCodeNat().equals(data.getCodeNat())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the payload of every row, in list order, as CheckData; an empty list returns an
     * empty selection. -1 is Activity.RESULT_OK, which FilterFormFragment checks before reading
     * the data extra.
     */
    public final void updateEmptyView() {
        ArrayList<PagingItem> items = getItems();
        ArrayList<CheckData> selectedNatures = new ArrayList();
        if (!(items == null || items.isEmpty())) {
            Iterator data = items.iterator();
            while (data.hasNext()) {
                PagingItem item = (PagingItem) data.next();
                selectedNatures.add((CheckData) item.payload);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("data", selectedNatures);
        getActivity().setResult(-1, intent);
        getActivity().finish();
    }

    @Override
    public final BaseItemView buildViewHolder(int viewType) {
        // Every row, including the ALL and message rows, uses a CheckItemView.
        return new CheckItemView(getHostActivity());
    }

    @Override
    public final int getLayoutId() {
        return com.cic_prod.bad.R.layout.re_fragment_selection_recycler_layout;
    }

    @Override
    public final void bindItem2(Object listener, PagingViewHolder itemView, PagingItem item) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
