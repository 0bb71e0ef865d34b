package app.ui

import io.reactivex.functions.BiFunction

/** RxJava's two-source combiner (zip, combineLatest) with [combine] as its apply. */
interface Combiner<T1, T2, R> : BiFunction<T1, T2, R> {
    fun combine(t1: T1, t2: T2): R

    override fun apply(t1: T1 & Any, t2: T2 & Any): R & Any = combine(t1, t2)!!
}
