/*
 * Pairs each feedback choice with an icon, a tint color resource and its matching MessageType.
 */
package app.ui

import com.cic_prod.bad.R

/**
 * The JvmName annotation keeps the Java getter named getType.
 */
enum class FeedbackOption(val drawableRes: Int, val tint: Int, @get:JvmName("getType") val type: MessageType) {
    LIKE(
        R.drawable.re_ic_ircc_positive_feedback,
        R.color.re_blue,
        MessageType.LIKE
    ),

    DISLIKE(
        R.drawable.re_ic_ircc_negative_feedback,
        R.color.re_text_soft_blue,
        MessageType.DISLIKE
    ),
}
