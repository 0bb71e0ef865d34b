/*
 * Null guards that Java code calls as static methods. Each throws NullPointerException with its
 * fixed message prefix when the value is null and otherwise returns without effect, while
 * throwUninitialized always throws.
 */
package app.ui

/** The null checks Java code runs on values that must be present (Kotlin's intrinsics, by name). */
object NullChecks {
    @JvmStatic
    fun checkNotNull(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }

    @JvmStatic
    fun checkParameterNotNull(value: Any?, name: String) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
    }

    /**
     * Runs the same check with the same message as checkParameterNotNull, under another name.
     */
    @JvmStatic
    fun nonNullArgument(value: Any?, name: String) = checkParameterNotNull(value, name)

    @JvmStatic
    fun nonNullResult(value: Any?, message: String) {
        if (value == null) throw NullPointerException("Method specified as non-null returned null: $message")
    }

    @JvmStatic
    fun throwUninitialized(name: String): Nothing = throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
}
