/*
 * Holds one set of PFM filter choices; card is the only field that can be reassigned.
 */
package app.ui

import com.e_i.bad.bo.pfm.RePfmCategory
import com.ei.containers.Date

data class PfmFilterState(
    val account: OperationFilter?,
    val position: Int?,
    val dateStart: Date?,
    val dateEnd: Date?,
    var card: ChartGrouping?,
    val category: RePfmCategory?,
)
