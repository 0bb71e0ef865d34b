/*
 * Model wrapping a nullable list of TransactionItem.
 */
package app.ui

class ObjectCollection : BaseModel() {

    var objects: ArrayList<TransactionItem>? = null

    /**
     * Equality and hash depend only on objects, so two instances whose lists are both null are
     * equal and both hash to 0.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        (other is ObjectCollection) -> {
            this.objects == other.objects
        }
        else -> false
    }

    override fun hashCode() = objects.hashCode()

    override fun toString() = "DB(objects=$objects)"

}
