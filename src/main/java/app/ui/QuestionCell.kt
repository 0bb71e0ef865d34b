package app.ui

import android.content.Context
import android.widget.TextView
import com.cic_prod.bad.R

class QuestionCell(context: Context) : CellView(context, R.layout.re_molecule_advisor_cell) {
    private val infoView: TextView = findViewById(R.id.info)

    override fun bindItem(payload: Any?, item: PagingItem) {
        // The payload must be a Question. Only the info view of the shared layout is filled.
        val link = payload as Question
        infoView.text = link.title
    }
}
