package app.ui

/**
 * The callback goes unchanged to ChatMessageItem, null when omitted.
 */
class LottieCard(val lottieAnimation: Int, callback: Callback? = null) : ChatMessageItem(callback)
