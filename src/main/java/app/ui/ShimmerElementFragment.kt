/*
 * Item fragment whose only change is supplying the re_element_widget_content_shimmer layout.
 */
package app.ui

import com.cic_prod.bad.R

class ShimmerElementFragment : BaseItemFragment() {
    override fun getLayoutId(): Int {
        return R.layout.re_element_widget_content_shimmer
    }
}
