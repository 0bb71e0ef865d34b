/*
 * Shows a tab bar over a ViewPager whose pages are fragments described by ReTab entries passed in
 * the launching Intent. Callers build that Intent through the companion, which stores the list
 * under a fixed key. onCreate reads it back, inflates layoutRes, looks up the tab and pager views
 * by their ids and wires an adapter that instantiates each page's fragment on demand. Subclasses
 * supply the layout and an optional title function, and can change the view ids before onCreate
 * runs.
 */
package com.ei.controls.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ui.FragmentPageAdapter
import com.cic_prod.bad.R
import com.google.android.material.tabs.TabLayout

open class ReTabsFragmentActivity(@LayoutRes val layoutRes: Int,
                                  private val titleProvider: (ReTabsFragmentActivity.() -> CharSequence?)?) : AppCompatActivity() {

    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null

    /**
     * Both ids are read in onCreate, so a subclass must change them before that point.
     */
    @IdRes
    var tabLayoutId = R.id.tablayout
    var viewPagerId = R.id.viewpager

    companion object IntentBuilder {

        private var fragmentsExtrasKey = "TabsFragmentActivity.FRAGMENTS_EXTRAS"

        fun createIntent(context: Context, c: Class<out ReTabsFragmentActivity>, list: ArrayList<ReTab>): Intent {
            return createIntentWithExtras(context, c, list, null)
        }

        /**
         * Extras are copied first and the tab list is put afterwards, so a list under the same key
         * in extras is overwritten.
         */
        fun createIntentWithExtras(context: Context, c: Class<out ReTabsFragmentActivity>, list: ArrayList<ReTab>, extras: Bundle?): Intent {
            val intent = Intent(context, c)

            extras?.let {
                intent.putExtras(extras)
            }

            intent.putParcelableArrayListExtra(fragmentsExtrasKey, list)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutRes)

        // The title is only set when a provider exists and returns non-null.
        titleProvider?.invoke(this)?.let { title ->
            setTitle(title)
        }

        // When the extra is missing, tabs is null and the adapter reports zero pages.
        val tabs: ArrayList<ReTab>? = intent.getParcelableArrayListExtra(fragmentsExtrasKey)
        tabLayout = findViewById(tabLayoutId)
        viewPager = findViewById(viewPagerId)

        val activity = this
        viewPager?.adapter = FragmentPageAdapter(supportFragmentManager, object : FragmentPageAdapter.PageProvider {

            override fun createFragment(position: Int): Fragment {
                val tab = tabs?.get(position)

                // Each page creates its fragment by class name and gives it the tab's own
                // arguments.
                return Fragment.instantiate(activity, tab?.fragmentClass?.name ?: "", tab?.arguments)
            }

            override fun getTitle(position: Int): String {
                val tab = tabs?.get(position)
                return tab?.tag ?: ""
            }

            override fun getPageCount(): Int =
                tabs?.size ?: 0
        })

        // Up to two tabs fill the width and three or more scroll, so 2 tabs give MODE_FIXED and 3
        // give MODE_SCROLLABLE.
        tabLayout?.tabMode = if ((tabs?.size ?: 0) < 3) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
        tabLayout?.setupWithViewPager(viewPager)
    }

    /**
     * Describes one tab: the fragment class to create, the tab title and optional fragment
     * arguments, flattened so it can travel in an Intent.
     */
    class ReTab : Parcelable {

        val fragmentClass: Class<out Fragment>
        val tag: String
        val arguments: Bundle?

        @JvmOverloads
        constructor(fragmentClass: Class<out Fragment>, tag: String, arguments: Bundle? = null) {
            this.fragmentClass = fragmentClass
            this.tag = tag
            this.arguments = arguments
        }

        /**
         * Reads fields in the same order writeToParcel writes them; a null tag becomes an empty
         * string.
         */
        constructor(input: Parcel) {
            this.fragmentClass = input.readSerializable() as Class<out Fragment>
            this.tag = input.readString() ?: ""
            this.arguments = input.readParcelable(Bundle::class.java.classLoader)
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable instance's marshaled representation. For example, if the object will include a file descriptor in the output of [.writeToParcel], the return value of this method must include the [.CONTENTS_FILE_DESCRIPTOR] bit.
         *
         * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written. May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(fragmentClass)
            dest.writeString(tag)
            dest.writeParcelable(arguments, 0)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ReTab> = object : Parcelable.Creator<ReTab> {
                override fun createFromParcel(source: Parcel): ReTab {
                    return ReTab(source)
                }

                override fun newArray(size: Int): Array<ReTab?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
