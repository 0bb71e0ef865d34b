/*
 * Timetable row that passes a title and an optional time into the branch timetable layout.
 */
package app.ui

import com.cic_prod.bad.R

class BranchTimeTableView(timetableTitle: String, time: String?) : BaseElementItem(
    R.layout.re_molecule_branch_time_table,
    timetableTitle, time
)
