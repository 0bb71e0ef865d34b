package app.ui

/** Short name of kotlin.jvm.internal.Lambda, the base class of compiled lambdas (constructor takes the arity). */
typealias aai<R> = kotlin.jvm.internal.Lambda<R>
