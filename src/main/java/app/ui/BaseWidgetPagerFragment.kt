/*
 * Base fragment for a paged widget: it starts loading data as soon as it is created, builds a
 * ViewPager from a fixed layout, and lets the presenter's stream results drive what is shown. A
 * loading result shows the shimmer and hides the title, and PagerCallback installs createAdapter()
 * and shows the holder. A success result passes the payload to handleResponse, whose return value
 * decides the holder's visibility, and then installs createDefaultAdapter(). A failure hides both
 * the shimmer and the title.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

abstract class BaseWidgetPagerFragment : BaseFragment() {
    var pager: ViewPager? = null
    private var pagerBinder: PageIndicatorView? = null
    /**
     * Built in the initializer, so it exists before onCreate calls loadData; ErrorPresenter
     * receives loadData as a lambda to call again.
     */
    val presenter: EventDispatcher = PagerStateObserver(this, ErrorPresenter(this, { loadData() }), PagerCallback())

    /**
     * Each read looks the view up again, so it is null before the view exists and follows a
     * recreated view.
     */
    val titleView: Lazy<BADTextView?> get() = lazyOf(view?.findViewById<BADTextView>(R.id.widget_title))
    val shimmerView: Lazy<ShimmerView?> get() = lazyOf(view?.findViewById<ShimmerView>(R.id.widget_title_shimmer))

    abstract fun loadData()

    abstract fun onPageChanged()

    abstract fun handleResponse(res: Any?): Boolean

    abstract fun createDefaultAdapter(): FragmentStatePagerAdapter

    abstract fun createAdapter(): FragmentStatePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before createView, so results can arrive while pager is still null; the safe
        // calls in setPagerAdapter then leave everything unchanged.
        loadData()
    }

    /**
     * Final, so every subclass gets this layout; offscreenPageLimit 5 keeps up to five pages alive
     * on each side of the current one.
     */
    final override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.re_fragment_widget, container, false) as ViewGroup
        pager = view.findViewById(R.id.pager)
        pager?.offscreenPageLimit = 5
        pager?.pageMargin = resources.getDimensionPixelSize(R.dimen.margin_xsmall)
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onPageChanged()
            }
        })
        return view
    }

    fun setPagerAdapter(adapter: PagerAdapter?) {
        // The whole fragment view is hidden only for an adapter with zero pages; a null adapter
        // gives a null count, so the view stays visible.
        view?.visibility = if (adapter?.count == 0) View.GONE else View.VISIBLE
        // Keeps the selected page across adapter swaps but clamps it to the last index, e.g.
        // current 4 with a new count of 3 gives min(4, 2) = 2; a null adapter counts as 1 and
        // gives 0.
        val currentItem: Int = pager?.currentItem ?: 0
        pager?.adapter = adapter
        pager?.currentItem = Math.min(currentItem, (adapter?.count ?: 1) - 1)
        pagerBinder?.setViewPager(pager)
    }

    fun setHolderVisible(visible: Boolean) {
        // Looks the holder up in the host activity, not in this fragment's view.
        activity?.findViewById<View>(R.id.holder_pager)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private class PagerStateObserver(private val fragment: BaseWidgetPagerFragment, listener: EventListener, callback: ActionHandler) : EventDispatcher(listener, callback) {
        override fun dispatch(key: StreamKey, result: StreamResult) {
            super.dispatch(key, result)
            // A refresh reinstalls the same adapter, which reruns the visibility rule and the page
            // clamping.
            if (result is ResultWrapper && result.result === RefreshState.REFRESH)
                if (null != fragment.pager?.adapter) {
                    fragment.setPagerAdapter(fragment.pager?.adapter)
                }

            if (result is FailedResult) {
                fragment.shimmerView.value?.visibility = View.GONE
                fragment.titleView.value?.visibility = View.GONE
            } else if (result is LoadingResult) {
                fragment.shimmerView.value?.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the title's space in the layout while the
                // shimmer shows.
                fragment.titleView.value?.visibility = View.INVISIBLE
            }
        }

        override fun handleEvent(key: StreamKey, response: SuccessResponse) {
            val nonEmpty = fragment.handleResponse(response.response)

            fragment.setHolderVisible(nonEmpty)
            // The default adapter is installed even when handleResponse reports no content.
            fragment.setPagerAdapter(fragment.createDefaultAdapter())
        }
    }

    /**
     * Inner, so it calls the fragment's own methods directly.
     */
    private inner class PagerCallback : ActionHandler() {
        override fun onAction(result: LoadingResult) {
            setPagerAdapter(createAdapter())
            setHolderVisible(true)
        }

        override fun onSignal(result: StreamResult) {
        }
    }

    companion object {
        val offscreenPageLimit = 2
    }
}
