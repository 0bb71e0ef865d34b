/*
 * Splits a content item's condition string into a left operand, a relation and a right operand.
 * The relation can then test a value against an expected string.
 */
package app.ui

class ConditionParser(val conditionItem: ContentItem) {

    enum class Relation(val textRelation: String) {
        EQUALITY("==")
        ;
        fun isMet(value: Any?, expected: String?): Boolean {
            return when (this) {
                // Compares string forms, so the value 5 matches "5", and a null value matches only
                // a null expected.
                EQUALITY -> expected == value?.toString()
            }
        }
    }

    var relation: Relation? = null
    var leftOperand: String? = null
    var rightOperand: String? = null

    init {
        // Splits the condition around the operator of the last matching relation
        val stringValue = conditionItem.condition
        for (aRelation in Relation.entries) {
            val relationText = aRelation.textRelation
            if (stringValue?.contains(relationText) == true) {
                relation = aRelation
                // indexOf finds the first occurrence, so "a==b==c" gives left "a" and right
                // "b==c".
                val index = stringValue.indexOf(relationText)
                leftOperand = stringValue.substring(0, index)
                rightOperand = stringValue.substring(index + relationText.length, stringValue.length)
            }
        }
    }
}
