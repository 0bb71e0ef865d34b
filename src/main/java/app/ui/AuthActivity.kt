/*
 * Hosts the sign-in screen, opening on IdentificationEntryFragment, and offers an intent builder
 * and a logo entry animation that other screens reuse. onCreate reads the analytics map back from
 * the intent and logs a screen view. onPause drops one extra from the intent. Back presses are
 * first handled by the child fragments of the hosted fragment.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.cic_prod.bad.R

@ElementMarker
class AuthActivity : BaseActivity3(IdentificationEntryFragment::class.java) {

	companion object {
		const val EXTRA_PREVIOUS_LOGO_Y_POS: String = "EXTRA_PREVIOUS_LOGO_Y_POS"
		const val EXTRA_OAUTH2_PRECHECK_DATA = "EXTRA_OAUTH2_PRECHECK_DATA"
		const val EXTRA_DEEP_LINK_PARAMETERS = "DEEP_LINK_PARAMETERS"
		const val EXTRA_ANALYTICS_PARAMS: String = "EXTRA_ANALYTICS_PARAMS"

		fun createIntent(context: Context, previousLogoYPos: Float? = null, sessionInfo: AuthorizationRequest? = null, analyticsParams: HashMap<String, String>? = null, deepLinkParams: HashMap<String, Any>? = null): Intent {
			return Intent(context, AuthActivity::class.java)
				.putExtra(EXTRA_PREVIOUS_LOGO_Y_POS, previousLogoYPos)
				.putExtra(EXTRA_OAUTH2_PRECHECK_DATA, sessionInfo)
				.putExtra(EXTRA_ANALYTICS_PARAMS, analyticsParams)
				.putExtra(EXTRA_DEEP_LINK_PARAMETERS, deepLinkParams)
		}


		/**
		 * Moves the logo holder from [logoYPos] to its laid out position and fades in the content and the optional views.
		 * Hides the logo when no position is given.
		 */
		fun animateLogo(logoYPos: Float?, logoHolder: ViewGroup, content: ViewGroup, background: ImageView? = null, bottomBar: ViewGroup? = null, otherToShow: View? = null) {
			val logo = logoHolder.findViewById<ImageView>(R.id.logo)
			val logoLight = logoHolder.findViewById<ImageView>(R.id.logo_light)

			if (logoYPos != null) {
				// Waits for a layout pass so the holder's laid out y is known; the listener
				// removes itself at once so later layouts do not restart the animation.
				logoHolder.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
					override fun onGlobalLayout() {
						logoHolder.viewTreeObserver.removeOnGlobalLayoutListener(this)
						val fromLogoYPos = logoYPos
						// Laid out position, read before moving the holder to the start position
						val layoutLogoYPos = logoHolder.y
						logoHolder.y = logoYPos
						content.alpha = 0f
						logoLight?.alpha = 0f

						val animators = ArrayList<Animator>().apply {
							// Animating translationY from the offset back to 0 ends at the laid
							// out spot. For example, a holder laid out at y 100 and started at 400
							// begins 300 below and slides up; this matches the y set above, so
							// there is no jump.
							add(ObjectAnimator.ofFloat(logoHolder, "translationY", fromLogoYPos - layoutLogoYPos, 0f))
							if (logoLight != null) {
								add(ObjectAnimator.ofFloat(logo, "alpha", 1f, 0f))
								add(ObjectAnimator.ofFloat(logoLight, "alpha", 0f, 1f))
							}

							val backgroundBottomBar = arrayOf<View?>(background, bottomBar, otherToShow)
							backgroundBottomBar.filterNotNull().forEach {
								it.alpha = 0f
								add(ObjectAnimator.ofFloat(it, "alpha", 0f, 1f))
							}
						}

						// The logo slide, the cross-fade and the optional views start after 150
						// ms, while the content fades in from 300 ms; both run inside one outer
						// set that starts them together.
						AnimatorSet().apply {
							playTogether(animators)
							this.startDelay = 150
						}.let { set ->
							ObjectAnimator.ofFloat(content, "alpha", 0f, 1f).apply {
								startDelay = 300
							}.let { details ->
								AnimatorSet().apply {
									playTogether(set, details)
								}.start()
							}
						}
					}
				})
			} else {
				// Without a start position no animation runs and the logo is removed from layout.
				logo.visibility = View.GONE
			}
		}
	}

	@Suppress("UNCHECKED_CAST")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		findViewById<View>(R.id.app_bar_layout)?.visibility = View.GONE

		(intent?.getSerializableExtra(EXTRA_ANALYTICS_PARAMS) as? HashMap<String, String>)
			?.let {
				AnalyticsTracker3.logEvent2("screenview", it)
			}
	}

	override fun onPause() {
		super.onPause()
		intent?.removeExtra("com.ei.controls.activities.EIActivity.EXTRA_START_CONTEXT")
	}

	override fun onBackPressed() {
		// A non-empty child back stack is popped, and an empty one falls back to the default back
		// action. With no fragment in the holder, the press does nothing.
		supportFragmentManager.findFragmentById(R.id.fragment_holder)
			?.childFragmentManager
			?.apply {
				if (backStackEntryCount == 0) super.onBackPressed()
				else popBackStack()
			}
	}
}
