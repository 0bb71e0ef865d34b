package app.ui

/**
 * The callback goes unchanged to ChatMessage2, null when omitted.
 */
class LottieCard(val lottieAnimation: Int, callback: Callback? = null) : ChatMessage2(callback)
