package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.e_i.bad.business_objects.authentication.SavedUser
import com.google.gson.reflect.TypeToken

/**
 * Mobile-confirmation (strong authentication) helper: the saved users and unique ids that can
 * confirm on this device, the secret key stored for a unique id at enrolment, and the messages
 * queued during login. Java reaches it statically or through [helper].
 */
object ConfirmHelper {
    @JvmField
    val helper: ConfirmHelper = this

    private val messages = ArrayList<Pair<String, String?>>()

    /** The application code the enrolment requests send: the one AuthPage's login sends (AuthHelper). */
    @JvmStatic
    fun getAuthTitle(): String = AuthHelper.authTitle

    /** A unique id the enrolment calls can use: present and not blank. */
    @JvmStatic
    fun isUsableId(uniqueId: String?): Boolean = !uniqueId.isNullOrBlank()

    @JvmStatic
    fun nullIfEmpty(value: String?): String? = value?.takeIf { it.isNotEmpty() }

    /** Unique ids of the saved users that moved to mobile confirmation. */
    @JvmStatic
    fun getValidUniqueIds(): List<String> =
        UserRepository.getSavedUsers(onlyMigrated = true).mapNotNull { it.uniqueId }

    @JvmStatic
    fun findUserByUniqueId(uniqueId: String?): SavedUser? = uniqueId?.let { id ->
        UserRepository.getSavedUsers().firstOrNull { it.uniqueId.equals(id, ignoreCase = true) }
    }

    /** The secret key (hex) stored for the unique id at enrolment (CryptoHelper.storeSecretKey), or null. */
    @JvmStatic
    fun getSecretKeyPref(uniqueId: String): String? =
        PreferenceStore.getValueFrom("SECRET_KEY_KEY", TypeToken.get(String::class.java), null, uniqueId)

    @JvmStatic
    fun loadSecretKey(uniqueId: String): ByteArray? = getSecretKeyPref(uniqueId)?.let { CryptoHelper.fromHex(it) }

    /** The screen view of a confirmation step (analytics): its screen name under its page class. */
    @JvmStatic
    fun showAnalytics(screenName: Int, pageClass: Int) {
        AnalyticsTracker3.trackScreenView(EIApplication.instance.getString(screenName), EIApplication.instance.getString(pageClass), "")
    }

    /** Queues a message to show once login ends: a title and an optional text. */
    @JvmStatic
    @JvmOverloads
    fun addMessage(title: String, message: String? = null) {
        synchronized(messages) { messages.add(title to message) }
    }

    @JvmStatic
    fun pendingMessages(): List<Pair<String, String?>> = synchronized(messages) { ArrayList(messages).also { messages.clear() } }

    /** The device started an enrolment for the id (an alea is stored) but holds no key for it. */
    @JvmStatic
    fun isKeyRemoved(uniqueId: String?): Boolean =
        isUsableId(uniqueId) && CryptoHelper.getAlea(uniqueId) != "-1" && !CryptoHelper.isEnrolled(uniqueId)

    /** A key is stored for the id but no longer reads back as a key. */
    @JvmStatic
    fun isKeyChanged(uniqueId: String): Boolean =
        getSecretKeyPref(uniqueId) != null && runCatching { loadSecretKey(uniqueId) }.getOrNull()?.isNotEmpty() != true

    @JvmStatic
    fun hasInvalidKey(uniqueId: String): Boolean = isKeyRemoved(uniqueId) || isKeyChanged(uniqueId)

    /**
     * Shows the message in a dialog on the activity while the session is valid; otherwise it is
     * queued like the other login messages.
     */
    @JvmStatic
    fun showNotice(activity: Activity?, sessionValid: Boolean, message: String) {
        if (sessionValid) {
            AppHelpers.showDialog(activity as? FragmentActivity, AppDialogFactory.DialogPresets.messageDialog(message = message))
        } else {
            addMessage(message)
        }
    }

    /** A message dialog (string resources: message, button) on the asking screen's activity; nothing without one. */
    @JvmStatic
    fun showDialogWithDefault(messageRes: Int, buttonRes: Int, activity: FragmentActivity?) {
        val app = EIApplication.instance
        AppHelpers.showDialog(activity, AppDialogFactory.DialogPresets.messageDialog(
            message = app.getString(messageRes), buttonText = app.getString(buttonRes)))
    }

    /** Logs a titled message (both string resources) in the session log. */
    @JvmStatic
    fun showTitledMessage(titleRes: Int, messageRes: Int) {
        log(EIApplication.instance.getString(titleRes) + ": " + EIApplication.instance.getString(messageRes))
    }

    /** Removes the secret key stored for the unique id. */
    @JvmStatic
    fun deleteKey(uniqueId: String) {
        PreferenceStore.setValueAt("SECRET_KEY_KEY", null, uniqueId)
    }

