package app.ui

import java.io.IOException

/**
 * Supplies a follow-up request for a response, or null when there is none.
 */
fun interface Interceptor {
    @Throws(IOException::class)
    fun intercept(chain: Route?, response: HttpResponse): HttpRequest?

    companion object {
        // @JvmField exposes NONE to Java as a static field rather than through a getter.
        @JvmField
        val NONE: Interceptor = NullInterceptor()

        init {
            // Created eagerly when this interface is initialized.
            SharedHandler()
        }

        // Returns null for every response, meaning no follow-up request is supplied.
        private class NullInterceptor : Interceptor {
            override fun intercept(chain: Route?, response: HttpResponse): HttpRequest? {
                return null
            }
        }
    }
}
