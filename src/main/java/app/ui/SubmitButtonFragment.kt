package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import com.cic_prod.bad.R
import org.acra.ACRA

/**
 * Form fragment whose submit button can show a loading indicator or an error view.
 * Both views are inflated from view stubs of the hosting activity.
 */
class SubmitButtonFragment : ConfigurableFormFragment() {

    /** Error view, inflated from its stub on first access. */
    private val errorStubView: View? by lazy { activity?.findViewById<ViewStub>(R.id.spid_dynamic_loading_error_stub)?.inflate() }
    /**
     * Reading this inflates the error stub as well, because the icon is looked up inside the
     * inflated error view.
     */
    private val errorIconView: View? by lazy { errorStubView?.findViewById(R.id.dynamic_loading_error_icon) }

    /** Loading view, inflated from its stub on first access. */
    private val loadingStubView: View? by lazy { activity?.findViewById<ViewStub>(R.id.spid_dynamic_loading_running_stub)?.inflate() }

    enum class LoadingState {
        IDLE,
        LOADING,
        ERROR
    }

    class TitledButtonItem(private val action: Action) :
        BaseItem(R.layout.re_element_formitem_button_dynamic_manual) {
            /** Inflates the button layout and shows the title of [action] on it. */
            override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
                val view = super.inflate(inflater, container)
                (view as? TextView)?.text = action.title
                return view
            }
        }

    /**
     * Hides both the error and loading views and removes the click listener from the error view.
     */
    override fun refreshLayout() {
            updateState(LoadingState.IDLE, null)
    }

    override fun getValidateLabelRes(): Int
        {
            return when (getFormController()?.view?.getSubmitAction()?.type) {
                Action.ActionType.SUBMIT_HINT -> R.layout.re_element_formitem_button_validate_hint
                Action.ActionType.SUBMIT_FINAL -> R.layout.re_element_formitem_button_validate_final
                else -> R.layout.re_element_formitem_button_validate
            }
        }

    /**
     * Clearing the fields shows the loading view and hides the error view.
     */
    override fun clearFields() {
            updateState(LoadingState.LOADING, null)
    }

    override fun createActionView(action: Action): View {
        return addElementAt(TitledButtonItem(action), null)?.view ?: View(context)
    }

    /**
     * The listener goes to the error view, and the error state is shown at the same time.
     */
    override fun setOnSubmitClickListener(listener: View.OnClickListener) {

        updateState(LoadingState.ERROR, listener)
    }

    /** Shows the error views only in [LoadingState.ERROR] and the loading view only in [LoadingState.LOADING]. */
    private fun updateState(state: LoadingState, listener: View.OnClickListener?) {
        val errorVisibility = when (state) {
            LoadingState.ERROR -> View.VISIBLE
            else -> View.GONE
        }

        val loadingVisibility = when (state) {
            LoadingState.LOADING -> View.VISIBLE
            else -> View.GONE
        }

        // Set before the visibility changes; a null listener removes any earlier click handler
        // from the error view.
        errorStubView?.setOnClickListener(listener)
        // The first call inflates both stubs through the lazy properties, so each stub is inflated
        // only once. If the activity was null on that first access, the lazy value stays null and
        // these views are never shown.
        errorStubView?.visibility = errorVisibility
        errorIconView?.visibility = errorVisibility
        loadingStubView?.visibility = loadingVisibility
    }

    override fun getCancelLabelRes(): Int =
        R.layout.re_element_formitem_button_cancel

    /**
     * Shows the date picker dialog, starting at [initialValue] or now.
     * If the parent fragment manager is not available, the error is reported on a background thread.
     */
    override fun insertItemWithCallback(initialValue: SmartDate?, insertCb: (SmartDate) -> Unit) {
        // parentFragmentManager throws IllegalStateException when the fragment is not attached.
        try {
            DialogPresets.datePicker(insertCb, initialValue ?: SmartDate())
                .show(parentFragmentManager, hashCode().toString())
        } catch (ise: IllegalStateException) {
            val msg: String = hashCode().toString() + " parent Fragment manager is null"
            // The report is sent on a new thread, and the dialog is not shown.
            Thread {
                ErrorReportHelper.sendReport(ACRA.getErrorReporter(), ise, LogLevel.ERROR, msg)
            }.start()
        }

    }

    override fun addItemWithCallback(initialValue: SmartDate?, insertCb: (SmartDate) -> Unit) {
        try {
            // Same as the date picker, but a failure to show is swallowed with no report.
            DialogPresets.timePicker(insertCb, initialValue ?: SmartDate())
                .show(parentFragmentManager, hashCode().toString())
        } catch (ise: IllegalStateException) {
            hashCode()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the fragment's view exists before elevation is applied.
        ElevationHelper.applyElevation(this, getFormController()?.view)
    }
}
