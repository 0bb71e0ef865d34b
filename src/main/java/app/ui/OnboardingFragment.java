/*
 * Shows a header with the current alert and last portfolio result, followed by one row per cached
 * ListedSecurity, all read from AlertFormState. When the activity is created with an empty cache
 * or no result, the fragment registers in ListenerRegistry under the PortfolioRequest class name
 * and builds the list when onDetached is called; otherwise it builds the list at once. Tapping a
 * security stores it as selected and opens ValuationActivity. It also tracks a screen view each
 * time it becomes visible.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.cic_prod.bad.R;

import java.util.ArrayList;

public class OnboardingFragment extends BaseRecyclerFragment3 {

    public OnboardingFragment() {
        // Called only so the shared state exists; the returned instance is not kept.
        AlertFormState.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState2){
        super.onActivityCreated(savedInstanceState2);
        if(AlertFormState.getAlertsCache() == null || AlertFormState.getAlertsCache().isEmpty() || AlertFormState.getLastResult() == null){
            // This registration is removed in onDestroy.
            ListenerRegistry.addListener(PortfolioRequest.class.getName(), this);
        }else{
            updateEmptyView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The screen view is tracked only when the fragment becomes visible.
        if (isVisibleToUser) {
            String s_category = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.analytics_app);
            String s_trakingid = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.title_historique);
            String s_name = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.sz_engagement);
            AnalyticsTracker3.trackScreenView(s_category, s_trakingid, s_name);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ListenerRegistry.removeListener(PortfolioRequest.class.getName(), this);
    }

    @Override
    public final void onDetached(Object data) {
        // The callback data is ignored; the list is rebuilt from AlertFormState.
        updateEmptyView();
    }

    private void updateEmptyView(){
        ArrayList<PagingItem> list = new ArrayList<>();
        PhoneRecord phoneRecord = AlertFormState.getCurrentAlert();
        AccountSummary portfolio = AlertFormState.getLastResult();
        // The header item carries the alert and the result as one Pair; buildViewHolder draws type
        // -1500 with BrokerageHeaderView.
        Pair pair = new Pair(phoneRecord,portfolio);
        PagingItem emptyItem = new PagingItem(-1500,pair, false);
        list.add(emptyItem);
        // Each cached security becomes a row of type -5502, in cache order.
        for(ListedSecurity phoneRecord2:AlertFormState.getAlertsCache()){
            PagingItem opItem = new PagingItem(-5502, phoneRecord2, true);
            list.add(opItem);
        }
        this.setItems(list);
    }

    @Override
    public final void bindItem2(Object itemData, PagingViewHolder holder, PagingItem dataItem) {

        if(itemData instanceof ListedSecurity){
            // The selection goes through the shared state, since ValuationActivity is started with
            // no extras.
            AlertFormState.setSelectedItem((ListedSecurity)itemData);
            Intent localIntent = new Intent(this.getActivity(), ValuationActivity.class);
            startActivity(localIntent);
        }
    }

    @Override
    public final BaseItemView buildViewHolder(int viewType) {
        BaseItemView holder = super.buildViewHolder(viewType);
        if (holder != null) {
            return holder;
        }
        if(viewType == -1500){
            return new BrokerageHeaderView(this.getActivity());
        }
        // Any type other than -1500 that the base class does not build, -5502 included, becomes a
        // NominalAmountItemView.
        return new NominalAmountItemView(this.getActivity());
    }
}
