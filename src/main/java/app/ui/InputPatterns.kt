package app.ui

import android.util.Patterns
import java.util.regex.Pattern

/** The patterns form inputs are checked against. */
object InputPatterns {
    /** An e-mail address (Android's own pattern). */
    @JvmField
    val EMAIL: Pattern = Patterns.EMAIL_ADDRESS
}
