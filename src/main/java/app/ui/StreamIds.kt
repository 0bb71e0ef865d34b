/*
 * Groups a price-formatting helper with private stream-identifier string constants.
 */
package app.ui

object StreamIds {

    /**
     * Renvoie le prix au formattage local
     */
    fun formatPrice(price: Double): String {
        // Delegates to whatever formatter PriceFormatter.getFormatter returns, so the locale rules
        // come from there.
        return PriceFormatter.getFormatter().format(price)
    }

    private const val POIS_STREAM_ID = "POIS_STREAM_ID"
    private const val POIS_FILTERED_STREAM_ID = "POIS_FILTERED_STREAM_ID"
    private const val POIS_UPDATE_STREAM_ID = "POIS_UPDATE_STREAM_ID"
    private const val BRANCH_DETAIL_STREAM_ID = "BRANCH_DETAIL_STREAM_ID"
    private const val POIS_SEARCH_STREAM_ID = "POIS_SEARCH_STREAM_ID"

}
