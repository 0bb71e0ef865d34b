/*
 * A list item that shows a fingerprint prompt with title, subtitle and button, using the login or
 * the register layout chosen at construction. inflate finds the views and calls bindState, which
 * sets the texts, the colours, the icon or looping animation and, on login, the icon's spoken
 * description. onResult binds again with the received text as a red failure title. The companion
 * runs a sequence: hideContent hides the icon, and a zero-length animator's RevealListener calls
 * showContent 50 ms later. showContent fades the texts in, and its LayoutListener lays out the
 * root again and announces them.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

class FingerprintPrompt(private val titleText: String? = null,
						private val subtitleText: String? = null,
						private val buttonText: String? = null,
						var loginScreen: Boolean,
						enabled: Boolean = true) : BaseItem(if (loginScreen) R.layout.re_element_login_fingerprint else R.layout.re_element_register_fingerprint), StringCallback {

	init {
		// The flag is stored on the base item and passed to bindState when the item is inflated.
		this.enabled = enabled
	}

	internal var root: ViewGroup? = null
	var titleView: BADTextView? = null
	var subtitleView: BADTextView? = null
	var actionButton: Button? = null
	var fingerprintImage: LottieAnimationView? = null

	override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
		val v = super.inflate(inflater, parent)
		root = v.findViewById(R.id.root)
		fingerprintImage = v.findViewById(R.id.fingerprint_image)
		titleView = v.findViewById(androidx.media.R.id.title)
		subtitleView = v.findViewById(R.id.subtitle)
		actionButton = v.findViewById(R.id.lisa_button)
		bindState(titleText, subtitleText, buttonText, false, enabled)
		if (loginScreen) {
			// The description is announced 1.5 s after inflation, after bindState has set it.
			// Handler() posts to the looper of the calling thread.
			Handler().postDelayed({
										  fingerprintImage?.contentDescription?.let {
											  AccessibilityUtils.announce(it)
										  }
									  }, 1500)
		}
		return v
	}

	fun bindState(title: String? = null, subTitle: String? = null, button: String? = null, failed: Boolean, isEnabled: Boolean = true) {
		titleView?.let { titleText ->
			titleText.setTextOrHide(title)
			// A failed state turns the title red, and any other bind goes back to the view's
			// default colour.
			if (failed) {
				titleText.setTextColor(ContextCompat.getColorStateList(titleText.context, R.color.ic_error_red))
			} else {
				titleText.setTextColor(titleText.defaultTextColor)
			}
		}

		subtitleView?.let {
			it.setTextOrHide(subTitle)
			// Link spans are added only on the login screen and only when the subtitle has text.
			if (loginScreen && it.text.isNotEmpty()) {
				ViewHelper.applyLinkSpan(it)
			}
		}

		actionButton?.setTextOrHide(button)

		if (loginScreen) {
			when {
				isEnabled -> {
					fingerprintImage?.setAnimation(R.raw.re_fingerprint_loading_repeat)
					// An infinite repeatCount keeps the loading animation looping.
					fingerprintImage?.repeatCount = ValueAnimator.INFINITE

					fingerprintImage?.playAnimation()
				}
				else -> fingerprintImage?.setImageResource(R.drawable.re_ic_fingerprint_disabled)
			}
		} else {
			fingerprintImage?.setImageResource(R.drawable.re_ic_fingerprint_register)
		}

		if (loginScreen) {
			fingerprintImage?.contentDescription = when {
				isEnabled -> MainApplication.instance.getString(R.string.snippet_login_fingerprint_view_talkback)
				else -> MainApplication.instance.getString(R.string.snippet_login_fingerprint_button_talkback)
			}
		}
	}

	override fun onResult(s: String) {
		val text = subtitleView?.text?.toString()
		// The current subtitle is kept. button defaults to null and isEnabled to true, so on login
		// this also restarts the loading loop.
		bindState(s, text, failed = true)
		AccessibilityUtils.announce(s)
	}

	/**
	 * Runs block with this card and the three views, only once all three exist.
	 */
	fun <A : Any, B : Any, C : Any> animateSequence(a: A?, b: B?, c: C?, block: (FingerprintPrompt, A, B, C) -> Unit) {
		if (a != null && b != null && c != null) block(this, a, b, c)
	}

	fun copyText() {
		AccessibilityUtils.announce(titleView?.text.toString() + "\n" + subtitleView?.text.toString())
	}

	companion object {

		fun copyContents(forView: FingerprintPrompt) = forView.copyText()

		fun hideContent(forView: FingerprintPrompt) {
			// The icon is hidden and the start animation is loaded so that showContent can play it
			// once.
			forView.fingerprintImage?.visibility = View.GONE

			forView.fingerprintImage?.setAnimation(R.raw.re_fingerprint_start)

			val scaleIcon = ObjectAnimator.ofFloat(forView.fingerprintImage, "scale", 1.25f).apply {
				// Zero duration makes the animator end at once, which hands control to
				// RevealListener.
				duration = 0
				addListener(RevealListener(forView))
			}
			scaleIcon.start()
		}

		fun showContent(forView: FingerprintPrompt) {
			forView.fingerprintImage?.let {
				it.visibility = View.VISIBLE
				it.alpha = 1f
				// A repeat count of 0 plays the start animation once, replacing the endless loop
				// set by bindState.
				it.repeatCount = 0
				it.playAnimation()
			}
			forView.titleView?.let {
				it.visibility = View.VISIBLE
				it.setTextColor(it.defaultTextColor)
				it.text = MainApplication.instance.getString(R.string.re_snippet_protect_payments_with_fingerprint_title)
			}
			forView.subtitleView?.let {
				it.text = MainApplication.instance.getString(R.string.re_snippet_protect_payments_with_fingerprint_subtitle)
			}

			val animationSet = AnimatorSet().apply {
				playTogether(
						listOf(forView.titleView, forView.subtitleView).map {
							ObjectAnimator.ofFloat(it, "alpha", 0f, 1f)
						}
				)
				duration = 600L
			}

			animationSet.start()
			// The listener is added right after start on the same thread, so it is in place before
			// the 600 ms fade ends.
			animationSet.addListener(LayoutListener(forView))
		}
	}

	class LayoutListener(private val owner: FingerprintPrompt) : AnimatorListenerAdapter() {
		/**
		 * Once the fade ends, the root is laid out again for the new texts and both texts are
		 * announced.
		 */
		override fun onAnimationEnd(animator: Animator?) {
			owner.root?.requestLayout()
			copyContents(owner)
		}
	}

	class ResetListener(private val owner: FingerprintPrompt) : AnimatorListenerAdapter() {
		/**
		 * Routes the end of any animation into hideContent, which starts the reset-and-reveal
		 * sequence.
		 */
		override fun onAnimationEnd(animator: Animator) = hideContent(owner)
	}

	class RevealListener(private val owner: FingerprintPrompt) : AnimatorListenerAdapter() {
		override fun onAnimationEnd(animator: Animator?) {
			// Showing the content is put off 50 ms on the UI thread after the zero-length animator
			// finishes.
			UiThreadUtils.scheduleDelayed({ showContent(owner) }, 50, onUiThread = true)
		}
	}
}
