package app.ui

/** A pair of values (a label and its value, a tab title and its fragment…): Kotlin's [Pair]. */
typealias Pair3<A, B> = Pair<A, B>
