/*
 * Chooses which activity and fragment classes present a response. getActivityClass may first add
 * layout extras to the caller's map. It then returns the navigation helper's activity for a root
 * navigation item, or SpidLayoutActivity otherwise. The other getters each return one fixed
 * fragment class and use their arguments only for null checks.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentClassResolver extends FragmentsPresenter {
    /**
     * Returns the activity class and may add entries to hashMap as a side effect.
     */
    @Override // app.ui.FragmentsPresenter
    public final Class<? extends SingleContentActivity> getActivityClass(SpidResponse spidResponse, HashMap<String, Serializable> hashMap, Activity activity) {
        AbstractCollection allSpidItems;
        Intrinsics.checkNotNullParameter(spidResponse, "");
        Intrinsics.checkNotNullParameter(hashMap, "");
        Intrinsics.checkNotNullParameter(activity, "");
        SpidView spidView = spidResponse.getView();
        // A response without a view leaves the item collection null, which skips the extras step.
        if (spidView != null) {
            allSpidItems = spidView.getAllSpidItems();
        } else {
            allSpidItems = null;
        }
        // Only a view with exactly one item qualifies. With two items the extras are not added,
        // even if one of them is a confirmation.
        if (allSpidItems != null && allSpidItems.size() == 1) {
            // A single confirmation item is shown in the colored single-fragment layout.
            boolean z = false;
            // Because the size is already 1, this loop inspects just that one item.
            if (!(allSpidItems instanceof Collection) || !allSpidItems.isEmpty()) {
                Iterator it = allSpidItems.iterator();
                while (it.hasNext()) {
                    if (((ContentItem) it.next()).isLayoutEqualsToResource(com.cic_prod.bad.R.layout.item_detail_confirmation)) {
                        z = true;
                        break;
                    }
                }
            }
            if (z) {
                SpidLayoutActivity.LayoutExtrasBuilder layoutExtrasBuilder = SpidLayoutActivity.LayoutExtrasBuilder;
                // extrasOf builds entries from the colored single-fragment layout id and a second
                // resource id. putAll then overwrites any of the caller's entries with the same
                // keys.
                Map extrasOf = (Map) SpidLayoutActivity.LayoutExtrasBuilder.extrasOf(com.cic_prod.bad.R.layout.re_activity_layout_single_fragment_colored, 2131886692);
                hashMap.putAll(extrasOf);
            }
        }
        NavigationItem content = spidResponse.getContent();
        // Navigation takes over only for content with no flow id, a ROOT navigation type, and
        // applyNavigation returning true. Every other case falls through to SpidLayoutActivity.
        // The extras added above stay in the map either way.
        if (content != null && content.getFlowId() == null && content.getNavigationType() == NavigationType.ROOT) {
            NavigationHelper navigationHelper = NavigationHelper.INSTANCE;
            if (navigationHelper.applyNavigation(content)) {
                NavigationHelper navigationHelper2 = NavigationHelper.INSTANCE;
                return navigationHelper2.getNavigationActivity(content);
            }
        }
        return SpidLayoutActivity.class;
    }

    /**
     * These getters each return their class whatever view, tabs item or bundle is passed.
     */
    @Override // app.ui.FragmentsPresenter
    public final Class<MainLinkFragment> getListClass(SpidView spidView, Bundle bundle) {
        Intrinsics.checkNotNullParameter(spidView, "");
        Intrinsics.checkNotNullParameter(bundle, "");
        Class<MainLinkFragment> cls = MainLinkFragment.class;
        return cls;
    }

    @Override // app.ui.FragmentsPresenter
    public final Class<StaggeredGridFragment> getSummaryClass(SpidView spidView, Bundle bundle) {
        Intrinsics.checkNotNullParameter(spidView, "");
        Intrinsics.checkNotNullParameter(bundle, "");
        Class<StaggeredGridFragment> cls = StaggeredGridFragment.class;
        return cls;
    }

    @Override // app.ui.FragmentsPresenter
    public final Class<SpidLinkFragment> getDetailsClass(SpidView spidView, Bundle bundle) {
        Intrinsics.checkNotNullParameter(spidView, "");
        Intrinsics.checkNotNullParameter(bundle, "");
        Class<SpidLinkFragment> cls = SpidLinkFragment.class;
        return cls;
    }

    @Override // app.ui.FragmentsPresenter
    public final Class<SubmitButtonFragment> getSettingsClass(SpidView spidView, Bundle bundle) {
        Intrinsics.checkNotNullParameter(spidView, "");
        Intrinsics.checkNotNullParameter(bundle, "");
        Class<SubmitButtonFragment> cls = SubmitButtonFragment.class;
        return cls;
    }

    @Override // app.ui.FragmentsPresenter
    public final Class<TabbedFragment> getPickerClass(SpidTabsItem spidTabsItem, Bundle bundle) {
        Intrinsics.checkNotNullParameter(spidTabsItem, "");
        Intrinsics.checkNotNullParameter(bundle, "");
        Class<TabbedFragment> cls = TabbedFragment.class;
        return cls;
    }

    @Override // app.ui.FragmentsPresenter
    public final Class<HistoryWebViewFragment> getHistoryClass(SpidView spidView, Bundle bundle) {
        Intrinsics.checkNotNullParameter(spidView, "");
        Intrinsics.checkNotNullParameter(bundle, "");
        Class<HistoryWebViewFragment> cls = HistoryWebViewFragment.class;
        return cls;
    }
}
