package app.ui

/** Fails when the value's text is shorter than [minLength] or longer than [maxLength]; null counts as "". */
class LengthValidator(
    private val minLength: Int? = null,
    private val maxLength: Int? = null,
    errorMessage: String? = null
) : Validator(errorMessage) {
    override fun validate(value: Any?): Boolean {
        val length = value?.toString()?.length ?: 0
        return (minLength == null || length >= minLength) && (maxLength == null || length <= maxLength)
    }
}
