package app.ui

import io.reactivex.Observable

/** A request's result stream (its asObservable), under the names the repositories call it by. */
fun ReactiveStreamWebService.observe(): Observable<StreamResult> = asObservable()

fun ReactiveStreamWebService.toObservable(): Observable<StreamResult> = asObservable()

val ReactiveStreamWebService.toObservable: Observable<StreamResult>
    get() = asObservable()

/** A keyed stream's own source (what the splash zips with its other start checks). */
fun CachedStream.asObservable(): Observable<out StreamResult> = stream
