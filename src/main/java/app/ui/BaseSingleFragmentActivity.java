/*
 * Base activity that gives BaseActivity2 subclasses the single-fragment layout and its view pager
 * id.
 */
package app.ui;

import com.cic_prod.bad.R;

public abstract class BaseSingleFragmentActivity extends BaseActivity2 {

    @Override
    public int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public int getViewPagerId() {
        return R.id.viewpager;
    }
}
