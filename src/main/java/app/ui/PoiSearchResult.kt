/*
 * Response data holding the list of branches found, null until set.
 */
package app.ui

import java.util.ArrayList

class PoiSearchResult : ResponseData() {

    @JvmField
    var pois: ArrayList<Branch>? = null
}
