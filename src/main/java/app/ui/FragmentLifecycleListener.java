/*
 * Watches fragment view creation and turns configurable fragments into timed redirects. When the
 * created fragment is a ConfigurableFragment whose spid view yields a link, the activity toolbar
 * is hidden and a delay is read from the view's configurations. RedirectHandler then either shows
 * progress and navigates, or navigates at once, in both cases passing whether to disconnect
 * afterwards.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cic_prod.bad.R;

import java.util.AbstractMap;

public final class FragmentLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        NullChecks.nonNullArgument(fm, "");
        NullChecks.nonNullArgument(f, "");
        NullChecks.nonNullArgument(v, "");
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        if (f instanceof ConfigurableFragment) {
            SpidView it = ((ConfigurableFragment) f).getSpidView();
            NullChecks.nonNullArgument(f, "");
            NullChecks.nonNullArgument(v, "");
            LinkItem link = RedirectHandler.INSTANCE.buildLink(it);
            // No link means no redirect: the toolbar stays visible and nothing else runs.
            if (link == null) {
                return;
            }

            Activity activity = f.getActivity();
            if (activity != null) {
                View toolbar = activity.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    NullChecks.nonNullArgument(toolbar, "");
                    toolbar.setVisibility(View.GONE);
                }
            }

            // Delay before redirecting, taken from the view's configuration
            long delayMillis;
            readDelay: {
                AbstractMap configurations = it != null ? it.getConfigurations() : null;
                if (configurations != null) {
                    String delayText = (String) configurations.get("redirectionTimeMillis");
                    if (delayText != null) {
                        NullChecks.nonNullArgument(delayText, "");
                        // toLongOrNull rejects non-numeric text: "1500" gives 1500, while "abc"
                        // gives null and falls through to 0.
                        Number parsed = kotlin.text.StringsKt.toLongOrNull(delayText);
                        if (parsed != null) {
                            delayMillis = parsed.longValue();
                            break readDelay;
                        }
                    }
                }

                delayMillis = 0L;
            }

            boolean shouldDisconnect = RedirectHandler.INSTANCE.shouldDisconnectAfter(it);
            // Only a positive delay shows progress; 0, a missing or unparsable value, or a
            // negative one such as "-5" navigates immediately.
            if (delayMillis > 0L) {
                RedirectHandler.INSTANCE.showProgressThenNavigate(f, v, delayMillis, link, shouldDisconnect);
            } else {
                RedirectHandler.INSTANCE.performNavigation(link, f, shouldDisconnect);
            }

        }
    }
}
