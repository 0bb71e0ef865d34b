/*
 * Dispatches blocks by posting them to an Android Handler, in a normal and an immediate flavour
 * that share the handler and name. Each normal instance builds its immediate twin during init,
 * while the immediate one points _immediate at itself, which ends the recursion. The immediate
 * flavour skips dispatch when the caller is already on the handler's looper. Equality compares
 * handler identity and flavour.
 */
package app.ui

import android.os.Looper

class HandlerDispatcher private constructor(
    private val handler: android.os.Handler,
    private val name: String?,
    private val immediate: Boolean
) : MainDispatcher() {
    @Volatile
    private var _immediate: HandlerDispatcher? = if (immediate) this else null

    init {
        // the immediate variant refers to itself, any other one creates it right away
        if (_immediate == null)
            _immediate = HandlerDispatcher(handler, name, true)
    }

    constructor(handler: android.os.Handler, name: String?) : this(handler, name, false)

    override fun isDispatchNeeded(): Boolean =
        !immediate || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun toString(): String =
        name?.let { if (immediate) "$it [immediate]" else it } ?: handler.toString()

    override fun equals(other: Any?): Boolean =
        other is HandlerDispatcher && other.handler === handler && other.immediate == immediate
    override fun hashCode(): Int = System.identityHashCode(handler)
}
