/*
 * Hands ReportingFragment's class and a lambda returning the reporting string to BaseActivity3.
 */
package app.ui

import com.cic_prod.bad.R

class CategoryFragment : BaseActivity3(ReportingFragment::class.java,
        { AppContext.instance.getString(R.string.common_reporting) })
