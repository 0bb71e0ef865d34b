/*
 * Base activity that recolors the app bar, status bar and collapsing-toolbar scrim from a category
 * supplied by categoryProvider. applyCategoryTheme is static so other screens can theme any
 * activity the same way; a null category or missing views change nothing.
 */
package app.ui

import com.cic_prod.bad.R
import com.e_i.bad.bo.pfm.RePfmCategory

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

abstract class ThemedPickerActivity(fragmentClass: Class<out Fragment>, @JvmField var categoryProvider: (SingleFragmentActivity) -> RePfmCategory?, titleProvider: ((SingleFragmentActivity) -> CharSequence?)? = null, layoutResId: Int = R.layout.re_activity_layout_single_fragment_light) : SingleFragmentActivity4(fragmentClass, titleProvider, layoutResId) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs after super.onCreate, and the provider receives this activity.
    applyCategoryTheme(this, categoryProvider(this))
  }

  companion object {

    @JvmStatic
    fun applyCategoryTheme(activity: Activity?, category: RePfmCategory?) {
      category?.apply {

        val appBar: AppBarLayout? = activity?.findViewById(R.id.app_bar_layout)

        appBar?.setBackground(CharMixer.categoryDrawable(this@apply))

        // The status bar color is set only on API 21 and above; a white start color is swapped for
        // a fixed light color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          activity?.window?.statusBarColor = if (startColor == Color.WHITE) ContextCompat.getColor(AppContext.instance, R.color.color_f3f5f7) else startColor
        }

        (activity?.findViewById(R.id.collapsing_toolbar) as CollapsingToolbarLayout?)?.run {
          // The scrim shown when the toolbar collapses uses the same category drawable as the app
          // bar background.
          contentScrim = CharMixer.categoryDrawable(category)
        }

      }
    }

  }

}
