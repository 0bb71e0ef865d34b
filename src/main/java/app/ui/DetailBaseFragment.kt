/*
 * Detail fragment base that uses the shared detail layout and refreshes top elements whenever the
 * elements change.
 */
package app.ui

import com.cic_prod.bad.R

abstract class DetailBaseFragment : DetailFragment() {

    override fun onElementsChanged() {
        super.onElementsChanged()
        AppHelpers.refreshTopElements(topElements)
    }

    override fun getLayoutId(): Int = R.layout.re_detail_layout
}
