/*
 * Describes a cached transaction query as a CacheKey whose flags and target ids are matched
 * against transaction changes. The constructor sets every flag and id once, and afterwards only
 * readField can change them because all setters are private. writeFields and readField stream the
 * same fields to and from Gson's JsonWriter and JsonReader. The companion Filters functions take a
 * mixed list of cache keys, keep only TransactionFilter instances, and return those hit by a given
 * label, check, category or operation change.
 */
package app.ui

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Constructor parameters only seed the same-named properties, and rootId starts equal to id; the
 * no-argument form passes an empty id and leaves every flag false and every target id null.
 */
open class TransactionFilter(
    id: String,
    notifiedForAllTransactionLabelAndCheckingChanges: Boolean = false,
    notifiedForAllTransactionCategoryChanges: Boolean = false,
    invalidatedForAllTransactionUnChecked: Boolean = false,
    invalidatedForAllTransactionCategoryChanges: Boolean = false,
    invalidatedForAllTransactionPeriodChanges: Boolean = false,
    invalidatedForAllTransactionRootCategoryIdChanges: Boolean = false,
    invalidatedForAllTransactionAccountAndCardChanges: Boolean = false,
    invalidatedForTransactionAccountId: String? = null,
    invalidatedForTransactionCardId: String? = null,
    invalidatedForTransactionCategoryRootId: String? = null,
    invalidatedForTransactionParentCategoryId: String? = null,
    invalidatedForTransactionCategoryId: String? = null,
    invalidatedForAllTransactionCategoriesWithParentId: String? = null,
    invalidatedForAllTransactionParentCategoriesWithRootId: String? = null,
) : CacheKey(id) {

    /**
     * No-argument constructor
     */
    @Suppress("unused")
    constructor() : this("")

    /**
     * Root identifier of the filter
     */
    var rootId: String? = id

    /**
     * Tracking of "label" and "checked" changes
     */
    var notifiedForAllTransactionLabelAndCheckingChanges = notifiedForAllTransactionLabelAndCheckingChanges
        private set

    /**
     * Tracking of "category" changes
     */
    var notifiedForAllTransactionCategoryChanges = notifiedForAllTransactionCategoryChanges
        private set


    /**
     * Tracking if we already seen all changed transaction to force all of them match the filter
     */
    var invalidatedForAllTransactionUnChecked = invalidatedForAllTransactionUnChecked
        private set

    /**
     * Tracking if we already seen all category changes changed transaction to force all of them match the filter
     */
    var invalidatedForAllTransactionCategoryChanges = invalidatedForAllTransactionCategoryChanges
        private set

    /**
     * Tracking if we already seen all period changed transaction to force all of them match the filter
     */
    var invalidatedForAllTransactionPeriodChanges = invalidatedForAllTransactionPeriodChanges
        private set

    /**
     * Tracking if we already seen all rootCategoryId changed transaction to force all of them match the filter
     */
    var invalidatedForAllTransactionRootCategoryIdChanges = invalidatedForAllTransactionRootCategoryIdChanges
        private set

    /**
     * Tracking if we already seen all account and card changed transaction to force all of them match the filter
     */
    var invalidatedForAllTransactionAccountAndCardChanges = invalidatedForAllTransactionAccountAndCardChanges
        private set

    /**
     * Tracking account id
     */
    var invalidatedForTransactionAccountId = invalidatedForTransactionAccountId
        /**
         * A null account or card target never matches in filterByOperation, where both comparisons
         * fall back to false.
         */
        private set

    /**
     * Tracking card id
     */
    var invalidatedForTransactionCardId = invalidatedForTransactionCardId
        private set

    /**
     * Tracking categoryRootId
     */
    var invalidatedForTransactionCategoryRootId = invalidatedForTransactionCategoryRootId
        /**
         * Unlike the account and card ids, the category target ids are compared with ==, so a null
         * here counts as equal to a null category field of an operation or category.
         */
        private set

    /**
     * Tracking categoryParentId
     */
    var invalidatedForTransactionParentCategoryId = invalidatedForTransactionParentCategoryId
        private set

    /**
     * Tracking categoryId
     */
    var invalidatedForTransactionCategoryId = invalidatedForTransactionCategoryId
        private set

    /**
     * Tracking parentId from all transaction
     */
    var invalidatedForAllTransactionCategoriesWithParentId = invalidatedForAllTransactionCategoriesWithParentId
        private set

    /**
     * Tracking rootId from all transaction
     */
    var invalidatedForAllTransactionParentCategoriesWithRootId = invalidatedForAllTransactionParentCategoriesWithRootId
        private set

    /**
     * Key made of the root id followed by the JSON form of this filter
     */
    val key: String
        get() = "$rootId${Gson().toJson(this)}"

    /**
     * Writes each field as a name token from nameWriter followed by its value, in a fixed order
     * that ends with rootId and then the inherited id written by writeId.
     */
    fun writeFields(writer: JsonWriter, nameWriter: IntJsonWriter) {
	    nameWriter.writeValue(writer, 32)
	    writer.value(invalidatedForAllTransactionAccountAndCardChanges)
	    // A String field can never be the same reference as this TransactionFilter, so this
	    // identity check and the ones below hold for every value, null included, and each target
	    // id is always written.
	    if((invalidatedForAllTransactionCategoriesWithParentId as Any?) !== this) { nameWriter.writeValue(writer, 42); writer.value(invalidatedForAllTransactionCategoriesWithParentId) }
	    nameWriter.writeValue(writer, 22)
	    writer.value(invalidatedForAllTransactionCategoryChanges)
	    if((invalidatedForAllTransactionParentCategoriesWithRootId as Any?) !== this) { nameWriter.writeValue(writer, 45); writer.value(invalidatedForAllTransactionParentCategoriesWithRootId) }
	    nameWriter.writeValue(writer, 15)
	    writer.value(invalidatedForAllTransactionPeriodChanges)
	    nameWriter.writeValue(writer, 38)
	    writer.value(invalidatedForAllTransactionRootCategoryIdChanges)
	    nameWriter.writeValue(writer, 89)
	    writer.value(invalidatedForAllTransactionUnChecked)
	    if((invalidatedForTransactionAccountId as Any?) !== this) { nameWriter.writeValue(writer, 92); writer.value(invalidatedForTransactionAccountId) }
	    if((invalidatedForTransactionCardId as Any?) !== this) { nameWriter.writeValue(writer, 19); writer.value(invalidatedForTransactionCardId) }
	    if((invalidatedForTransactionCategoryId as Any?) !== this) { nameWriter.writeValue(writer, 100); writer.value(invalidatedForTransactionCategoryId) }
	    if((invalidatedForTransactionCategoryRootId as Any?) !== this) { nameWriter.writeValue(writer, 7); writer.value(invalidatedForTransactionCategoryRootId) }
	    if((invalidatedForTransactionParentCategoryId as Any?) !== this) { nameWriter.writeValue(writer, 56); writer.value(invalidatedForTransactionParentCategoryId) }
	    nameWriter.writeValue(writer, 2)
	    writer.value(notifiedForAllTransactionCategoryChanges)
	    nameWriter.writeValue(writer, 70)
	    writer.value(notifiedForAllTransactionLabelAndCheckingChanges)
    if((rootId as Any?) !== this) { nameWriter.writeValue(writer, 99); writer.value(rootId) }
        writeId(writer, nameWriter)
    }
    /**
     * Reads one value for the field tagged by id; ids not listed here go to readId so CacheKey can
     * consume its own fields. Every branch consumes exactly one token, a JSON null included, so
     * the reader stays positioned on the next name.
     */
    fun readField(gson: Gson, reader: JsonReader, id: Int) = when(id) {
        // For boolean flags a JSON null is consumed and the flag keeps its current value, false on
        // a freshly built filter; otherwise Gson's Boolean adapter reads it, which also accepts a
        // quoted string such as "true".
        69 -> if(reader.peek() != JsonToken.NULL) { invalidatedForAllTransactionAccountAndCardChanges = gson.getAdapter(Boolean::class.javaObjectType).read(reader) } else reader.nextNull()
        78 -> if(reader.peek() != JsonToken.NULL) { notifiedForAllTransactionCategoryChanges = gson.getAdapter(Boolean::class.javaObjectType).read(reader) } else reader.nextNull()
        // For string ids a JSON null resets the field to null, a JSON boolean is stored as its
        // text ("true" or "false"), and anything else goes through nextString, which also returns
        // a number as text, so 42 becomes "42".
        86 -> if(reader.peek() != JsonToken.NULL) { invalidatedForTransactionCardId = if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() } else { invalidatedForTransactionCardId = null; reader.nextNull() }
        80 -> if(reader.peek() != JsonToken.NULL) { invalidatedForAllTransactionUnChecked = gson.getAdapter(Boolean::class.javaObjectType).read(reader) } else reader.nextNull()
        // rootId is read like the other ids, so after reading it can differ from the id given to
        // the constructor.
        48 -> if(reader.peek() != JsonToken.NULL) { rootId = if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() } else { rootId = null; reader.nextNull() }
        17 -> if(reader.peek() != JsonToken.NULL) { invalidatedForAllTransactionCategoriesWithParentId = if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() } else { invalidatedForAllTransactionCategoriesWithParentId = null; reader.nextNull() }
        20 -> if(reader.peek() != JsonToken.NULL) { invalidatedForTransactionCategoryRootId = if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() } else { invalidatedForTransactionCategoryRootId = null; reader.nextNull() }
        5 -> if(reader.peek() != JsonToken.NULL) { invalidatedForAllTransactionParentCategoriesWithRootId = if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() } else { invalidatedForAllTransactionParentCategoriesWithRootId = null; reader.nextNull() }
        61 -> if(reader.peek() != JsonToken.NULL) { invalidatedForAllTransactionRootCategoryIdChanges = gson.getAdapter(Boolean::class.javaObjectType).read(reader) } else reader.nextNull()
        0 -> if(reader.peek() != JsonToken.NULL) { invalidatedForAllTransactionPeriodChanges = gson.getAdapter(Boolean::class.javaObjectType).read(reader) } else reader.nextNull()
        16 -> if(reader.peek() != JsonToken.NULL) { invalidatedForTransactionAccountId = if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() } else { invalidatedForTransactionAccountId = null; reader.nextNull() }
        40 -> if(reader.peek() != JsonToken.NULL) { invalidatedForTransactionParentCategoryId = if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() } else { invalidatedForTransactionParentCategoryId = null; reader.nextNull() }
        33 -> if(reader.peek() != JsonToken.NULL) { notifiedForAllTransactionLabelAndCheckingChanges = gson.getAdapter(Boolean::class.javaObjectType).read(reader) } else reader.nextNull()
        10 -> if(reader.peek() != JsonToken.NULL) { invalidatedForAllTransactionCategoryChanges = gson.getAdapter(Boolean::class.javaObjectType).read(reader) } else reader.nextNull()
        29 -> if(reader.peek() != JsonToken.NULL) { invalidatedForTransactionCategoryId = if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() } else { invalidatedForTransactionCategoryId = null; reader.nextNull() }
        else -> readId(reader, id)
    }

    /**
     * Filtering methods
     */
    companion object Filters {
        /**
         *  Filter category changes
         */
        fun filterCategoryChanges(filters: List<CacheKey>): List<TransactionFilter> = filters.filterIsInstance<TransactionFilter>().
        filter { it.notifiedForAllTransactionCategoryChanges }

        /**
         *  Filter label changes
         */
        fun filterLabelChanges(filters: List<CacheKey>): List<TransactionFilter> = filters.filterIsInstance<TransactionFilter>().filter { it.notifiedForAllTransactionLabelAndCheckingChanges }

        /**
         *  Filter unchecked changes
         */
        fun filterUnchecked(filters: List<CacheKey>, checked: Boolean): List<TransactionFilter> = filters.filterIsInstance<TransactionFilter>().filter { it.invalidatedForAllTransactionUnChecked && !checked }

        /**
         *  Filter by operation
         */
        fun filterByOperation(filters: List<CacheKey>, operation: PfmOperation): List<TransactionFilter> = filters.filterIsInstance<TransactionFilter>().filter {
            // Runs once per TransactionFilter, with the same operation values each time; the
            // filter is kept when the expression at the end is true.
            val accountId = operation.accountId
            val cardId = operation.cardId
            val category = operation.category

            // Any one of five conditions sets matchCategory: the same category id, parent id or
            // root id, the all-root-changes flag, or the operation's root id equal to the
            // parent-with-root rule. Because == treats two nulls as equal, an operation with no
            // category gives matchCategory true whenever any of the four compared filter ids is
            // null.
            val matchCategory = category?.id == it.invalidatedForTransactionCategoryId ||
                    category?.parentId == it.invalidatedForTransactionParentCategoryId ||
                    category?.categoryRootId == it.invalidatedForTransactionCategoryRootId ||
                    it.invalidatedForAllTransactionRootCategoryIdChanges ||
                    (category?.categoryRootId == it.invalidatedForAllTransactionParentCategoriesWithRootId)
            // Exact, case-sensitive comparison with the operation's account id.
            val matchAccount = it.invalidatedForTransactionAccountId?.let { customRuleAccountId ->
                accountId.equals(customRuleAccountId, ignoreCase = false)
            } ?: false
            // The card rule needs both a filter card id and an operation card id; if either is
            // null, matchCard is false.
            val matchCard = it.invalidatedForTransactionCardId?.let { customRuleCardId ->
                cardId?.let {
                    cardId.equals(customRuleCardId, ignoreCase = false)
                } ?: false
            } ?: false
            // && binds tighter than ||, so matchCategory counts only when
            // invalidatedForAllTransactionPeriodChanges is set, while the account, card and
            // all-account-and-card rules stand alone. Example: a filter with only category id "c1"
            // is dropped for an operation in "c1" when the period flag is false and kept when it
            // is true.
            matchAccount || matchCard || it.invalidatedForAllTransactionAccountAndCardChanges || matchCategory && it.invalidatedForAllTransactionPeriodChanges
        }

        /**
         *  Filter by category change
         */
        fun filterByCategoryChange(filters: List<CacheKey>, from: TransactionCategory?, to: TransactionCategory?): List<TransactionFilter> = filters.filterIsInstance<TransactionFilter>().
            filter {
                // Keeps a filter that watches all category changes, or one targeting a level of
                // the category tree that actually differs between from and to. Only from's parent
                // and root are checked against the with-parent and with-root rules, never to's.
                // Example: moving from id "a", parent "p" to id "b", parent "p" keeps a filter
                // whose category id is "b", and the parent level is skipped because the parents
                // are equal. If from is null and to has an id, a filter with no category id still
                // matches, since null == null.
                val invalidated =
                    it.invalidatedForAllTransactionCategoryChanges ||
                            from?.id != to?.id && (
                            it.invalidatedForTransactionCategoryId == from?.id ||
                                    it.invalidatedForTransactionCategoryId == to?.id ||
                                    it.invalidatedForAllTransactionCategoriesWithParentId?.let { parentId ->
                                from?.parentId?.equals(parentId) ?: false
                            } ?: false) ||
                            from?.parentId != to?.parentId && (
                            it.invalidatedForTransactionParentCategoryId == to?.parentId ||
                                    it.invalidatedForTransactionParentCategoryId == from?.parentId ||
                                    it.invalidatedForAllTransactionParentCategoriesWithRootId?.let { rootId ->
                                from?.categoryRootId?.equals(rootId) ?: false
                            } ?: false
                            ) ||
                            from?.categoryRootId != to?.categoryRootId && (
                            it.invalidatedForTransactionCategoryRootId == to?.categoryRootId ||
                                    it.invalidatedForTransactionCategoryRootId == from?.categoryRootId ||
                                    it.invalidatedForAllTransactionRootCategoryIdChanges)
                invalidated
            }
    }
}
