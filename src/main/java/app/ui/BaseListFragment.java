/*
 * Abstract list-screen base adding item clicks and ScreenHost to BaseFragment2.
 */
package app.ui;

import android.widget.AdapterView;

public abstract class BaseListFragment extends BaseFragment2 implements ScreenHost, AdapterView.OnItemClickListener {

}
