package app.ui

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The Rx schedulers the streams run on. */
object AppSchedulers {
    /** Blocking work (requests, disk). */
    @JvmStatic
    fun io(): Scheduler = Schedulers.io()

    /** The main thread: where StreamCache delivers results, since the listeners change views. */
    @JvmStatic
    fun computation(): Scheduler = AndroidSchedulers.mainThread()

    /** Requests started off the caller's thread. */
    @JvmStatic
    fun background(): Scheduler = Schedulers.io()

    /** Timers and debouncing. */
    @JvmStatic
    fun scheduler(): Scheduler = Schedulers.computation()

    /** One thread per stream, for streams that must run side by side. */
    @JvmStatic
    fun concurrent(): Scheduler = Schedulers.newThread()
}
