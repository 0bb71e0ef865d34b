package app.ui

import android.text.Editable

/**
 * Regroups an input's text into blocks of [groupSize] characters separated by one space ("FR76
 * 3000 6000 ..."), as typed. [maxLength] counts the characters without spaces; text beyond it is
 * cut. The cursor goes to the end after a rewrite.
 */
class MaskTextWatcher(
    private val item: FormInputItem,
    private val groupSize: Int,
    private val maxLength: Int? = null
) : TextWatcherBase() {

    override fun afterTextChanged(s: Editable) {
        var raw = s.toString().replace(" ", "")
        maxLength?.let { if (raw.length > it) raw = raw.substring(0, it) }
        val grouped = raw.chunked(groupSize).joinToString(" ")
        // The rewrite calls this watcher again; the regrouped text is then unchanged and stops here.
        if (grouped != s.toString()) {
            item.editText?.let {
                it.setText(grouped)
                it.setSelection(grouped.length)
            }
        }
    }
}
