/*
 * Response data wrapping the list of notification cards that were returned.
 */
package app.ui

import java.util.ArrayList

data class NotificationsResponse(
    val notifications: ArrayList<PromoCard>
) : ResponseData() {
    override fun toString(): String = "AR(notifications=$notifications)"
}
