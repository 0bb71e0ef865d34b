/*
 * Builds a form with a radio choice for the survey setting and, when present, one for cookie
 * consent, plus a link to the tracking screen and validate/cancel buttons. Each radio change
 * re-runs updateState, which enables the validate button only while every shown choice has a
 * value. Validating writes the chosen values back to the two dialogs and closes the activity with
 * RESULT_OK.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

class OptionsFragment : FormFragment4() {
    private val state  = app.ui.SurveyDialog()
    private val extra = CookieConsentDialog()
    private val primaryHolder = RadioSettingPreference(state.title, state.subtitle)
    private val secondaryHolder = extra?.let { RadioSettingPreference(extra.title, extra.subtitle) }
    private var selected: ButtonItem? = null
    private val group = SpacerElement()

    override fun onViewReady() {
        addElementAt(group, null)
        group.addChildren(primaryHolder)
        secondaryHolder?.let { group.addChildren(it) }
        group.addChildren(LinkCellItem(title = EIApplication.getString(R.string.cookie_show_tracking)) {
            startActivity(AnalyticsTracker.createIntent(context))
        })
        addValidateCancelButtons(getString(R.string.lb_validate)).apply {
            // Keeps the validate button so updateState can enable or disable it.
            selected = first as ButtonItem
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        primaryHolder.radioGroupField?.apply {
            setOnCheckedChangeListener { _, _ -> updateState() }
        }
        secondaryHolder?.apply {
            radioGroupField?.apply {
                setOnCheckedChangeListener { _, _ -> updateState() }
            }
        }
        // Runs once at start so the button begins disabled while any shown choice is still
        // unanswered.
        updateState()
    }

    override fun onValid() {
        primaryHolder.value?.let {
            state.value = it
        }
        secondaryHolder?.value?.let {
            extra?.value = it
        }
        // When the fragment is detached, the values are still stored, but no result is set and
        // nothing is closed.
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Validation stays disabled until every shown choice has an answer
    private fun updateState() {
        val value = primaryHolder.value != null && (secondaryHolder?.value != null || secondaryHolder == null)
        selected?.isEnabled = value
    }

    override fun showErrors(errors: List<Validator>) {

    }
}
