package app.ui

// Members the enrolment and notification screens call on helpers of other parts, written as
// extensions (as in LoginCallForms.kt) so that a member of the same name, once its owner adds
// one, takes precedence.

/** The enrolment check can run only for a session whose unique id is usable (checkEnrolment sends it). */
fun RequestBuilder.Companion.isEnabled(): Boolean = ConfirmHelper.isUsableId(CurrentSession.session?.uniqueId)

/**
 * No rule for the OTP fallback is known: false keeps the caller's default messages (those of a
 * device without the fallback).
 */
fun RequestBuilder.isOtpFallbackEnabled(): Boolean = false

/** An event on the screen named by this string: it is also the category, subspace and space. */
fun String.trackWithDefaults(action: String, label: String) =
    AnalyticsTracker3.trackEventWithDefaults(this, action, label, null, null, null, 8 or 16 or 32)

/** A screen view whose space falls back to its name, as the tracker's defaults do. */
fun ConfirmHelper.defaultPage(nameResId: Int, subspaceResId: Int) =
    AnalyticsTracker3.buildScreenView(nameResId, subspaceResId, nameResId)

/** A screen view whose subspace and space fall back to its name. */
fun ConfirmHelper.page(nameResId: Int) = AnalyticsTracker3.buildScreenView(nameResId, nameResId, nameResId)
