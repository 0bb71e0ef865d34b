/*
 * Hosts LogoChoiceFragment with the app bar hidden; the annotation supplies the screen's title and
 * its analytics label and hint.
 */
package app.ui

import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

@ScreenConfig(
	titleRes = R.string.home_screen_mon_enrolement,
	labelRes = R.string.analytics_operation_suscribe_label,
	hintRes = R.string.analytics_operation_suscribe_hint
)
class ChoiceHostActivity : BaseActivity3(LogoChoiceFragment::class.java) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		findViewById<View>(R.id.app_bar_layout)?.visibility = View.GONE
	}

	companion object
}
