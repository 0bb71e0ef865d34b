/*
 * Shows ConsentFragment in a single-fragment layout with both app bars hidden. Request code 106 is
 * the one CaptchaHostActivity checks before retrying the captcha.
 */
package app.ui

import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

class SingleFragmentActivity5 : app.ui.SingleFragmentActivity(R.layout.re_activity_layout_single_fragment, ConsentFragment::class.java) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hide the app bar
        supportActionBar?.hide()
        val appBarLayout = findViewById<View>(R.id.app_bar_layout)
        // The safe call tolerates a layout without this view.
        appBarLayout?.visibility = View.GONE
    }

    companion object {

        fun isResultCode(requestCode: Int): Boolean {
            return requestCode == 106
        }
    }
}
