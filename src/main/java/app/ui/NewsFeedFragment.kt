package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

/**
 * Home's news/notifications area (added into notifications_holder by HomeActivity): the cards of
 * NotificationFeed's stream, each a NotificationView; a tap opens the card's link.
 */
class NewsFeedFragment : Fragment(), StreamResultListener {

    private val feed = NotificationFeed()
    private val stream by lazy { feed.buildNotificationStream() }
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            list = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StreamCache.subscribe(stream, this)
    }

    /** Only a success changes the list; loading and failures leave it as it is. */
    override fun onResult(key: StreamKey, streamResult: StreamResult) {
        val cards = ((streamResult as? SuccessResponse)?.response as? NotificationsResponse)?.notifications ?: return
        val holder = list ?: return
        holder.removeAllViews()
        for (card in cards) {
            val impls = Impls(card.type ?: NoticeType.DEFAULT, false, !card.actions.isNullOrEmpty(), true, card.title != null)
            val cardView = NotificationView(holder.context, impls)
            cardView.bindItem(card, null)
            // The card's content takes the tap (BaseItemView applies its own listener only on a list bind).
            if (card.isClickable()) (cardView.getChildAt(0) ?: cardView).setOnClickListener { card.startLink(it.context) }
            holder.addView(cardView)
        }
        feed.tagNotifications(cards)
    }

    override fun onDestroyView() {
        StreamCache.close(stream)
        list = null
        super.onDestroyView()
    }

    companion object {
        /** Fragment tag; PromoCard also uses it as the title key of its notification template. */
        const val TAG = "NewsFeedFragment"
    }
}
