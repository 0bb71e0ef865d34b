/*
 * Row with a title, text, two subtitles and an amount, each hidden when empty. The title and
 * amount setters realign the title/amount pair, and each subtitle setter realigns the two
 * subtitles. Margins and gravity therefore match which view of a pair is visible after the latest
 * change. Margin and padding sizes are read once from application resources when the class loads.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.e_i.bad.views.common.BADTextView;

public abstract class RichItemView extends BaseHeaderItem {
    /**
     * Reads EIApplication.instance during class initialisation, so it must be set before
     * RichItemView is first used.
     */
    private static int marginPx = (int) EIApplication.instance.getResources().getDimension(2131165390);
    private static int paddingPx = (int) EIApplication.instance.getResources().getDimension(2131165632);
    private BADTextView titleView;
    private BADTextView textView;
    private BADTextView subtitleView;
    private BADTextView subtitleImportantView;
    public BADTextView amountView;

    public RichItemView(Context context) {
        super(context);
        setContentView(getLayoutResId());
        titleView = (BADTextView) findViewById(androidx.media.R.id.title);
        textView = (BADTextView) findViewById(androidx.media.R.id.text);
        subtitleView = (BADTextView) findViewById(com.cic_prod.bad.R.id.subtitle);
        subtitleImportantView = (BADTextView) findViewById(com.cic_prod.bad.R.id.subtitle_important);
        amountView = (BADTextView) findViewById(com.cic_prod.bad.R.id.amount);
    }

    /**
     * Both visible: second goes to END, first gets right padding and a right margin, and second
     * gets a left margin of opposite sign. Only first visible: its margin and padding reset to
     * zero. Only second visible: START with zero left margin. Neither visible: nothing changes.
     */
    private static void alignViews(BADTextView first, BADTextView second, boolean reverse) {
        boolean firstVisible = first.getVisibility() == View.VISIBLE;
        boolean secondVisible = second.getVisibility() == View.VISIBLE;
        if (firstVisible && secondVisible) {
            second.setGravity(Gravity.END);
            applyMargin(first, false, !reverse, true);
            applyMargin(second, true, reverse, true);
            return;
        }
        if (firstVisible) {
            applyMargin(first, false, !reverse, false);
            return;
        }
        if (secondVisible) {
            second.setGravity(Gravity.START);
            applyMargin(second, true, reverse, false);
        }
    }

    private static void applyMargin(BADTextView view, boolean marginOnLeft, boolean negative, boolean enabled) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int margin;
        // Example with marginPx 8: negative true and enabled true give -8, while enabled false
        // always yields 0. Padding is touched only for the right-margin view.
        if (negative) {
            margin = -marginPx;
        } else {
            margin = marginPx;
        }
        if (!enabled) {
            margin = 0;
        }
        if (!marginOnLeft) {
            if (enabled) {
                view.setPadding(0, 0, paddingPx, 0);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
        }
        if (marginOnLeft) {
            layoutParams.leftMargin = margin;
        } else {
            layoutParams.rightMargin = margin;
        }
        view.setLayoutParams(layoutParams);
    }

    protected void updateAlignment() {
        // Title is the first view and amount the second, with reverse false, so the title takes
        // the negative right margin and the amount a positive left one.
        alignViews(titleView, amountView, false);
    }

    public void setText(CharSequence text) {
        textView.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }

    public void setTitle(CharSequence title) {
        titleView.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        updateAlignment();
    }

    public void setSubtitle(CharSequence sub) {
        subtitleView.setVisibility(!TextUtils.isEmpty(sub) ? View.VISIBLE : View.GONE);
        subtitleView.setText(sub);
        // Subtitles pass reverse true, so the important subtitle gets a positive right margin and
        // the plain one a negative left margin. Both subtitle setters realign, since either change
        // can alter which one is visible.
        alignViews(subtitleImportantView, subtitleView, true);
    }

    public void setImportantSubtitle(CharSequence sub) {
        subtitleImportantView.setVisibility(!TextUtils.isEmpty(sub) ? View.VISIBLE : View.GONE);
        subtitleImportantView.setText(sub);
        alignViews(subtitleImportantView, subtitleView, true);
    }

    public void setAmount(Money2 money) {
        amountView.setVisibility(money != null ? View.VISIBLE : View.GONE);
        if (money != null) {
            amountView.setAmount(money);
        }
        updateAlignment();
    }

    public void setAmount(Amount amount) {
        amountView.setVisibility(amount != null ? View.VISIBLE : View.GONE);
        if (amount != null) {
            amountView.setAmount(amount);
        }
        updateAlignment();
    }

    public void setAmount(CharSequence text) {
        amountView.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        amountView.setText(text);
        // onTextSet receives the raw text as well, including null or empty.
        amountView.onTextSet(text);
        updateAlignment();
    }

    protected int getLayoutResId() {
        return com.cic_prod.bad.R.layout.item_generic_rich;
    }
}
