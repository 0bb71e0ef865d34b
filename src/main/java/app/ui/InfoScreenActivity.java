/*
 * Base for full-screen information pages. Subclasses override the icon, headline, description and
 * two button labels, and onCreate fills the information_layout views from them. An element whose
 * value is empty, or whose icon id is 0, is hidden. A button gets this activity as its click
 * listener only when it has a label. onClick routes the two buttons to onMainAction and
 * onSecondaryAction, which do nothing unless overridden.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cic_prod.bad.R;

public abstract class InfoScreenActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * 0 means no icon, and the icon view is then hidden.
     */
    protected int getIconResId() {
        return 0;
    }


    @Override
    public final int getLayoutId() {
        return R.layout.information_layout;
    }

    protected CharSequence getHeadline() {
        return null;
    }

    protected CharSequence getMainLabel() {
        return null;
    }

    protected CharSequence getSecondaryLabel() {
        return null;
    }

    protected CharSequence getDescription() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            // The action bar is hidden, and the headline appears in the layout's own title view.
            getSupportActionBar().hide();
        }
        TextView title = (TextView) findViewById(androidx.media.R.id.title);
        TextView description = (TextView) findViewById(R.id.description);
        ImageView icon = (ImageView) findViewById(androidx.media.R.id.icon);
        Button mainAction = (Button) findViewById(R.id.main_action);
        Button secondaryAction = (Button) findViewById(R.id.secondary_action);
        // Each getter is called twice, once for the test and once for the text, so overrides
        // should return the same value on both calls.
        if (!TextUtils.isEmpty(getHeadline())) {
            title.setText(getHeadline());
        } else {
            // 8 is View.GONE, so a hidden element takes no space.
            title.setVisibility(8);
        }
        if (!TextUtils.isEmpty(getDescription())) {
            description.setText(getDescription());
        } else {
            description.setVisibility(8);
        }
        if (getIconResId() != 0) {
            icon.setImageResource(getIconResId());
            // Tints the icon with a fixed colour resource.
            icon.setColorFilter(ContextCompat.getColor(this, 2131099673));
        } else {
            icon.setVisibility(8);
        }
        if (!TextUtils.isEmpty(getMainLabel())) {
            mainAction.setText(getMainLabel());
            mainAction.setOnClickListener(this);
        } else {
            mainAction.setVisibility(8);
        }
        if (!TextUtils.isEmpty(getSecondaryLabel())) {
            secondaryAction.setText(getSecondaryLabel());
            secondaryAction.setOnClickListener(this);
            // The early return skips the hide below once the secondary button is shown.
            return;
        }
        secondaryAction.setVisibility(8);
    }

    protected void onMainAction() {
    }

    protected void onSecondaryAction() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_action) {
            onMainAction();
        } else if (v.getId() == R.id.secondary_action) {
            onSecondaryAction();
        }
    }

    @Override
    public final String getTitleText() {
        return null;
    }
}
