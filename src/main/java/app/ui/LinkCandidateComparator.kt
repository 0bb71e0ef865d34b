/*
 * Orders pairs by their Int second value, highest first.
 */
package app.ui

import java.util.Comparator

class LinkCandidateComparator<T : Pair<String, Int>> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return o2.second.compareTo(o1.second)
    }
}
