package app.ui

import android.content.Context
import android.widget.LinearLayout
import com.cic_prod.bad.R

/**
 * Allows user to choose between like/dislike
 */
class ChoiceCell(context: Context) :
    MultiChoiceView(context, R.layout.re_molecule_ircc_choice_cell) {

  override fun bindItem(item: Any?, listItem: PagingItem?) {
    super.bindItem(item, listItem)

    // Both options are added on every bind of a StatusMessage.
    if (item is StatusMessage) {
      // Only horizontal orientation available
      (this.holder as? LinearLayout)?.orientation = LinearLayout.HORIZONTAL

      // Inflate both cells
      this.addItem(FeedbackIconView(FeedbackOption.LIKE), item)
      this.addItem(FeedbackIconView(FeedbackOption.DISLIKE), item)
    }
  }

  /**
   * True when an input message follows this status message among the displayed messages
   */
  override fun accepts(item: Any?) : Boolean {
    (item as? StatusMessage)?.let { statusMessage ->
      ChatController().displayedMessages?.let { msg ->
        if (ArrayList(msg.subList(msg.indexOf(statusMessage), msg.size)).filterIsInstance<InputMessage>().isNotEmpty()) {
          // The sublist starts at the status message itself, which is not an InputMessage, so only
          // messages after it count.
          return true
        }
      }
    }

    return false
  }

  override fun lockSelected(cell: DisableableCell, chatMessage: ChatMessageItem?) {
    super.lockSelected(cell, chatMessage)

    // Notify Like/Dislike
    if (cell is FeedbackIconView) {
      // The chosen option is sent as a new InputMessage carrying the option's type.
      dispatch(InputMessage(type = cell.feedback.type))
    }
  }
}
