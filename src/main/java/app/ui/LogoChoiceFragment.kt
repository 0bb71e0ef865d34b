/*
 * Shows the choice between signing in and enrolling, with the bottom menu placed in its own
 * holder. The sign-in button hands the logo's current y to AuthActivity, which replays the logo
 * animation from there. This screen's own intent may carry such a position for its entry
 * animation.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.cic_prod.bad.R

class LogoChoiceFragment : DetailBaseFragment() {

	/**
	 * Read once per fragment, with -1 as the default when the extra is absent.
	 */
	private val logoYPosLazy: Lazy<Float?> = lazy { activity?.intent?.getFloatExtra(AuthActivity.EXTRA_PREVIOUS_LOGO_Y_POS, -1f) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		replaceFragment(BottomBarFragment(), R.id.fragment_bottom_bar_holder)
	}

	override fun createView(
		inflater: LayoutInflater?,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return super.createView(inflater, container, savedInstanceState).also { view ->
			val logoHolder = view.findViewById<ViewGroup>(R.id.logo_holder)

			view.findViewById<Button>(R.id.already_registered_button)?.setOnClickListener {
				// Passing the holder's on-screen y lets AuthActivity start its logo where this one
				// sits. Finishing removes this screen from the back stack.
				activity?.startActivity(AuthActivity.createIntent(context = requireContext(), previousLogoYPos = logoHolder.y))
				activity?.overridePendingTransition(R.anim.ei_activity_slide_in, R.anim.ei_activity_slide_out)
				activity?.finish()
			}

			view.findViewById<Button>(R.id.button_enrollment)?.setOnClickListener {
				// The address is the two string resources joined with no separator.
				val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
					Dialogs.getStringSafe(fragment = this, resId = R.string.re_btn_particular_awareness_url) +
						Dialogs.getStringSafe(fragment = this, resId = R.string.abstract_general_url_path_subscription)))
				context.startActivitySafely(intent)
			}
			// Animate the logo from the position passed in the activity intent, if any
			logoYPosLazy.value?.let {
				AuthActivity.animateLogo(
					logoYPos = it,
					logoHolder = logoHolder,
					content = view.findViewById(R.id.content),
					background = view.findViewById(R.id.background),
					bottomBar = view.findViewById(R.id.fragment_bottom_bar_holder)
				)
			}
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.re_subscription_process_choice_layout
	}
}
