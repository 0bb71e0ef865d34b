/*
 * SingleFragmentActivity variant whose constructor takes the fragment class first, has defaults
 * for every argument and uses the standard single-fragment layout unless given another.
 */
package app.ui

import com.cic_prod.bad.R

import androidx.fragment.app.Fragment

open class SingleFragmentActivity4(fragment: Class<out Fragment>? = null,
                                   titleProvider: ((SingleFragmentActivity) -> CharSequence?)? = null,
                                   type: Int = R.layout.re_activity_layout_single_fragment)
: SingleFragmentActivity(type, fragment, titleProvider)
