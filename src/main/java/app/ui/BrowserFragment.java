/*
 * A web screen that takes its URL, title and JavaScript and DOM storage flags from the host
 * activity's intent extras. A buttonCdc or buttonTelsante extra selects a menu with a call action,
 * and getMenuResource records which extra it found so the call action can route to the matching
 * destination. URLs with the subscribe: scheme open an activation screen instead of loading, and
 * the back button first walks back through the web view history.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cic_prod.bad.R;

@Deprecated
public class BrowserFragment extends LegacyWebFragment {

    private boolean cdcButton = false;
    private boolean telsanteButton = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Missing extras give a null url and title, and false for both flags.
        Intent intent = getHostActivity().getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        boolean javaScriptEnabled = intent.getBooleanExtra("javascript_enabled", false);
        boolean domStorageEnabled = intent.getBooleanExtra("domstorage_enabled", false);

        loadUrl(url, javaScriptEnabled, domStorageEnabled, false);
        getActivity().setTitle(title);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final int getMenuResource() {
        Intent intent = getHostActivity().getIntent();

        // Setting the flag here is a side effect that onOptionsItemSelected relies on. buttonCdc
        // is checked first, so if both extras are present only cdcButton becomes true.
        if (intent.getStringExtra("buttonCdc") != null) {
            cdcButton= true;
            return R.menu.activity_main;
        }
        if (intent.getStringExtra("buttonTelsante") != null) {
            telsanteButton= true;
            return R.menu.activity_main;
        }

        return super.getMenuResource();
    }

    @Override
    public final boolean shouldOverrideUrl(WebView view, String url) {
        // Returning true with no host activity consumes the URL without loading it.
        if (getHostActivity() == null) {
            return true;
        }

        // A subscribe: link starts SpidLoadingActivity3 with POST and the new_activation and
        // subscribe title strings, and the web view does not load it.
        if (url.startsWith("subscribe:")) {
            Intent intent = SpidLoadingActivity3.LAUNCHER.intentWithDefaults(getActivity() != null ? getActivity() : EIApplication.instance,
                    (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.new_activation), null,
                    (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(R.string.auth_sub_spid_listing_go_to_subscribe_title),
                    WebServiceRequest.HttpMethod.POST, false);
            startActivity(intent);
            return true;
        }

        return super.shouldOverrideUrl(view, url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // No case returns, so super.onOptionsItemSelected is reached for every item, including
            // after a call is launched.
            case R.id.action_call: {

                if(cdcButton){
                    startActivity(new AdvisorRouter().getFeatureIntent(Destination.BANK_TELLER, null));
                } else if (telsanteButton) {
                    // The telehealth contact deep link is passed to the deep link factory under
                    // the URI_EXTRA key.
                    Uri acmIppsContactUri = Uri.parse("acm://contact/tel_health");
                    Bundle args = new Bundle();
                    args.putParcelable("URI_EXTRA", acmIppsContactUri);
                    DeepLinkIntentFactory factory = new DeepLinkIntentFactory();
                    factory.startFeature(Destination.ACM, args);
                }
        }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean isChildHandling() {
        // Returning true consumes the back press while the web view still has history; the host's
        // own handling applies only after that.
        if (getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return super.isChildHandling();
    }
}
