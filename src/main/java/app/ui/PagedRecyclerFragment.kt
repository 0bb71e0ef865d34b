package app.ui

/**
 * BaseRecyclerFragment2's paged list whose layout a subclass can replace through
 * getItemCountOverride (the SPID selection list uses the page's own layout).
 */
abstract class PagedRecyclerFragment : BaseRecyclerFragment2() {
    /** The list layout; by default BaseRecyclerFragment2's. */
    open fun getItemCountOverride(): Int = super.getLayoutId()

    final override fun getLayoutId(): Int = getItemCountOverride()
}
