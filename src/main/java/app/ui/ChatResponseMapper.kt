/*
 * Converts chat server responses into chat list items and sends analytics events for them.
 * toChatItems maps each response entry by its subtype and tracks one event for each kind of item
 * it builds. toMessages keeps only incoming or technical messages that are not already shown.
 * trackScreen and trackEvent build the event map that is passed to AnalyticsTracker3.
 */
package app.ui

import com.cic_prod.bad.R

import java.util.Locale

class ChatResponseMapper {
    companion object {
        /**
         * Items are appended in entry order, and one entry can produce several of them: an
         * optional text item, one escalation item, one item for each other link, and a feedback
         * item. A null response list gives an empty list.
         */
        fun toChatItems(
            messageActions: Callback?,
            message: MessagesResponse
        ): ArrayList<ChatMessageItem> {
            val chatItems = ArrayList<ChatMessageItem>()
            message.response?.forEach { item ->
                when (item.subtype) {
                    MessageType.CHOICE -> {
                        trackEvent(AppContext.instance.getString(R.string.analytics_action_choice))
                        chatItems.add(ChoiceMessage(messageActions, item.text, item.choices))
                    }
                    MessageType.SUGGESTION -> {
                        trackEvent(AppContext.instance.getString(R.string.analytics_action_suggestion))
                        // Suggestions reuse ChoiceMessage and differ from choices only by the
                        // extra fourth argument.
                        chatItems.add(ChoiceMessage(messageActions, item.text, item.choices, -5507))
                    }
                    else -> {
                        // Escalation links only count while no other link came before them
                        val escalationLinks = ArrayList<ChatLink>()
                        val otherLinks = ArrayList<ChatLink>()
                        // For links [ESCALATION, OTHER, ESCALATION], this gives one escalation
                        // link and two other links, because the last escalation link comes after a
                        // non-escalation link.
                        item.links?.forEach { link ->
                            if (link.type == ChatEntryPoint.ESCALATION && otherLinks.isEmpty()) {
                                escalationLinks.add(link)
                            } else {
                                otherLinks.add(link)
                            }
                        }
                        // When there are escalation links, the text travels inside the
                        // EscalationMessage, so no separate text item is added.
                        if (item.text != null && escalationLinks.isEmpty()) {
                            chatItems.add(TypedMessage(messageActions, item.text, item.subtype))
                        }
                        if (escalationLinks.isNotEmpty()) {
                            chatItems.add(EscalationMessage(messageActions, item.text, escalationLinks))
                            trackEvent(AppContext.instance.getString(R.string.analytics_action_escalation))
                        }
                        if (otherLinks.isNotEmpty()) {
                            chatItems.addAll(otherLinks.map { link ->
                                trackEvent(AppContext.instance.getString(R.string.analytics_action_link))
                                LinkMessage(messageActions, link.label, link)
                            })
                        }
                        // useFeedback is nullable, so only an explicit true adds the feedback
                        // item.
                        if (item.useFeedback == true) {
                            chatItems.add(StatusMessage(messageActions))
                        }
                    }
                }

                // Track answers that are the same as the default response
                val text = item.text?.lowercase(Locale.getDefault())
                val defaultText = item.defaultResponse?.text?.lowercase(Locale.getDefault())
                // The comparison ignores case under the default locale. When both texts are null
                // they compare equal, but the let below sends nothing because item.text is null.
                if (text == defaultText) {
                    item.text?.let { responseText ->
                        AnalyticsTracker3.sendEvent(
                            AppContext.instance.getString(R.string.analytics_category_default_response),
                            AppContext.instance.getString(R.string.analytics_action_default_response),
                            responseText,
                            AppContext.instance.getString(R.string.analytics_screen_name_chat),
                            AppContext.instance.getString(R.string.analytics_category_chat),
                            AppContext.instance.getString(R.string.analytics_subspace_chat)
                        )
                    }
                }
            }
            return chatItems
        }

        fun toMessages(
            messageActions: Callback?,
            list: ArrayList<MessagesResponse>,
            oldMessages: ArrayList<ChatMessageItem>?
        ): List<ChatMessageItem> {
            // A null oldMessages filters nothing by id. Each candidate scans every old item, so
            // the cost grows with the size of both lists.
            return list.filter {
                (it.type == MessageType.INCOMING || it.type == MessageType.TECHNICAL)
                        && !(oldMessages
                    ?.any { messages -> messages.id == it.id }
                    ?: false)
            }.map { message ->
                TypedMessage(
                    messageActions,
                    message.text,
                    message.type,
                    message.id
                )
            }
        }

        fun trackScreen(action: String, label: String?) {
            // If the entry is null or a key is missing, the undefined screen name string is used
            // instead, for space and subspace as well.
            val place = ChatController().getAnalyticsEntry()

            val place_screen_name =
                place?.get("screen_name") ?: AppContext.instance.getString(
                    R.string
                        .analytics_screen_name_undefined
                )

            // label may be null here, in which case it is left out of the event.
            trackEvent(
                action,
                label,
                place_screen_name,
                place?.get("space") ?: AppContext.instance.getString(
                    R.string
                        .analytics_screen_name_undefined
                ),
                place?.get("subspace") ?: AppContext.instance.getString(
                    R.string
                        .analytics_screen_name_undefined
                )
            )
        }

        /**
         * label is added only when it is non-null. A null screen, space or subspace falls back to
         * the chat screen name, chat category or chat subspace string.
         */
        fun trackEvent(
            action: String,
            label: String? = null,
            screen: String? = null,
            space: String? = null,
            subSpace: String? = null
        ) {
            // Track event
            val eventMap = HashMap<String, String>()
            eventMap["category"] = AppContext.instance.getString(R.string.analytics_category_chat)
            eventMap["action"] = action
            if (label != null) {
                eventMap["label"] = label
            }
            eventMap["screen_name"] =
                screen ?: AppContext.instance.getString(R.string.analytics_screen_name_chat)
            eventMap["space"] =
                space ?: AppContext.instance.getString(R.string.analytics_category_chat)
            eventMap["subspace"] =
                subSpace ?: AppContext.instance.getString(R.string.analytics_subspace_chat)
            AnalyticsTracker3.trackInteraction(eventMap)
        }
    }

}
