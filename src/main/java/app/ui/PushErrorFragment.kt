/*
 * Shows a full-screen push error with a title, a secondary close button and a primary retry
 * button. The Factory builds the base retry-error arguments from the error, adds the title and
 * secondary label, then instantiates the requested subclass. It sets retryAction and
 * messageProvider directly on the instance rather than in the bundle. bindViews reads those values
 * back and wires the buttons. The primary action retries with the error and removes the fragment.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.cic_prod.bad.R

open class PushErrorFragment : RetryErrorFragment() {

    override fun getLayoutId(): Int = R.layout.re_fragment_security_push_error_fullscreen

    override fun bindViews(rootView: View?) {
        super.bindViews(rootView)
        rootView?.apply {
            findViewById<TextView?>(R.id.title)?.text = arguments?.getString(Factory.TITLE_EXTRA)
        }
        rootView?.apply {
            findViewById<ViewGroup?>(R.id.button_holder)?.apply {
                // The buttons are wired only when the holder has exactly two children: the first
                // is the secondary action and the second is the primary one.
                if (childCount == 2) {
                    (getChildAt(0) as? Button)?.apply {
                        // The label comes from the same key that SECONDARY_ACTION_EXTRA holds.
                        ViewHelpers.setTextOrHide(
                            this,
                            arguments?.getString(
                                "SECURITY_PUSH_ERROR_SECONDARY_ACTION_TITLE_EXTRA"
                            )
                        )
                        // Visibility is set after setTextOrHide, so this line decides whether the
                        // secondary button shows: it is hidden whenever mobile confirmation is
                        // required.
                        val showSecondaryAction = !RequestBuilder().isMobileConfirmationRequired()
                        visibility = if (showSecondaryAction) View.VISIBLE else View.GONE
                        setOnClickListener {
                            closeActivity()
                        }
                    }
                    (getChildAt(1) as? Button)?.apply {
                        // The messageProvider result for the current error is used, falling back
                        // to the neo_send_error text when no provider is set.
                        text = messageProvider?.invoke(this@PushErrorFragment.getError()) ?: EIApplication.getInstance().getString(
                            R.string.neo_send_error
                        )
                        setOnClickListener {
                            onPrimaryAction()
                        }
                    }
                }
            }
        }
    }

    companion object Factory {
        internal const val TITLE_EXTRA = "SECURITY_PUSH_TITLE_EXTRA"

        internal const val SECONDARY_ACTION_EXTRA = "SECURITY_PUSH_ERROR_SECONDARY_ACTION_TITLE_EXTRA"

        /**
         * Uses the start_application text as the secondary action label.
         */
        fun create(cls: Class<out PushErrorFragment>,
                   title: String,
                   error: FailedResult,
                   retryAction: (FailedResult) -> Unit,
                   messageProvider: ((FailedResult?) -> String)?): RetryErrorFragment {

            val actionSubmitOrder = EIApplication.getInstance().getString(
                R.string.start_application
            )

            return createWithMessage(
                cls,
                title,
                error,
                retryAction,
                messageProvider,
                actionSubmitOrder
            )
        }

        @Suppress("LongMethod")
        fun createWithMessage(cls: Class<out PushErrorFragment>,
                              title: String,
                              error: FailedResult,
                              retryAction: (FailedResult) -> Unit,
                              messageProvider: ((FailedResult?) -> String)?,
                              actionRetry: String?): RetryErrorFragment {

            val arguments: Bundle = RetryErrorFragment.Factory.createArguments(
                error
            )
            arguments.putString(TITLE_EXTRA, title)
            arguments.putString(
                SECONDARY_ACTION_EXTRA, actionRetry
            )
            // retryAction and messageProvider are held on the instance, not in the arguments
            // bundle.
            return instantiateFragmentWithArgs(cls, arguments).apply {
                this.retryAction = retryAction
                this.messageProvider = messageProvider
            }
        }
    }

    /**
     * Invokes the retry callback with the current error before removing this fragment. Subclasses
     * may override it.
     */
    open fun onPrimaryAction() {
        retryAction?.invoke(getError())
        removeFragment(this, false)
    }

    open fun closeActivity() {
        activity?.finish()
    }
}
