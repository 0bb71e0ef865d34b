/*
 * Fills one tutorial page chosen by the extra_page argument. Page 0 hides its texts and starts an
 * AuthRequest with this fragment as callback, and onPagesLoaded then fades in the first returned
 * page's title and subtitle. Pages 1 and 2 show fixed text, page 2 with a colored app name.
 */
package app.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cic_prod.bad.R;

public class LyfPayPageFragment extends BaseLoaderFragment implements ReportCallback {
    private int pageIndex;
    private TextView subtitleView;
    private TextView titleView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments must be present; a missing extra_page key reads as 0, which selects the loaded
        // page.
        this.pageIndex = getArguments().getInt("extra_page");
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.lyfpay_pager_layout, viewGroup, false);
        ((ImageView) inflate.findViewById(R.id.main_IV)).setImageResource(R.drawable.lyf_ic_welcome);
        this.titleView = (TextView) inflate.findViewById(R.id.title_TV);
        this.subtitleView = (TextView) inflate.findViewById(R.id.subtitle_TV);
        int i = this.pageIndex;
        if (i != 0) {
            // Indexes other than 0, 1 and 2 keep the layout's own texts.
            if (i != 1) {
                if (i == 2) {
                    this.titleView.setText("Pour accéder au paiement entre amis");
                    String string = getString(R.string.lyfpay_big_app_name);
                    CharSequence text = AppContext.instance.getText(R.string.lyfpay_link_ios_android);
                    String formatted = new StringFormatter(text).put("app", string).format().toString();
                    SpannableString spannableString = new SpannableString(formatted);
                    getResources();
                    // The color runs from the first occurrence of the app name to the end of the
                    // formatted text.
                    spannableString.setSpan(new ForegroundColorSpan(-1156009), formatted.indexOf(string), formatted.length(), 33);
                    this.subtitleView.setText(spannableString);
                }
            } else {
                this.titleView.setText("Comment ça marche ?");
                this.subtitleView.setText("Synchronisez votre répertoire pour accéder plus facilement à vos contacts. Sélectionnez ensuite un proche et saisissez un montant pour envoyer ou demander de l'argent.");
            }
        } else {
            // Zero-duration animations make the texts invisible at once, so they can fade in when
            // the request answers.
            this.titleView.animate().alpha(0.0f).setDuration(0L).start();
            this.subtitleView.animate().alpha(0.0f).setDuration(0L).start();
            startRequest(new AuthRequest(getString(R.string.lyfpay_tuto_title), this), 32);
        }
        return inflate;
    }

    @Override
    public final void onPagesLoaded(PagedResult pagedResult) {
        // The answer can arrive after the fragment is detached, when its views must not be
        // touched.
        if (!isAdded()) {
            return;
        }
        // With no pages the texts stay at alpha 0, leaving only the image visible.
        if (!pagedResult.pages.isEmpty()) {
            this.titleView.animate().alpha(1.0f).setDuration(600L).start();
            this.titleView.setText(pagedResult.pages.get(0).getTitle());
            this.subtitleView.animate().alpha(1.0f).setDuration(600L).start();
            this.subtitleView.setText(pagedResult.pages.get(0).getSubtitle());
        }
    }
}
