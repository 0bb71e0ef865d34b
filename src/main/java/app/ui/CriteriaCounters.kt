package app.ui

import java.io.Serializable

/**
 * The operation search criteria the server offers (accounts, states, natures, sort orders, amount
 * and date bounds); AppSession keeps the last ones.
 */
class CriteriaCounters : Serializable {
    var listeIban: ArrayList<IbanCriterion>? = null
    var listeEtat: ArrayList<EtaStatus>? = null
    var listeNature: ArrayList<CheckData>? = null
    var listeLibelleTri: ArrayList<SortOption>? = null
    var mntMin: String? = null
    var mntMax: String? = null
    var datMin: String? = null
    var datMax: String? = null
    /** The overall count; null when the answer gave none or an unreadable one. */
    var total: Int? = null
    var datMinAff: String? = null
    var datMaxAff: String? = null
    var mntMinAff: String? = null
    var mntMaxAff: String? = null
}
