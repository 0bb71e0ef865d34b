/*
 * Shows text written with BBCode-style tags: every setText call runs the text through
 * BBCodeParser, strips the tags, and reapplies each parsed tag as an Android span on the plain
 * text. Span positions come from the parser and index into parser.plainText, not into the original
 * text. Text without tags passes through unchanged, and tag types with no case below are ignored,
 * which leaves their text unstyled.
 */
package app.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView
import com.e_i.bad.views.common.bbcode.BADTypefaceTextAppearanceSpan

class RichTextView(
    context: Context,
    attrs: AttributeSet,
) : BADTextView(context, attrs) {
    /**
     * Overrides the two-argument setText that TextView's other setText overloads lead into, so
     * tags are parsed wherever text is set.
     */
    override fun setText(
        text: CharSequence?,
        type: TextView.BufferType,
    ) {
        // Null is handed straight to TextView, which shows it as empty.
        if (text == null) {
            super.setText(text, type)
            return
        }

        val parser = BBCodeParser(text)
        val spans = parser.spans

        // With no tags the original text is kept together with any spans it carries; a
        // SpannableString gets a spannable buffer and anything else a normal one, whatever type
        // the caller asked for.
        if (spans.isEmpty()) {
            super.setText(text, (text as? SpannableString)?.let { TextView.BufferType.SPANNABLE } ?: TextView.BufferType.NORMAL)
            return
        }

        val plainText = SpannableString(parser.plainText)

        for (span in spans) {
            // Spans with no tag type, or with a start after their end, are skipped; a start equal
            // to the end is still applied as an empty range.
            if (span.tagType == null || span.start > span.end) {
                continue
            }

            // Every span here uses SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either boundary
            // is not pulled into the style.
            when (span.tagType) {
                BBCodeParser.BBTagType.BOLD,
                BBCodeParser.BBTagType.EMPHASIS,
                -> plainText.setSpan(
                    BADTypefaceTextAppearanceSpan(context, R.style.TextAppearance_App_Quaternary_Semibold),
                    span.start,
                    span.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // A colour tag is matched by comparing its value with four TextColor entries; any
                // other value leaves the range unstyled.
                BBCodeParser.BBTagType.COLOR ->
                    if (span.value == BBCodeParser.TextColor.NEGATIVE.color) {
                        plainText.setSpan(BADTypefaceTextAppearanceSpan(context, R.style.TextAppearance_App_Negative), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else if (span.value == BBCodeParser.TextColor.POSITIVE.color) {
                        plainText.setSpan(BADTypefaceTextAppearanceSpan(context, R.style.TextAppearance_App_Positive), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else if (span.value == BBCodeParser.TextColor.DARK.color) {
                        plainText.setSpan(BADTypefaceTextAppearanceSpan(context, R.style.TextAppearance_App_Tertiary), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else if (span.value == BBCodeParser.TextColor.LIGHT.color) {
                        plainText.setSpan(BADTypefaceTextAppearanceSpan(context, R.style.TextAppearance_App_Quinary_Semibold), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                BBCodeParser.BBTagType.UNDERLINED -> plainText.setSpan(UnderlineSpan(), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                BBCodeParser.BBTagType.STRONG -> plainText.setSpan(BADTypefaceTextAppearanceSpan(context, R.style.TextAppearance_App_Quinary), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                BBCodeParser.BBTagType.ITALICIZED -> plainText.setSpan(BADTypefaceTextAppearanceSpan(context, R.style.TextAppearance_App_Secondary_Italic), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                BBCodeParser.BBTagType.IMAGE -> {
                    val subText = plainText.subSequence(span.start, span.end).toString()
                    val drawable =
                        if (subText.startsWith(
                                "local://",
                                ignoreCase = false
                            )
                        ) {
                            val resId =
                                ResourceLookup.getDrawableId(
                                    context,
                                    subText.removePrefix("local://")
                                )
                            // A resource id of 0 is treated as not found.
                            if (resId != 0) {
                                CachedDrawableSpan(context, resId)
                            } else {
                                null
                            }
                        } else {
                            null
                        }

                    plainText.setSpan(drawable ?: CachedDrawableSpan(context, R.drawable.transparent), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Alert text gets both a foreground colour and a red_warning background over the
                // same range.
                BBCodeParser.BBTagType.ALERT -> {
                    plainText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, 2131100099)), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    plainText.setSpan(BackgroundColorSpan(ContextCompat.getColor(context, R.color.red_warning)), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> { }
            }

        }

        // The SPANNABLE buffer type keeps the spans applied above.
        super.setText(plainText, TextView.BufferType.SPANNABLE)
    }

}
