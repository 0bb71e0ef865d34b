/*
 * Full-screen loading fragment that announces loading to accessibility services. It shows an
 * optional title and description from its arguments.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

class FullScreenLoadingFragment : BaseStateFragment() {

	override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater?.inflate(R.layout.re_fragment_loading_fullscreen, container, false) ?: View(context)

		AccessibilityUtils.announce(getString(R.string.loading_message))

		// Without a screen reader, the clickable root consumes touches so views underneath cannot
		// be tapped.
		if (!AccessibilityUtils.isScreenReaderActive()) {
			view.isClickable = true
		}

		// Each text is applied only when its argument is non-null; setTextOrHide handles the view
		// itself.
		arguments?.getString("LOADING_TITLE_EXTRA")?.let {
			TextBinder.setTextOrHide(view.findViewById<TextView>(androidx.media.R.id.title), it)
		}

		arguments?.getString("LOADING_DESCRIPTION_EXTRA")?.let {
			TextBinder.setTextOrHide(view.findViewById<TextView>(androidx.media.R.id.text), it)
		}

		return view
	}

	companion object Factory {

		/**
		 * Either value may be null, which leaves that view in its layout state.
		 */
		fun newInstance(title: String?, description: String?): FullScreenLoadingFragment =
			BaseFragment.instantiateFragmentWithArgs(FullScreenLoadingFragment::class.java,
				Bundle().apply {
					putString("LOADING_TITLE_EXTRA", title)
					putString("LOADING_DESCRIPTION_EXTRA", description)
				}
            )
	}
}
