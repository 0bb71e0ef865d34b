/*
 * KeyValueRowView variant that only supplies the simple list layout.
 */
package app.ui

import android.content.Context
import com.cic_prod.bad.R

internal class SimpleListCell(context: Context) : KeyValueRowView(context) {

    override fun getLayoutResId() = R.layout.re_molecule_list_simple
}
