package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cic_prod.bad.R;

/**
 * This fragment is used to display the news in a pager manner.
 *
 */
@ScreenInfo(titleRes = 2131821411, subtitleRes = 2131821560)
public class BrokerageNewsFragment extends BaseLoaderFragment {

    /**
     * Creates the shared BrokerageState if needed so store is never null; other screens read
     * and write the same instance.
     */
    public BrokerageNewsFragment() {
        if (BrokerageState.instance == null) {
            BrokerageState.instance = new BrokerageState();
        }

        store = BrokerageState.instance;
    }

    private final BrokerageState store;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.re_fragment_brokerage_news_layout, container, false);

        // When either is null, no adapter is set, because getCount and instantiateItem dereference
        // store.launcher.news; the bare inflated view is returned while loadData restarts the
        // host.
        if (store.launcher == null || store.launcher.news == null) {
            loadData();
        }
        else {
            // The pager opens on the page whose index is held in the shared store's state field.
            int index = store.state;

            NewsPagerAdapter adapter = new NewsPagerAdapter();
            ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager);

            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    SessionManager.refreshIfNeeded();
                }
            });
            pager.setPageMargin(getResources().getDimensionPixelSize(2131165317));
            // Keeps two pages on each side of the current one alive, so swiping back to a
            // neighbour does not rebuild its WebView and reload its HTML.
            pager.setOffscreenPageLimit(2);

            pager.setCurrentItem(index);
        }

        return view;
    }

    final class NewsPagerAdapter extends PagerAdapter {
        @Override
        public final int getCount() {
            // Read live from the shared store; the guard in onCreateView makes sure launcher and
            // news are non-null when this adapter is created.
            return store.launcher.news.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns, so an
            // identity comparison is enough.
            return view == object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int c, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final Parcelable saveState() {
            // Returning null means the adapter keeps no page state of its own; pages are rebuilt
            // from the store when they are recreated.
            return null; // disabled
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            final Notice notice = store.launcher.news.get(position);

            LayoutInflater inflater = (LayoutInflater) ((BaseActivity) selector.fragment.getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.re_organism_brokerage_news, container, false);

            TextView title = (TextView) view.findViewById(androidx.media.R.id.title);
            if (title != null) {
                title.setText(notice.titre);
            }

            TextView date = (TextView) view.findViewById(R.id.subtitle);
            if (date != null) {
                date.setText(SmartDateFormatter.INSTANCE.formatDateTime(notice.date));
            }

            ObservableWebView wv = (ObservableWebView) view.findViewById(R.id.webview);

            final View progress = view.findViewById(R.id.progress_bar);

            wv.setBackgroundColor(Color.TRANSPARENT);
            wv.getSettings().setJavaScriptEnabled(false);

            getResources();

            wv.getSettings().setDefaultFontSize(15);

            final String data;

            String template = notice.texte;

            String header = "<style>.disclaimer {font-style:italic;} \n" +
                                     ".copyright {color:#888;text-align:center;} \n" +
                             "</style>";

            // Splices the style block into the notice HTML. For example,
            // "<html><body>Hi</body></html>" is cut to "<html><body>Hi"; with no </head>, the
            // first tag is dropped and the result is "<html><head><style…></head><body>Hi". When
            // there is a </head>, the style goes just before the last one. Text without the
            // closing tags, such as "Hi", becomes "<html><head><style…></head><body>Hi".
            if (template.contains("</body></html>")) {
                template = template.substring(0, template.lastIndexOf("</body></html>"));

                if (!template.contains("</head>")) {
                    header = "<html><head>" + header + "</head>" + template.substring(template.indexOf(">") + 1);
                } else {
                    header = template.substring(0, template.lastIndexOf("</head>")) + header
                            + template.substring(template.lastIndexOf("</head>"));
                }
            } else {
                header = "<html><head>" + header + "</head><body>" + template;
            }

            header = header + "</br><p class=\"disclaimer\">" + notice.avertissement + "</p>";
            header = header + "</br><p class=\"copyright\">" + notice.copyRight + "</p>";
            header = header + "</body></html>";

            data = header;

            wv.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
            // The notice is kept as the view's tag, so the WebView carries the item it shows.
            wv.setTag(notice);

            // Shows the progress bar on any progress report and hides it once the page has loaded,
            // whether or not loadError is set.
            WebViewCallbackAdapter b = new WebViewCallbackAdapter() {
                @Override
                public void onProgressChanged(WebView view, final int progressPercent) {
                    progress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageLoaded(WebView view, final boolean loadError, String errorDescription) {
                    progress.setVisibility(View.GONE);
                }

                @Override
                public Fragment getHostFragment() {
                    return null;
                }

                @Override
                public boolean shouldOverrideUrl(WebView view, String url) {
                    return false;
                }
            };

            if (!wv.getListeners().contains(b)) {
                wv.getListeners().add(b);
            }

            // Scrolling a notice counts as activity in the same way as changing page.
            wv.setOnScrollChangedListener(() -> SessionManager.refreshIfNeeded());

            Button openButton = (Button) view.findViewById(R.id.first_action);
            // The button is shown only when both the value code and the place code are non-null
            // and non-empty. Otherwise it is hidden.
            if(notice.codeValeur != null && notice.codePlace != null && !notice.codePlace.equals("") && !notice.codeValeur.equals(""))
            {
                openButton.setVisibility(View.VISIBLE);
                openButton.setText("Voir la valeur");
                openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen security is passed on through AlertFormState before
                        // QuoteDetailActivity starts.
                        ListedSecurity n = new ListedSecurity();
                        n.isinCode = notice.codeValeur;
                        n.trading_place = notice.codePlace;
                        AlertFormState.getInstance();
                        AlertFormState.setSelectedItem(n);

                        Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }else {
                openButton.setVisibility(View.GONE);
            }

            // The root view is both added to the container and returned as the page key, which
            // matches isViewFromObject and destroyItem.
            container.addView(view, 0);
            return view;
        }
    }

    /**
     * The shared news were lost (the process was restarted on this screen): like
     * BrokerageVideoPagerFragment, the host goes back to its start intent, where the list loads them.
     */
    private void loadData() {
        if (getHostActivity() != null) {
            getHostActivity().startActivity(getHostActivity().getStartIntent());
        }
    }
}
