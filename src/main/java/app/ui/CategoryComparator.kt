package app.ui

import java.util.Comparator

/**
 * Sorts accounts by the position of their category code.
 * An account without a category code gets the position 1.
 */
class CategoryComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A non-Account argument throws ClassCastException; a missing category code ranks as
        // position 1.
        val (comparable1, comparable2) = listOf(o1, o2).map {
            (it as Account).categoryCode?.position ?: 1
        }
        return when {
            comparable1 == comparable2 -> 0
            else -> comparable1.compareTo(comparable2)
        }
    }
}
