package app.ui

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

abstract class LogCategory {
    @JvmField
    val messages: LinkedBlockingQueue<String> = LinkedBlockingQueue(60)

    @JvmField
    val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.FRANCE)

    abstract fun getName(): String

    /** Keeps the message, timed, among the category's last 60 (the oldest goes first). */
    fun logInfo(message: String) {
        appendUntimed(timeFormat.format(java.util.Date()) + " " + message)
    }

    /** Keeps the message as it is, untimed, among the category's last 60 (the oldest goes first). */
    fun appendUntimed(message: Any?) {
        val text = message.toString()
        while (!messages.offer(text)) messages.poll()
    }
}
