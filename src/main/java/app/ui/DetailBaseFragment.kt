package app.ui

abstract class DetailBaseFragment : DetailFragment() {

    /**
     * Top elements are refreshed after the base class has handled the change.
     */
    override fun onElementsChanged() {
        super.onElementsChanged()
        AppHelpers.refreshTopElements(topElements)
    }

    override fun getLayoutId(): Int = R.layout.re_detail_layout
}
