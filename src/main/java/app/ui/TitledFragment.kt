/*
 * Activity that hosts DocumentListFragment with the localized documents title.
 */
package app.ui

import com.cic_prod.bad.R

class TitledFragment : SingleFragmentActivity4(DocumentListFragment::class.java, { AppContext.instance.getString(R.string.ui_documents) })
