/*
 * Base for pager fragments that handle their own page changes and clicks. Once the view exists,
 * the fragment registers itself as the pager's page listener.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public abstract class TabbedPagerFragment extends ViewPagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public TabbedPagerFragment() {
        new ArrayList<>(3);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getSerializable("listFrag");
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewPager().setOnPageChangeListener(this);
        // Keeps three pages on each side of the current one alive, so nearby tabs are not
        // recreated while swiping.
        getViewPager().setOffscreenPageLimit(3);
    }
}
