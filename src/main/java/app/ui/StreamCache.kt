package app.ui

import android.util.LruCache
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import org.acra.ACRA
import java.util.Collections
import java.util.HashMap

object StreamCache {

  /** Java callers' handle on this object. */
  @JvmStatic
  val instance: StreamCache get() = this

  /**
   * Ends the stream when the completion subject completes (close). An error calls onError and
   * becomes a FailedResult, so subscribers get a result instead of an error.
   */
  private fun Observable<out StreamResult>.subscribeWithErrorCallback(
      completion: BehaviorSubject<Unit>?,
      onError: () -> Unit
  ): Observable<StreamResult> {
    val results = map<StreamResult> { it }.onErrorReturn {
      onError()
      FailedResult(it)
    }
    return if (completion == null) results else results.takeUntil(completion)
  }

  /**
   * Holds at most 25 shared streams. Past that the least recently used one is dropped, and the
   * next open rebuilds it.
   */
  private val lruCache = LruCache<StreamKey, Observable<out StreamResult>>(25)
  /**
   * Holds the keys managed by subscribe and close. While a key is here, a terminal result leaves
   * its completion subject for close to end.
   */
  val stateSubjects = HashMap<StreamKey, BehaviorSubject<ResultWrapper>>()
  /**
   * Synchronized because stream callbacks on worker threads write to it as well as the caller.
   */
  private val completionSubjects = Collections.synchronizedMap(HashMap<StreamKey, BehaviorSubject<Unit>>())

  fun subscribe(
      cs: CachedStream,
      sl: StreamResultListener?
  ) {

    val subScribe = synchronized(stateSubjects) {
      var subScribe = stateSubjects[cs.key]
      if (subScribe == null) {
        // A new key starts as INVALIDATED, so the notify below opens the stream at once.
        subScribe = BehaviorSubject.createDefault(ResultWrapper(RefreshState.INVALIDATED))
        stateSubjects[cs.key] = subScribe
        completionSubjects[cs.key] = BehaviorSubject.create()
      }
      subScribe
    }
    val current = subScribe.value
    current?.let { notifyListener(it, cs, sl) }

    // The BehaviorSubject replays its current value: the one handed on above is skipped (a second
    // open gave the listener each result twice), a state set since passes; each later state
    // (REFRESH, INVALIDATED...) passes on until close completes it, on the main thread
    // (AppSchedulers.computation).
    subScribe
        .observeOn(
            AppSchedulers.computation(), false, Observable.bufferSize())
        .subscribeOn(AppSchedulers.io())
        .skipWhile { it === current }
        .subscribe {
          notifyListener(it, cs, sl)
        }
  }

  private fun notifyListener(
      it: ResultWrapper,
      cs: CachedStream,
      sl: StreamResultListener?
  ) {
    // Any other state is passed to the listener as the result itself.
    when (it.result) {
      RefreshState.INVALIDATED -> openStream(cs, sl, true)
      RefreshState.INVALIDATION_LOADING -> sl?.onResult(cs.key, LoadingResult())
      else -> sl?.onResult(cs.key, it)
    }
  }

  /**
   * Wraps the stream so that the given keys are marked as loading while it is subscribed
   * and as invalidated once it ends.
   */
  fun invalidate(
      cs: CachedStream,
      others: List<StreamKey>
  ): CachedStream {
    val key = cs.key
    stateSubjects.containsKey(cs.key)
    val invalidateObservable = cs.stream
        .doOnSubscribe {
          emitState(ResultWrapper(RefreshState.INVALIDATION_LOADING), others)
        }
        .doFinally {
          // doFinally runs on completion, error and disposal, so the keys return to INVALIDATED in
          // every case.
          emitState(ResultWrapper(RefreshState.INVALIDATED), others)
        }
    return CachedStream(key, invalidateObservable)
  }

  /**
   * Wraps the stream so that the given keys are marked as invalidated after each success (not on
   * the loading state a request emits before it goes out); a failed stream leaves them as they are.
   */
  fun invalidateOnSuccess(
      cs: CachedStream,
      others: List<StreamKey>
  ): CachedStream {
    val invalidateObservable = cs.stream
        .doOnNext {
          if (it is SuccessResponse) emitState(ResultWrapper(RefreshState.INVALIDATED), others)
        }
    return CachedStream(cs.key, invalidateObservable)
  }

