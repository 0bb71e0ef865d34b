/*
 * Renders a client-sent InputMessage: LIKE and DISLIKE types show a matching feedback icon, any
 * other type hides it, and a resend error block appears when the message has a send issue. A click
 * on the message holder then dispatches the same message again, but only while that error block is
 * visible.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

/**
 * View for client messages
 */
class ClientMessageView(context: Context) :
    ChatMessageView(context, R.layout.re_molecule_ircc_client_message){
  private val feedbackImage: ImageView = findViewById(R.id.feedbackImage)
  private val resendErrorMessage: ViewGroup = findViewById(R.id.resendErrorMessage)

  /**
   * Every branch sets the icon and error visibility explicitly, so a view rebound to another
   * message keeps no state from the previous one.
   */
  override fun bindItem(item: Any?, listItem: PagingItem?) {
    super.bindItem(item, listItem)

    if (item is InputMessage) {
      val message = item as InputMessage

      when (message.type) {
        MessageType.LIKE -> {
          // Display feedback icon
          val drawable = ContextCompat.getDrawable(context,
              R.drawable.re_ic_ircc_positive_feedback)
          // If the drawable cannot be resolved, the icon is hidden rather than left showing an
          // older image.
          if (drawable == null) {
            this.feedbackImage.visibility = View.GONE
          } else {
            this.feedbackImage.visibility = View.VISIBLE
            this.feedbackImage.setImageDrawable(drawable)
          }
        }
        MessageType.DISLIKE -> {
          // Display feedback icon
          val drawable = ContextCompat.getDrawable(context,
              R.drawable.re_ic_ircc_negative_feedback)
          if (drawable == null) {
            this.feedbackImage.visibility = View.GONE
          } else {
            this.feedbackImage.visibility = View.VISIBLE
            this.feedbackImage.setImageDrawable(drawable)
          }
        }
        else -> {
          this.feedbackImage.visibility = View.GONE
        }
      }

      // Display error message related to this message
      this.resendErrorMessage.visibility =
          if (!message.hasSendIssue)
            View.GONE
          else
            View.VISIBLE


      // Handle click for this view
      this.messageHolder?.setOnClickListener {
        // Resend only when sending failed
          if (this.resendErrorMessage.visibility == View.VISIBLE)
            // Visibility is read at click time, so the check follows the latest bind; a message
            // whose hasSendIssue is false is never dispatched from here.
            dispatch(item)
      }
    }
  }

  override fun backgroundFor(chatResources : ChatResources?): Int? = chatResources?.clientMessageBackground
}
