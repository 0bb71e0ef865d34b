package app.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken

// Members the login screens call on helpers of other parts, written as extensions so that a member
// of the same name, once its owner adds one, takes precedence.

/** An analytics event; without a category the action names it (screen, subspace and space too). */
fun SimpleDialogs.trackEvent(category: String? = null, action: String, label: String) {
    val cat = category ?: action
    AnalyticsTracker3.trackEventWithDefaults(cat, action, label, null, null, null, 8 or 16 or 32)
}

/** The unique id of the saved user with this login id (the id the device's enrolment is kept under). */
fun ConfirmHelper.findAlias(userId: String?): String? =
    userId?.let { id -> UserRepository.getSavedUsers().firstOrNull { it.id.equals(id, ignoreCase = true) }?.uniqueId }

/** True when [deviceId] is not the device of the previous login; the current one is then kept. */
fun ConfirmHelper.isNewDevice(deviceId: String?): Boolean {
    val previous = PreferenceStore.getValue("LOGIN_DEVICE_ID", TypeToken.get(String::class.java), null)
    if (deviceId != null && deviceId != previous) PreferenceStore.setValue("LOGIN_DEVICE_ID", deviceId)
    return deviceId != previous
}

/** This device has started an enrolment for the session's user (an alea is stored for it). */
fun RequestBuilder.Companion.hasEnrolmentRequest(): Boolean {
    val uniqueId = CurrentSession.session?.uniqueId
    return ConfirmHelper.isUsableId(uniqueId) && CryptoHelper.getAlea(uniqueId).let { it != null && it != "-1" }
}

/** Login workflows are not run for demo sessions: the target screen opens alone. */
fun AppSession.Companion.skipsLoginWorkflows(): Boolean = CurrentSession.isDemoMode

/** Ends the session (when asked) and starts again from the login screen in a fresh task. */
fun SessionManager.Companion.resetApplication(disconnect: Boolean) {
    val intent = createTimeoutIntent(false)
    if (disconnect) disconnect(fromUser = true)
    intent?.let { AppContext.instance.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)) }
}

/** The busy (loading) screen of the fragment: false removes it. */
fun Dialogs.Companion.setBusy(fragment: Fragment, busy: Boolean) {
    val controller = LoadingDialogController(fragment)
    if (busy) controller.onAction(LoadingResult()) else LoadingDialogController.dismissLoadingFragment(controller)
}

/** A debug trace of the step reached (the calling method), in the login log. */
fun AppHelpers.Companion.logDebugMessage() {
    val caller = Throwable().stackTrace.getOrNull(1)
    Log.log("reached ${caller?.className?.substringAfterLast('.')}.${caller?.methodName}")
}

/** READ_PHONE_STATE is granted (reinforced login and enrolment read the device's phone state). */
fun RequestBuilder.Companion.hasPhoneStatePermission(): Boolean =
    AppContext.instance.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED

/** The explanation shown before READ_PHONE_STATE is asked for. */
fun ConfirmHelper.buildPhonePermission(): PermissionDialogInfo = PermissionDialogInfo(
    android.Manifest.permission.READ_PHONE_STATE,
    AppContext.instance.getString(com.cic_prod.bad.R.string.enrolment_phonePermissionRequired),
    AppContext.instance.getString(com.cic_prod.bad.R.string.enrolment_selectPhonePermission)
)

/**
 * A saved user is removed from the device: its mobile-confirmation enrolment is revoked first (the
 * two ids name the screen it is done from, for the caller's tracking).
 */
fun RequestBuilder.Companion.revokeMigration(uniqueId: String?, nameRes: Int, subspaceRes: Int) {
    if (hasMigratedToMobileConfirmation(uniqueId)) CryptoHelper.removeEnrolment(uniqueId)
}

/**
 * A blocked or wrongly identified user: the device's enrolment for it is removed and the session
 * dropped (the two ids name the screen it is done from).
 */
fun RequestBuilder.Companion.clearSession(uniqueId: String?, nameRes: Int, spaceRes: Int) {
    CryptoHelper.removeEnrolment(uniqueId)
    CurrentSession.reset()
}

/** A simple answer's message (when it has one) shown to the user. */
fun Notifier.showResponse(response: SimpleJsonResponse) {
    response.message?.takeIf { it.isNotEmpty() }?.let { show(it, MessageLevel.INFO) }
}
