/*
 * Shows a fullscreen error with its message, an optional retry button and an accessibility
 * announcement. newInstance stores the FailedResult in the arguments and sets retryAction and
 * messageProvider as plain fields. createView inflates getLayoutId, and bindViews reads the error
 * back, fills the views and attaches a RetryClickListener. Subclasses can change the layout, the
 * error source or the binding.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

open class RetryErrorFragment : BaseFragment() {

    /**
     * Kept only as a field and not in the arguments, so an instance recreated by the system starts
     * with null and hides the retry view.
     */
    var retryAction : ((FailedResult) -> Unit)? = null

    /**
     * Supplies the retry button label, not the error text.
     */
    var messageProvider : ((FailedResult) -> String)? = null

    final override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater?.inflate(getLayoutId(),container,false)
        bindViews(view)
        // If the inflater is null, an empty View is returned instead.
        return view ?: View(context)
    }

    open fun bindViews(view : View?) {

        val error = getError()
        val titleView : TextView? = view?.findViewById(androidx.media.R.id.title)
        val textView : TextView? = view?.findViewById(androidx.media.R.id.text)
        val retryButton : View? = view?.findViewById(R.id.action_view)

        textView?.let {
            it.text = FullScreenErrors.helper.getErrorMessage(error)
        }

        retryButton.let { it ->
            it?.let { bt ->
                if (bt is TextView) {
                    // Without a provider, the label falls back to the error_reload_BT string.
                    bt.text = messageProvider?.invoke(error)
                        ?: AppContext.instance.getString(R.string.error_reload_BT)
                }
                // The retry view is only shown when there is an action to run
                retryAction.let {
                    // The view is GONE when there is no retry action to run.
                    bt.visibility = if (it != null) View.VISIBLE else View.GONE
                    if (it != null) {
                        bt.setOnClickListener(RetryClickListener(it,this,error))
                    }
                }
            }
        }

        // Title and message are joined with a newline and announced for accessibility.
        val description = "${titleView?.text}\n${textView?.text}"
        AccessibilityUtils.announce(description)
    }

    open fun getError() : FailedResult {
        // Missing arguments or a missing extra give a placeholder FailedResult(null, 0, null).
        return (arguments?.getSerializable("EXTRA_ERROR") as FailedResult?) ?: FailedResult(null, 0, null)
    }

    protected open fun getLayoutId() : Int {
        return R.layout.re_fragment_error_fullscreen
    }

    companion object Factory {

        fun newInstance(error: FailedResult,
                        retryAction: ((FailedResult) -> Unit)? = null,
                        messageProvider: ((FailedResult) -> String)? = null): RetryErrorFragment {
            val instance = BaseFragment.instantiateFragmentWithArgs(RetryErrorFragment::class.java, createArguments(error))
            instance.also {
                it.retryAction = retryAction
                // When no provider is given, a default provider returns error_reload_BT, so
                // bindViews uses its own fallback only if the field is later set to null.
                it.messageProvider = messageProvider ?: {
                    AppContext.instance.getString(R.string.error_reload_BT)
                }
            }
            return instance
        }

        fun createArguments(error: FailedResult) : Bundle {
            return Bundle().apply {
                putSerializable("EXTRA_ERROR",error)
            }
        }

    }

}
