/*
 * Lists market videos page by page and opens the video pager when one is tapped. loadPage sends a
 * VideoRequest for a page number, and onNewsLoaded merges each page into both this.news and the
 * shared BrokerageState before rebuilding the whole list with the first video as a head item.
 * prepare and isReady compare pageCourante with nbMaxPage to fetch the next page while more
 * remain. The reload action and onRetry clear the items and news and start again from page 1.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

@ScreenConfig(titleRes = 2131821423, themeRes = 2131821564)
public class MarketVideoListFragment extends BaseRecyclerFragment3 implements VideoListener, Preparable {

    /**
     * All pages merged so far; null before the first page and after a reset.
     */
    private MarketVideo news = null;

    /**
     * The first video uses headViewType and all later videos use itemViewType.
     */
    private int itemViewType = -5501;
    private int headViewType = -5502;

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            // Does the same reset as onRetry.
            case R.id.action_reload:
                clearItems();
                this.news = null;
                getAdapter().pagingListener = this;
                loadPage(1);
                super.onRetry();
                return true;
            default:
                return super.onOptionsItemSelected(paramMenuItem);
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Loads page 1 at creation; news is still null here, so no reset is needed.
        clearItems();
        getAdapter().pagingListener = this;
        loadPage(1);
        super.onRetry();
    }

    @Override
    public final void onRetry() {
        clearItems();
        this.news = null;
        getAdapter().pagingListener = this;
        loadPage(1);
        super.onRetry();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if(delegate.getRequest() != null && delegate.getRequest().running) {
            super.onRetry();
        }
    }

    @Override
    public final BaseItemView buildViewHolder(int paramInt) {
        BaseItemView localItemView;
        // Types the base class does not build become a VideoNewsItem, the head type included.
        BaseItemView localItemHolder = super.buildViewHolder(paramInt);
        if (localItemHolder != null) {
            return localItemHolder;
        }
        if (getActivity() != null) {
            localItemView = new VideoNewsItem(this.getActivity());
        } else {
            localItemView = new VideoNewsItem(BaseApplication.getInstance());
        }
        return localItemView;
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder holder, PagingItem listItem) {
        // Records the tapped video's position in the shared state; the pager reads selectedIndex
        // to open at that video.
        if (item instanceof Video) {
            if (BrokerageState.instance == null) {
                BrokerageState.instance = new BrokerageState();
            }
            // On the first page the shared news is set to this same object, so the index points at
            // the same video in the pager's list.
            BrokerageState.instance.selectedIndex = this.news.videos.indexOf(item);
            startActivity(new Intent(getActivity(), VideosActivity.class));
        }
    }

    private void loadPage(final int index) {
        VideoRequest localNewsRequest = new VideoRequest((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.title_brokerage_news), index, this);
        // Page 1 is registered under id 2 and later pages under id 32.
        if (index == 1) {
            registerWithId(localNewsRequest, 2);
        } else {
            registerWithId(localNewsRequest, 32);
        }
    }

    @Override
    public final void onNewsLoaded(final MarketVideo paramNews) {
        // Results that arrive after the fragment is detached are ignored.
        if (!isAdded()) {
            return;
        }
        final BaseActivity localBaseActivity = getHostActivity();
        // A value of -1 means the host has no progress item; otherwise its action view is switched
        // off.
        if (localBaseActivity.getProgressMenuItemId() != -1) {
            final int progressMenuItemId = localBaseActivity.getProgressMenuItemId();
            if (localBaseActivity.optionsMenu != null) {
                localBaseActivity.runOnUiThread(new ActionViewRunnable(localBaseActivity, progressMenuItemId, false));
            }
        }
        // A null or empty page shows a warning and leaves news and the list unchanged, later pages
        // included.
        if ((paramNews == null) || (paramNews.videos == null) || (paramNews.videos.isEmpty())) {
            String ads = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(R.string.warning_no_news);
            showError(ads);
            return;
        }
        // For later pages, the shared news is merged on its own only when it is a different
        // object; when it is the same object, merging this.news updates both once.
        if (this.news != null) {
            if (BrokerageState.instance == null) {
                BrokerageState.instance = new BrokerageState();
            }
            if (BrokerageState.instance.news != this.news) {
                BrokerageState.instance.news.merge(paramNews);
            }
            this.news.merge(paramNews);
        } else {
            // First page: the shared state and this fragment point at the same object.
            if (BrokerageState.instance == null) {
                BrokerageState.instance = new BrokerageState();
            }
            BrokerageState.instance.news = paramNews;
            this.news = paramNews;
        }
        ArrayList<PagingItem> localArrayList = new ArrayList<>();
        boolean isHead = true;

        // The list is rebuilt from every merged video, so after two pages of ten it holds twenty
        // items with only the first as head.
        for (Video localVideo : this.news.videos) {
            PagingItem localItem;
            if (isHead) {
                localItem = new PagingItem(headViewType, localVideo, true);
                isHead = false;
            } else {
                localItem = new PagingItem(itemViewType, localVideo, true);
            }
            localArrayList.add(localItem);
        }
        if(localArrayList.size() > 0){
            localArrayList.get(localArrayList.size() - 1).selected = false;
        }

        setItems(localArrayList);
    }

    @Override
    public final void onError(WebServiceException paramWebServiceException, WebServiceRequest paramWebServiceRequest) {
        // Only video request errors show a message here; every error still goes to the base class.
        if(paramWebServiceRequest instanceof VideoRequest){
            if(getHostActivity() != null){
                showError(getHostActivity().getErrorMessage(paramWebServiceException));
            }
        }
        super.onError(paramWebServiceException, paramWebServiceRequest);
    }

    @Override
    public final void prepare() {
        boolean shouldReprepare;
        MarketVideo localNews = this.news;
        if (localNews == null) {
            shouldReprepare = false;
        } else if (localNews.pageCourante < this.news.nbMaxPage) {
            shouldReprepare = true;
        } else {
            shouldReprepare = false;
        }
        if (shouldReprepare) {
            // No new page is requested while the delegate's request is still running.
            if (!delegate.getRequest().running) {
                loadPage(this.news.pageCourante + 1);
            }
        }
    }

    @Override
    public final boolean isReady() {
        // Uses the same test as prepare: true while news is loaded and pages remain.
        boolean shouldReprepare;
        MarketVideo localNews = this.news;
        if (localNews == null) {
            shouldReprepare = false;
        } else if (localNews.pageCourante < this.news.nbMaxPage) {
            shouldReprepare = true;
        } else {
            shouldReprepare = false;
        }
        return shouldReprepare;
    }

    @Override
    public final int getMenuResource() {
        return R.menu.menu_action_refresh;
    }
}
