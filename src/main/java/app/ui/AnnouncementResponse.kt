/*
 * Response data whose only payload is an optional outage announcement.
 */
package app.ui

data class AnnouncementResponse(
    val outageAnnouncement: Announcement? = null
) : ResponseData() {
    override fun toString(): String = "AX(outageAnnouncement=$outageAnnouncement)"
}
