package app.ui

/**
 * A check on a form item's value. [label] is the error text shown on the item when [validate]
 * fails; [formItem] is set by the item's validator set when the validator is added.
 */
abstract class Validator(var label: String? = null) {
    var formItem: FormItem<*, *>? = null

    abstract fun validate(value: Any?): Boolean
}