    /**
     * The signing secret of a user who moved to mobile confirmation: HMAC-SHA256 (hex) of the alea
     * and salt under the secret key stored for the unique id. Throws when no key is stored.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun encryptPayload(uniqueId: String, alea: String?, salt: String): String {
        val key = loadSecretKey(uniqueId) ?: throw IllegalStateException("No secret key stored")
        return CryptoHelper.hmacSha256(key, ((alea ?: "") + salt).toByteArray(Charsets.UTF_8))
    }

    /** Queues the invalid-key message (string resources) to show once login ends. */
    @JvmStatic
    fun showInvalidKeyDialog(titleRes: Int, messageRes: Int) {
        addMessage(EIApplication.instance.getString(titleRes), EIApplication.instance.getString(messageRes))
    }

    /** What leaving a process confirms: closing the dialog and the process's screen (result 2 closes the chain). */
    @JvmStatic
    fun createEnrolmentCallback(activity: Activity, process: SecurityProcess): (ConfirmDialogFragment?) -> Unit = { dialog ->
        dialog?.dismissAllowingStateLoss()
        if (process != SecurityProcess.NONE) activity.setResult(2)
        activity.finish()
    }

    private fun quitDialog(bodyRes: Int): ValidateArgs = EIApplication.instance.let {
        ValidateArgs(it.getString(com.cic_prod.bad.R.string.re_common_quit), it.getString(bodyRes),
            it.getString(com.cic_prod.bad.R.string.re_common_quit), it.getString(com.cic_prod.bad.R.string.button_cancel))
    }

    /** The dialog asking to leave the enrolment. */
    @JvmStatic
    fun buildFingerprintInfo(): ValidateArgs = quitDialog(com.cic_prod.bad.R.string.enroll_enable_security)

    /** The dialog asking to leave the PIN change. */
    @JvmStatic
    fun buildRetryInfo(): ValidateArgs = quitDialog(com.cic_prod.bad.R.string.pin_change_description)

    /** The dialog asking to leave the processing of a security transaction. */
    @JvmStatic
    fun buildNoticeInfo(): ValidateArgs = quitDialog(com.cic_prod.bad.R.string.re_advanced_security_check)

    /** Titles of the leave dialogs: enrolment, PIN change, security transaction. */
    @JvmStatic
    val biometricLabel: String get() = EIApplication.instance.getString(com.cic_prod.bad.R.string.enroll_enable_security)

    @JvmStatic
    val positiveLabel: String get() = EIApplication.instance.getString(com.cic_prod.bad.R.string.pin_change_title)

    @JvmStatic
    val negativeLabel: String get() = EIApplication.instance.getString(com.cic_prod.bad.R.string.re_advanced_security_check)

    /** Opens the security setup (the security status screen, which leads to enrolment), from any context. */
    @JvmStatic
    fun openSecuritySetup(context: Context?) {
        val ctx = context ?: return
        val intent = OnboardingActivity.createIntent(ctx, OnboardingScreen.SECURITY)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    /** Tracks the PIN form's screen: the PIN change or the PIN withdrawal. */
    @JvmStatic
    fun showPinSuccess(pinAction: PinCodeAction?) {
        val app = EIApplication.instance
        AnalyticsTracker3.trackScreenView(
            app.getString(if (pinAction == PinCodeAction.CHANGE_PIN_CODE) com.cic_prod.bad.R.string.screen_lock_pin_change_label else com.cic_prod.bad.R.string.pin_withdrawal),
            app.getString(com.cic_prod.bad.R.string.security_screen), app.getString(com.cic_prod.bad.R.string.security_category))
    }

    /** Queues a message to show once login ends; a screen name, when given, is logged with it. */
    @JvmStatic
    @JvmOverloads
    fun showMessageWithDefaults(title: String, message: String? = null, screenName: String? = null) {
        if (screenName != null) log("$screenName: $title")
        addMessage(title, message)
    }

    /**
     * A message dialog on the activity in front: the title, then the information line and the
     * text; nothing without an activity.
     */
    @JvmStatic
    fun showMessageDialog(title: String, info: String, message: String) =
        AppHelpers.showDialog(EIApplication.instance.currentActivity, AppDialogFactory.DialogPresets.messageDialog(title, "$info\n$message"))

    /**
     * Asks the user to confirm (the saved user's name, when given, heads the message): confirming
     * runs [confirmAction] then [openSecuritySetup] when one is given; cancelling runs [cancelAction].
     */
    @JvmStatic
    fun showConfirmDialogWithCancel(
        activity: Activity?,
        user: SavedUser?,
        titleResId: Int = com.cic_prod.bad.R.string.app_name,
        messageResId: Int,
        confirmLabelResId: Int = com.cic_prod.bad.R.string.validate,
        confirmAction: () -> Unit,
        openSecuritySetup: (() -> Unit)? = null,
        cancelAction: () -> Unit
    ) {
        val app = EIApplication.instance
        val message = app.getString(messageResId)
        AppHelpers.showDialog(activity as? FragmentActivity, AppDialogFactory.validateDialog(
            title = app.getString(titleResId),
            body = user?.userName?.let { "$it\n$message" } ?: message,
            confirmLabel = app.getString(confirmLabelResId),
            onConfirmAction = { it?.dismissAllowingStateLoss(); confirmAction(); openSecuritySetup?.invoke() },
            onCancelAction = { it?.dismissAllowingStateLoss(); cancelAction() }
        ))
    }
}
