/*
 * Shows each choice of a ChoiceMessage as a SuggestionItem, and when one is locked as selected,
 * sends its name as a text message and logs it under the suggestion category.
 */
package app.ui

import android.content.Context
import com.cic_prod.bad.R

/**
 * A Molecule for a list of SuggestionCell
 */
class SuggestionListCell(context: Context) : MultiChoiceView(context, R.layout.re_molecule_ircc_suggestion_cell) {

    override fun accepts(item: Any?): Boolean = false

    override fun bindItem(content: Any?, item: ListItem?) {
        super.bindItem(content, item)
        if (content is ChoiceMessage) {
            // A message with null choices adds no items, and other content types get only the base
            // binding.
            content.choices?.let { choices ->
                for (choice in choices) {
                    addItem(SuggestionItem(choice), content)
                }
            }
        }
    }

    override fun lockSelected(choice: DisableableCell, item: ChatMessageItem?) {
        super.lockSelected(choice, item)
        if (choice is SuggestionItem) {
            // A suggestion without a name sends and logs nothing.
            choice.suggestion?.name?.let {
                dispatch(InputMessage(it, MessageType.TEXT))
                AnalyticsTracker3.trackEvent(AppContext.INSTANCE.getString(R.string.event_suggestion_category), it, "")
            }
        }
    }

    override fun shouldLock(): Boolean = false
}
