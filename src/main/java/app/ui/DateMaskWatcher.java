/*
 * Marks separator positions in date input text with SlashSuffixSpan. The marks are recomputed from
 * scratch after each edit.
 */
package app.ui;

import android.text.Editable;

public final class DateMaskWatcher extends TextWatcherBase {
    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null) {
            // All existing separator spans are removed first, so repeated edits don't pile up
            // spans or leave them on shifted characters.
            for (SlashSuffixSpan slashSeparatorSpan : editable.getSpans(0, editable.length(), SlashSuffixSpan.class)) {
                editable.removeSpan(slashSeparatorSpan);
            }
            // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The index 6 character is marked
            // only once an eighth character exists, so "01012024" marks index 6 but "0101202" does
            // not.
            if (editable.length() > 7) {
                editable.setSpan(new SlashSuffixSpan(), 6, 7, 33);
            }
            // In the same way, "0101" marks index 2 and "010" marks nothing.
            if (editable.length() > 3) {
                editable.setSpan(new SlashSuffixSpan(), 2, 3, 33);
            }
        }
    }

}
