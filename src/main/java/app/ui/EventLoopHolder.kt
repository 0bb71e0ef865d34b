/*
 * Keeps one event loop per thread in a ThreadLocal. currentOrNoLoop creates and caches a
 * ThreadEventLoop for the calling thread on first use, and clear or set replace that thread's
 * entry.
 */
package app.ui

object EventLoopHolder {
    private val eventLoop = ThreadLocal<EventLoop?>()

    @JvmStatic
    fun currentOrNoLoop(): EventLoop {
        var eventLoop = EventLoopHolder.eventLoop.get()
        if (eventLoop==null) {
            eventLoop = ThreadEventLoop(Thread.currentThread())
            eventLoop.let { EventLoopHolder.eventLoop.set(it) }
        }
        return eventLoop
    }

    @JvmStatic
    fun clear() {
        eventLoop.set(null)
    }

    @JvmStatic
    fun set(value: EventLoop?) = eventLoop.set(value)


}
