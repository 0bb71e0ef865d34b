/*
 * Pages sideways through the videos held in the shared BrokerageState, opening at the
 * selectedIndex stored there. Each page shows the title, formatted date, the author when present,
 * an HTML summary in a web view, a warning text and a preview image. Tapping the image hands the
 * video URL to an external player. When the shared state has no video list, onCreateView returns
 * the bare layout and onViewCreated starts the host activity's start intent.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cic_prod.bad.R;

@ScreenConfig(titleRes = 2131821424, themeRes = 2131821564)
public class BrokerageVideoPagerFragment extends BaseLoaderFragment {

    /**
     * Set in onCreateView and read in onViewCreated, which runs after it.
     */
    private boolean emptyState;
    private final BrokerageState sharedState;

    /**
     * Creates the shared BrokerageState when none exists, so sharedState is never null.
     * MarketVideoListFragment uses the same instance, so videos and the index it stores are seen
     * here.
     */
    public BrokerageVideoPagerFragment() {
        if (BrokerageState.instance == null) {
            BrokerageState.instance = new BrokerageState();
        }
        sharedState = BrokerageState.instance;
        emptyState = false;
    }

    /**
     * Reads sharedState.news.videos on every call; onCreateView only installs this adapter after
     * checking that list is non-null.
     */
    final class VideoPagerAdapter extends PagerAdapter {

        /**
         * Holds the image of the last page built and is overwritten for each page; the click
         * listener uses its own captured video, not this field.
         */
        private ImageView imageView;

        @Override
        public final int getCount() {
            // The count follows the live shared list, so merged pages change it.
            return sharedState.news.videos.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            final Video video = sharedState.news.videos.get(position);
            LayoutInflater inflater = (LayoutInflater)((BaseActivity) BrokerageVideoPagerFragment.this.getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching; the page is added to the container near the end of this
            // method.
            View page = inflater.inflate(R.layout.re_organism_brokerage_video, container, false);

            // The title, subtitle and author views are null-checked; the web view, warning and
            // image views are used without checks.
            TextView title = (TextView) page.findViewById(androidx.media.R.id.title);
            if (title != null) {
                title.setText(video.titre);
            }

            TextView subTitle = (TextView) page.findViewById(R.id.subtitle);
            if (subTitle != null) {
                subTitle.setText(SmartDateFormatter.INSTANCE.formatDateTime(video.date));
            }

            TextView author = (TextView) page.findViewById(R.id.author);
            // The author view is only made visible when the video has an author; otherwise it
            // keeps its layout visibility.
            if (author != null && video.auteur != null) {
                author.setVisibility(View.VISIBLE);
                author.setText(video.auteur);
            }

            ObservableWebView resumeWebView = (ObservableWebView) page.findViewById(R.id.webview);
            resumeWebView.setBackgroundColor(Color.TRANSPARENT);
            BrokerageVideoPagerFragment.this.getResources();
            resumeWebView.getSettings().setDefaultFontSize(15);
            // The summary is HTML and is loaded with an empty base URL.
            resumeWebView.loadDataWithBaseURL("", video.resume, "text/html", "utf-8", "");

            TextView warning = (TextView) page.findViewById(R.id.warning);
            // Turns the two-character text backslash-n and "<br />" tags into real line breaks, so
            // "A\nB<br />C" written that way shows as three lines.
            String warningText = video.avertissement.replace("\\n", "\n").replace("<br />", "\n");
            warning.setText(warningText);

            imageView = (ImageView) page.findViewById(R.id.image_IV);
            // Picasso shows a transparent pixel until the preview image at urlImage loads.
            com.squareup.picasso.Picasso.with(imageView.getContext())
                    .load(video.urlImage)
                    .placeholder(R.drawable.transparent_pixel).into(imageView, null);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                    videoIntent.setDataAndType(Uri.parse(video.urlVideo), "video/*");
                    try {
                        startActivity(videoIntent);
                        SessionManager.refreshIfNeeded();
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(),getActivity().getText(R.string.alert_no_app_for_video),Toast.LENGTH_SHORT).show();
                        BrokerageState.reportActivityNotFound(e, videoIntent);
                        BrokerageVideoPagerFragment.this.createMessage((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(R.string.alert_no_app_for_video));
                    }
                }
            });

            // The page is added at index 0 and returned as its own key object.
            container.addView(page, 0);
            return page;
        }

        @Override
        public final void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page matches its key by identity.
            return view == object;
        }

        @Override
        public final Parcelable saveState() {
            // No adapter state is saved.
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View result = inflater.inflate(R.layout.re_fragment_brokerage_news_layout, container, false);
        // Without news or a video list, no pager is set up and the empty flag makes onViewCreated
        // leave this screen.
        if ((sharedState.news == null) || (sharedState.news.videos == null)) {
            emptyState = true;
            return result;
        }
        emptyState = false;
        // The index the list screen stored before launching this one.
        int state = sharedState.selectedIndex;
        VideoPagerAdapter pagerAdapter = new VideoPagerAdapter();
        ViewPager localViewPager = (ViewPager) result.findViewById(R.id.viewpager);
        localViewPager.setAdapter(pagerAdapter);
        localViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                // Every page change also refreshes the session if needed.
                SessionManager.refreshIfNeeded();
            }
        });
        localViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.ui_view_pager_margin));
        // Keeps two pages on each side alive, so up to five pages exist at once.
        localViewPager.setOffscreenPageLimit(2);
        // Set after the adapter so the stored position exists.
        localViewPager.setCurrentItem(state);
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restarts the host activity's start intent when no videos were available.
        if(emptyState && getHostActivity() != null){
            getHostActivity().startActivity(getHostActivity().getStartIntent());
        }
    }
}
