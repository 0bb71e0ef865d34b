package app.ui

import io.reactivex.Observable

/**
 * With the default key, the stream is never cached or shared.
 */
open class CachedStream constructor(
    var key: StreamKey = StreamKey(StreamKey.NO_ID),
    val stream: Observable<out StreamResult>,
    private val hot: Boolean = true
) {
  /** The source itself, as the notification feed reads a repository's stream. */
  val observable: Observable<out StreamResult> get() = stream

  /** The stream's results as an Observable (the hot stream when the key is shared). */
  fun toObservable(): Observable<StreamResult> = getHotStream().map { it }

  fun getHotStream(): Observable<out StreamResult> {
    return if (key.id == StreamKey.NO_ID || !hot) stream else
      Observable.create {
        StreamCache.subscribeWithDefaults(this, object : StreamResultListener {
          override fun onResult(
              key: StreamKey,
              streamResult: StreamResult
          ) {
            it.onNext(streamResult)
          }

        })
      }
  }
}
