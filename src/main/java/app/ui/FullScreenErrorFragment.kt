/*
 * Shows an error screen built by ErrorScreenFactory: the message and the optional primary-button
 * text travel in the fragment arguments, while the callbacks are set on the new instance.
 * bindViews fills the message and shows the primary view only when a text was given, and tapping
 * it passes the error to retryAction. Back is intercepted from onCreate and handled by
 * closeActivity.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity

/**
 * A full-screen error with its own message, an optional primary action (the retry view, shown only
 * with a text) and a close action taken on Back.
 */
abstract class FullScreenErrorFragment : RetryErrorFragment() {

    @get:JvmName("errorResponse")
    val error: ErrorResponse
        get() = getError()

    /** Told when the user retries, with the error shown. */
    var networkChangedListener: ((ErrorResponse) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? FragmentActivity)?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = closeActivity()
        })
    }

    override fun bindViews(view: View?) {
        super.bindViews(view)
        // Without a message argument the layout's own text stays.
        arguments?.getString(EXTRA_MESSAGE)?.let { message ->
            view?.findViewById<TextView>(androidx.media.R.id.text)?.text = message
        }
        val primaryText = arguments?.getString(EXTRA_PRIMARY_TEXT)
        // A null primary text sets the view to GONE, so it takes no space and cannot be tapped.
        view?.findViewById<View>(com.cic_prod.bad.R.id.action_view)?.let { primary ->
            primary.visibility = if (primaryText != null) View.VISIBLE else View.GONE
            (primary as? TextView)?.text = primaryText
            primary.setOnClickListener { onPrimaryAction() }
        }
    }

    open fun onPrimaryAction() {
        // Does nothing while retryAction is null.
        retryAction?.invoke(error)
    }

    open fun closeActivity() {
        // Pops the activity's fragment back stack; the activity itself is not finished here.
        activity?.supportFragmentManager?.popBackStack()
    }

    /** Builds the error screens: the error in the arguments, the actions on the instance. */
    class ErrorScreenFactory {
        /**
         * Passes a null primary text, so these screens show no primary action.
         */
        fun create(cls: Class<out FullScreenErrorFragment>, message: String, error: ErrorResponse,
                   errorAction: (ErrorResponse) -> Unit, messageProvider: ((ErrorResponse) -> String?)?): RetryErrorFragment =
            createWithMessage(cls, message, error, errorAction, messageProvider, null)

        fun createWithMessage(cls: Class<out FullScreenErrorFragment>, message: String, error: ErrorResponse,
                              errorAction: (ErrorResponse) -> Unit, messageProvider: ((ErrorResponse) -> String?)?,
                              primaryText: String?): RetryErrorFragment {
            val args = RetryErrorFragment.createArguments(error).apply {
                putString(EXTRA_MESSAGE, message)
                putString(EXTRA_PRIMARY_TEXT, primaryText)
            }
            return BaseFragment.instantiateFragmentWithArgs(cls, args).also { fragment ->
                fragment.retryAction = errorAction
                // The retry and the network-change listener get the same callback.
                fragment.networkChangedListener = errorAction
                // A null message from the provider becomes an empty string; with no provider,
                // messageProvider is not assigned here.
                messageProvider?.let { provider -> fragment.messageProvider = { provider(it) ?: "" } }
            }
        }
    }

    companion object {
        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
        private const val EXTRA_PRIMARY_TEXT = "EXTRA_PRIMARY_TEXT"

        val factory = ErrorScreenFactory()
    }
}