  fun emitState(
      it: ResultWrapper,
      others: List<StreamKey>
  ) {
    // Keys without a state subject are ignored.
    others.forEach { key ->
      synchronized(stateSubjects) { stateSubjects[key] }?.onNext(it)
    }
  }

  private fun openStream(
      cs: CachedStream,
      sl: StreamResultListener?,
      isHotStream: Boolean
  ) {
    // The lookup and the put share one lock, so two callers cannot each build and cache their own
    // copy.
    synchronized(lruCache) {
      stateSubjects.containsKey(cs.key)
      var stream = lruCache[cs.key]

      // Streams without an id are never shared, so they are rebuilt every time
      if (stream == null || cs.key.id == StreamKey.NO_ID) {

        completionSubjects[cs.key] = BehaviorSubject.create()
        // The cache operator replays every result to later subscribers, so shared callers reuse
        // one upstream subscription.
        stream = cs.stream
            .subscribeWithErrorCallback(completionSubjects[cs.key]) {
              cs.key.id
              lruCache.remove(cs.key)
            }
            .cacheWithInitialCapacity(16)
            .doOnNext {
              // A success or failure removes the stream from the cache, so the next open starts a
              // new one.
              when (it) {
                is SuccessResponse, is FailedResult -> {
                  lruCache.remove(cs.key)
                  // Keys that have a state subject are completed by close instead.
                  if (!synchronized(stateSubjects) { stateSubjects.keys.contains(cs.key) }) {
                    completionSubjects[cs.key]?.onComplete()
                    completionSubjects.remove(cs.key)
                  }
                }
                else -> {
                }
              }
            }
            .doOnComplete { lruCache.remove(cs.key) }
            .doOnError {
              cs.key.id
              lruCache.remove(cs.key)
            }

        // All NO_ID keys are equal, so caching one would hand its stream to unrelated callers.
        if (cs.key.id != StreamKey.NO_ID) {
          lruCache.put(cs.key, stream)
        }
      }

      connectStream(cs, stream, sl)
    }
  }

  private fun connectStream(
      cs: CachedStream,
      stream: Observable<out StreamResult>,
      sl: StreamResultListener?
  ) {
    var d: Disposable? = null
    val onWorker = stream.subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.computation())

    // d stays null until subscribe returns, so results delivered before then are not skipped.
    d = onWorker
        .doOnError {}
        .subscribe(
            Consumer {
              if (d?.isDisposed == true) {
                cs.key.id
                return@Consumer
              }
              // A listener exception is reported and swallowed, so it does not end the
              // subscription.
              try {
                sl?.onResult(cs.key, it)
              } catch (e: Exception) {
                cs.key.id
                ACRA.getErrorReporter().sendReport(
                    e,
                    LogLevel.ERROR,
                    "Exception in stream ${cs.key.id}"
                )
              }
            },
            {

                // Handling the error here keeps it from reaching the RxJava global error handler.
                cs.key.id
                completionSubjects[cs.key]?.onComplete()
                completionSubjects.remove(cs.key)

            }
        )

    if (sl is DisposableListener) {
      sl.setDisposable(d)
    }
  }

  fun close(cs: CachedStream) {
    // After close, the next subscribe starts again from INVALIDATED: the shared stream goes too,
    // since the completion below ends it (reused, it would complete with no result).
    synchronized(lruCache) { lruCache.remove(cs.key) }
    synchronized(stateSubjects) { stateSubjects[cs.key] }?.onComplete()
    synchronized(stateSubjects) { stateSubjects.remove(cs.key) }
    completionSubjects[cs.key]?.onComplete()
    completionSubjects.remove(cs.key)
  }

  /** Drops every shared stream, so the next open rebuilds it (the session's data is gone). */
  fun evictAll() {
    lruCache.evictAll()
  }

  fun subscribeWithoutListener(cs: CachedStream) {
    subscribe(cs, null)
  }

  fun subscribeWithDefaults(
      cs: CachedStream,
      sl: StreamResultListener? = null
  ) {
    // No state subject is created, so invalidate never reaches this listener.
    openStream(cs, sl, false)
  }

}
