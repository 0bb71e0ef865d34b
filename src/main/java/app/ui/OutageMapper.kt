/*
 * Turns announcement results into feed items: a successful announcement that contains an outage
 * becomes a pinned, important PromoCard with its title and message.
 */
package app.ui

object OutageMapper : Mapper<StreamResult, StreamResult> {
    override fun map(item: StreamResult): StreamResult {
        return mapOutage(item)
    }

    private fun mapOutage(result: StreamResult): StreamResult {
        var outageResult: StreamResult = result
        if (result is SuccessResponse) {
            val announcementResponse = result.response as? AnnouncementResponse
            outageResult = announcementResponse?.outageAnnouncement?.let {
                SuccessResponse(PromoCard(
                    priority = Emphasis.IMPORTANT,
                    pinUp = true,
                    title = it.title,
                    content = it.message
                ))
            } ?: SuccessResponse()
        }

        return outageResult
    }
}
