package app.ui

import java.io.IOException

/**
 * A request that has been prepared for execution and can be canceled.
 */
interface Call : Cloneable {
    /** Returns the request that started this call. */
    fun request(): HttpRequest

    /**
     * Runs the request and returns its response.
     *
     * @throws IOException if the request could not be executed.
     */
    @Throws(IOException::class)
    fun execute(): HttpResponse

    /**
     * Schedules the request to be executed later; the outcome is reported to [callback].
     */
    fun enqueue(callback: Callback)

    /** Cancels this call. */
    fun cancel()

    /**
     * Returns true if this call has been [canceled][cancel].
     */
    fun isCanceled(): Boolean


    /**
     * Factory for creating new calls.
     */
    interface Factory {
        /**
         * Builds a Call for request; nothing runs until execute or enqueue is called on it.
         */
        fun newCall(request: HttpRequest): Call
    }
}
