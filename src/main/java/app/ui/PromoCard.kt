/*
 * Serializable card model whose flags drive display and whose links open screens. Opening the card
 * or one of its actions builds an intent with SpidLoadingActivity3.newIntent, starts it, then logs
 * a tap. Display and tap logging both go through tagNotification, which builds a sub-label that
 * depends on fromGame and sends it with the card's position to AnalyticsTracker3.
 */
package app.ui

import android.content.Context
import java.io.Serializable

data class PromoCard(
    val id: String? = null,
    val type: NoticeType? = NoticeType.DEFAULT,
    val priority: Emphasis? = Emphasis.DEFAULT,
    var isNative: Boolean? = false,
    val isNew: Boolean? = false,
    val date: SmartDate? = null,
    val shouldDisplayDate: Boolean? = date != null,
    val title: String? = null,
    val content: String? = null,
    val amount: String? = null,
    val percentageProgress: Double? = null,
    val percentageTitle: String? = null,
    val analytics: ArrayList<Analytic>? = null,
    val link: LinkItem? = null,
    val feedbackLink: LinkItem? = null,
    val image: Int? = null,
    val backgroundImage: String? = null,
    val shouldOverrideTemplateLimits: Boolean? = false,
    var fromGame: Boolean? = false,
    val actions: ArrayList<LinkEntry>? = null,
    val hasBeenInteractedWith: Boolean? = false,
    var hasConstrainedHeight: Boolean? = false,
    val reference: String? = null,
    var position: Int? = null,
    val pinUp: Boolean? = false,
    val dismissable: Boolean? = false,
) : Serializable {
    fun isNativeTrue(): Boolean {
        return isNative == true
    }

    fun isImportant(): Boolean {
        return priority == Emphasis.IMPORTANT
    }

    fun isExposed(): Boolean {
        return priority == Emphasis.EXPOSED
    }

    fun isHighPriority(): Boolean {
        // A new card counts as high priority even when its priority is DEFAULT.
        return priority == Emphasis.IMPORTANT || isNew == true
    }

    fun isClickable(): Boolean {
        return getMainLink() != null
    }

    fun startLink(context: Context) {
        getMainLink()?.let {
            val feedbackLink = feedbackLink
            SpidLoadingActivity3.newIntent(context, it, feedbackLink = feedbackLink).also { context.startActivity(it) }

        }
        // The tap is logged even when there is no usable link and nothing was started.
        tagTapped()
    }

    fun startAction(context: Context, action: LinkEntry) {
        action.link?.let {
            val feedbackLink = action.feedbackLink
            SpidLoadingActivity3.newIntent(context, it, feedbackLink = feedbackLink).also { context.startActivity(it) }

        }
        tagTapped(action.title)
    }

    private fun getMainLink(): LinkItem? {
        // If link is null, the link of the only action is used; with zero or several actions there
        // is none. If link is set but its url is null or empty, the result is null and actions are
        // not tried, so isClickable is false.
        return (link ?: actions?.singleOrNull()?.link).takeUnless { it?.url.isNullOrEmpty() }
    }

    fun tagDisplay() {
        tagNotification(App.context.getString(2131821157))
    }

    private fun tagTapped(actionTitle: String? = null) {
        tagNotification(App.context.getString(2131821182), actionTitle)
    }

    private fun tagNotification(action: String, actionTitle: String? = null) {
        val subLabel = if (fromGame == true) {
            val titleValue = actionTitle?.let { " | $it" } ?: ""
            "${getReferenceType()}$title$titleValue | $id"
        } else {
            TextTemplate(App.context.getString(2131821288)).put(NewsFeedFragment.TAG, title.orEmpty()).format().toString()
        }
        // A null position is sent as the text "null".
        logInteractionWithPosition(action, subLabel, position.toString())
    }

    // Hashes a subset of the fields; equals still compares all of them.
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (if (fromGame == true) 1 else 0)
        result = 31 * result + (if (isNative == true) 1 else 0)
        result = 31 * result + (if (isNew == true) 1 else 0)
        result = 31 * result + (if (shouldDisplayDate == true) 1 else 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    private fun getReferenceType(): String {
        // Keeps the text before the first '-' and appends '_': "abc-def" becomes "abc_", and "abc"
        // becomes "abc_". A null reference gives "".
        return reference?.split('-')?.firstOrNull()?.plus("_").orEmpty()
    }

    private fun logInteractionWithPosition(action: String, subLabel: String, position: String) {
        val params = AnalyticsTracker3.buildEventParams(
            App.context.getString(2131821286),
            action,
            subLabel,
            App.context.getString(2131821449),
            App.context.getString(2131821536)
        )
        params["position"] = position
        AnalyticsTracker3.trackInteraction(params)
    }
}
