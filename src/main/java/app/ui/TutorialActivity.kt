/*
 * A three-page tutorial screen. onCreate sets the layout, stores the seen flag, hides the action
 * bar and assigns the pager, whose setter installs the adapter, page listener, page indicator and
 * the two action buttons. Subclasses supply the page fragments, the button handling and the label
 * state for each page through updateIndicators. updateIndicators is called for page 0 at setup and
 * after every page change with labels reset. Back steps to the previous page until the first.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cic_prod.bad.R

abstract class TutorialActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    /**
     * The setter runs on each assignment, and the layout must contain main_action and
     * secondary_action, because listeners are set on them directly; assigning null only stores it.
     */
    private var pager: ViewPager? = null
        set(value) {
            field = value
            field?.let {
                it.adapter = TutorialPagerAdapter(supportFragmentManager)
                it.addOnPageChangeListener(this)
                val pageIndicatorView : PageIndicatorView? = findViewById(R.id.pageIndicatorView)
                pageIndicatorView?.setViewPager(it)
                val secondaryAction = findViewById<TextView>(R.id.secondary_action)
                val mainAction = findViewById<TextView>(R.id.main_action)
                // Passes the page shown at click time, not the one at setup.
                mainAction.setOnClickListener { _ -> this.onMainAction(it.currentItem) }
                secondaryAction.setOnClickListener { _ ->
                    it.currentItem
                    this.onSecondaryAction()
                }
                secondaryIndicator = IndicatorHolder(secondaryAction)
                mainIndicator = IndicatorHolder(mainAction)
                // Page 0 gets its labels here, and later pages get theirs through onPageSelected.
                updateIndicators(secondaryIndicator, mainIndicator, 0)
            }
        }

    class IndicatorHolder(@JvmField val label: TextView)

    private var secondaryIndicator: IndicatorHolder? = null

    private var mainIndicator: IndicatorHolder? = null

    /**
     * A null or empty key means no flag is saved.
     */
    open val flagKey: String? = null

    inner class TutorialPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        override fun getItem(position: Int): Fragment = createPageFragment(position)

        /**
         * With a count of 3, createPageFragment only receives positions 0 to 2.
         */
        override fun getCount() = 3
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.re_activity_layout_tutorial)
        // Called in onCreate, so the flag is stored as soon as the tutorial opens, before any page
        // is seen to the end.
        saveTutorialFlag()
        supportActionBar?.hide()
        pager = findViewById(R.id.pager)
    }

    protected fun getPager() = pager

    protected open fun saveTutorialFlag() {
        flagKey?.takeIf { it.isNotEmpty() }?.let { key ->
            PreferenceStore.getInstance().setValue(key, true)
        }
    }

    /**
     * Show the next page, does nothing at the end of the sequence.
     */
    protected fun goToNextPage() {
        pager?.run {
            this.currentItem = this.currentItem + 1
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        // Labels are blanked and made visible first, so updateIndicators always starts from the
        // same state whatever the previous page set.
        secondaryIndicator?.label?.text = ""
        mainIndicator?.label?.text = ""
        secondaryIndicator?.label?.visibility = View.VISIBLE
        mainIndicator?.label?.visibility = View.VISIBLE
        updateIndicators(secondaryIndicator, mainIndicator, position)
    }

    override fun onBackPressed() {
       // From page 2, back goes to 1, then 0, and the next press takes the default back handling.
       if(pager == null|| pager?.currentItem == 0) {
           super.onBackPressed()
       }
        else {
           pager?.also { pager -> pager.currentItem = pager.currentItem - 1 }
       }
    }

    abstract fun createPageFragment(position: Int): Fragment

    abstract fun onMainAction(position : Int)

    abstract fun onSecondaryAction()

    abstract fun updateIndicators(secondaryIndicator: IndicatorHolder?, mainIndicator: IndicatorHolder?, position: Int)

}
