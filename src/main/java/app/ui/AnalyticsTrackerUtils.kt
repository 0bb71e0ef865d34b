package app.ui

import android.content.Context
import java.io.Serializable

object AnalyticsTrackerUtils {
    val cards: MutableList<AnalyticsCard> = arrayListOf()

    data class AnalyticsCard(
        val type: AnalyticsCardType,
        val parameters: Map<String, String>,
        val userProperty: Map<String, String>,
        val date: String = CalendarDate().format(TimeFormatter())
    ) : Serializable {

        fun getDetailsText(): String {
            var detailsText = ""
            // Copying keeps parameters untouched while collectAndRemove deletes from the copy.
            // E.g. {extra=x, category=, action=tap} gives "action : tap", "extra : x".
            detailsText += collectAndRemove(LinkedHashMap(parameters), type.detailSortingList).joinToString("\n") + " \n\n"
            detailsText += userProperty.map { "${it.key} : ${it.value}" }.joinToString("\n")
            return detailsText
        }

        fun getMailText(): String {
            var mailText = type.type + " " + date + " \n"
            mailText += getDetailsText()
            return mailText
        }

        fun getDescription(): String {
            return collectEntriesFor(parameters, type.descriptionSortingList).joinToString("\n")
        }

    }

    enum class AnalyticsCardType(val type: String, val detailSortingList: ArrayList<String>, val descriptionSortingList: ArrayList<String>) {
        ANALYTICS_INTERACTION("interaction", arrayListOf("category", "action", "label", "space", "subspace", "screen_name"), arrayListOf("category", "action", "label")),
        ANALYTICS_SCREENVIEW("screenview", arrayListOf("space", "subspace", "screen_name"), arrayListOf("space", "subspace", "screen_name"))
    }

    private val notificationManager = AppHelpers.getContext().getSystemService(Context.NOTIFICATION_SERVICE)
    val parameterLabels = hashMapOf<String, String>()

    /**
     * The cast holds because cards is built with arrayListOf; callers get the live list, not a
     * copy.
     */
    fun getCardList() = cards as ArrayList<AnalyticsCard>

    /**
     * This method take a Map object and transform each one Map.Entry in a String where key and value are separated by a colon
     */
    private fun joinEntries(map: Map<String, String>): List<String> {
        return map.entries.flatMap {
            listOf("${it.key} : ${it.value}")
        }
    }

    /**
     * This method group data with the same category in a string and return a List of String with all string collected
     */
    fun collectEntriesFor(map: Map<String, String>, list: List<String>): List<String> {
        return list.flatMap { key ->
            if (!map[key].isNullOrEmpty()) {
                val removedParameter = map.filter { it.key == key }
                joinEntries(removedParameter)
            } else {
                listOf()
            }
        }
    }

    /**
     * This method group data with the same category in a string, remove data from the original map, append the remaining entries and return a List of String with all string collected
     */
    fun AnalyticsTrackerUtils.collectAndRemove(map: MutableMap<String, String>, list: List<String>): List<String> {
        var removedParameter: Map<String, String>
        val resList = arrayListOf<String>()

        list.forEach { key ->
            if (map[key] != null) {
                // An empty value is neither printed nor kept, yet the key is still removed so it
                // is not appended below.
                if (map[key] != "") {
                    removedParameter = map.filter { it.key == key }
                    resList.addAll(joinEntries(removedParameter))
                }
                map.remove(key)
            }
        }

        // Leftover keys follow in the copy's insertion order, including ones with empty values.
        resList.addAll(joinEntries(map))
        return resList
    }

}
