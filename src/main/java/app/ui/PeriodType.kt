/*
 * Lists one-month, three-month and custom periods, each tied to the string resource id of its
 * title.
 */
package app.ui

import com.cic_prod.bad.R

/**
 * Period types with their title resource
 */
enum class PeriodType(val periodTitleId: Int) {
    ONE_MONTH(R.string.pfm_all_operations_periods_typeoneMonth),
    THREE_MONTHS(R.string.pfm_all_operations_periods_type3Months),
    CUSTOM(R.string.pfm_all_operations_periods_customPeriod)
}
