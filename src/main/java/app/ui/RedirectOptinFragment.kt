/*
 * Opt-in screen. Its first button launches the redirect intent passed in the arguments and closes
 * the activity; the second only closes it.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import com.cic_prod.bad.R

class RedirectOptinFragment : OptinFragment() {

  override fun createView(
      inflater: LayoutInflater?,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    var root = super.createView(inflater, container, savedInstanceState)
    val button = root.findViewById<Button>(R.id.cancel)
    button?.apply {
      // The cancel button is hidden while mobile confirmation is required.
      isVisible = !MobileConfirmationView().isMobileConfirmationRequired()
    }
    return root
  }

  override fun onButton1Clicked() {
    startActivity(arguments?.getParcelable<Intent>("EXTRA_REDIRECT_INTENT") as? Intent ?: Intent())
    activity?.finish()
  }

  override fun onButton2Clicked() {
    activity?.finish()
  }
}
