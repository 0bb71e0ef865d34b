package app.ui

import android.content.Context
import android.content.Intent

/** Opens the enrolment screen for a given enrolment setup (ActivityIntentFactory). */
abstract class EnrollIntents {
    abstract fun createIntent(context: Context, enrollmentConfig: EnrollmentConfig): Intent
}
