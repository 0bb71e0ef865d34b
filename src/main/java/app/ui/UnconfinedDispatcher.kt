/*
 * A dispatcher that always reports that no dispatch is needed. Its dispatch never runs the block;
 * it only throws for a context that lacks an UnconfinedKey.
 */
package app.ui

object UnconfinedDispatcher : Dispatcher() {

    override fun isDispatchNeeded(): Boolean = false

    override fun dispatch(context: CoroutineContext, block: java.lang.Runnable) {
        // Only a context carrying an UnconfinedKey may be dispatched here
        if (context[UnconfinedKey.KEY] == null) throw UnsupportedOperationException(
            "Dispatchers.Unconfined.dispatch function can only be used by the yield function. " +
                "If you wrap Unconfined dispatcher in your code, make sure you properly delegate " +
                "isDispatchNeeded and dispatch calls."
        )
    }

    override fun toString(): String = "Unconfined"
}
