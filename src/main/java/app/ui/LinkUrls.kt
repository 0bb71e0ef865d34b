/*
 * Gives a link container's full url, or an empty string when absent.
 */
package app.ui

class LinkUrls {


    companion object {

        fun getFullUrl(lc : LinkContainer?) : String {

            return lc?.link?.fullUrl ?: ""
        }

    }

}
