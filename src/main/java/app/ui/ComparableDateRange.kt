package app.ui

class ComparableDateRange(var start: SmartDate? = null, var end: SmartDate? = null): Comparable<Any?> {

    /**
     * Throws unless other is a ComparableDateRange. If either range has an open bound, ranges are ordered by
     * start only, with null read as 0. Otherwise overlapping ranges compare equal.
     */
    override fun compareTo(other: Any?): Int {
        val that = other as ComparableDateRange
        if(start==null||end==null||that.start==null||that.end==null) {
            if((start?.timeInMillis ?: 0L) > (that.start?.timeInMillis ?: 0L)) return 1
            if((start?.timeInMillis ?: 0L) >= (that.start?.timeInMillis ?: 0L)) return 0
            else return -1
        }
        if((that.start?.timeInMillis ?: 0L) > (end?.timeInMillis ?: 0L)) return -1
        if((that.end?.timeInMillis ?: 0L) < (start?.timeInMillis ?: 0L)) return 1
        return 0
    }
}
