package app.ui

/** Passes only when the value is true (a box that must be checked). */
class BooleanValidator(errorMessage: String? = null) : Validator(errorMessage) {
    override fun validate(value: Any?): Boolean = value == true
}
