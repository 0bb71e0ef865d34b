/*
 * Gives every subclass the wrapped list layout, which they cannot override.
 */
package app.ui

import com.cic_prod.bad.R

abstract class WrappedListFragment : BaseRecyclerFragment2() {
    final override fun getLayoutId(): Int = R.layout.re_fragment_list_wrapped
}
