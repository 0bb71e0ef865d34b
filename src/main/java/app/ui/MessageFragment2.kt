/*
 * Shows an onboarding screen whose body text comes from a string resource with its "bank" and
 * "url" placeholders filled, and whose confirm action closes the hosting activity. createView lets
 * the superclass build the view first, then fills bodyText only if that view exists.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class MessageFragment2 : OnboardingScreenFragment() {

    companion object {}

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.createView(inflater, container, savedInstanceState)
        val text: TextView? = bodyText
        if (text != null) {
            // Body text with its "bank" and "url" placeholders filled in
            var strFormat = StringFormatter(EIApplication.instance.getText(2131822968))
            val string: CharSequence = EIApplication.instance.getString(com.foxit.uiextensions.R.string.app_name)
            // A placeholder is replaced only when the template declares it, so a template without
            // one is still formatted and shown.
            if (strFormat.args.contains("bank")) {
                strFormat = strFormat.replace("bank", string)
            }
            val url: CharSequence = EIApplication.instance.getString(2131821631)
            if (strFormat.args.contains("url")) {
                strFormat = strFormat.replace("url", url)
            }
            val strFormat2 = strFormat.format()
            // toString is called reflectively; a failure inside it is rethrown as its cause
            val result = try {
                Any::class.java.getMethod("toString").invoke(strFormat2)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            text.setText(result as CharSequence?)
        }
        return view
    }

    /**
     * Finishes the host activity, and does nothing when getActivity returns null.
     */
    override val confirmAction: (() -> Unit) = {
        val activity: Activity? = getActivity()
        if (activity != null) {
            activity.finish()
        }
    }
}
