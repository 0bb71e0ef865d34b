package app.ui

import io.reactivex.functions.Function

/** A stream mapping step: implementors write [map]; as an Rx [Function] it goes into map/flatMap. */
interface Mapper<T, R> : Function<T, R> {
    fun map(item: T): R

    override fun apply(item: T & Any): R = map(item)
}
