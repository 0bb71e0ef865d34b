package app.ui

import android.content.Context
import android.widget.TextView
import com.cic_prod.bad.R

class QuestionCell(context: Context) : CellView(context, R.layout.re_molecule_advisor_cell) {
    private val infoView: TextView = findViewById(R.id.info)

    override fun bindItem(payload: Any?, item: PagingItem?) {
        // The payload must be a NamedLink (QuestionList's questions). Only the info view of the shared layout is filled.
        val link = payload as NamedLink
        infoView.text = link.title
    }
}
