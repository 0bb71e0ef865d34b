/*
 * Runs fingerprint sign-in for the saved user held by this fragment. When the identification view
 * is shown, it first checks secondary mode and fingerprint availability, then renders a
 * FingerprintPrompt into the fingerprint holder. Outside the disconnection case it starts
 * listening right away. FingerprintListener receives results from FingerprintAuth.authenticate; a
 * received password is stored on the fragment and passed to startLogin as a FINGERPRINT login with
 * the BIOMETRICS method. Server rejections come back through showReturnCodeError, which either
 * sends the user back to user entry or rebinds the prompt and listens again; onPause cancels the
 * timer and any authentication in progress.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.cic_prod.bad.R
import app.ui.SavedLoginUser as SavedUser
import com.ei.preferences.NullPreferencesException
import com.ei.utils.fingerprint.listener.EIFingerprintListener.EIFingerprintException
import java.util.Timer

class FingerprintLoginFragment : IdentificationFragment() {

    /**
     * Assigned only in showIdentificationView. The listener callbacks and showReturnCodeError read
     * it, so they depend on that method having run first, or the lateinit access throws.
     */
    private lateinit var form: FingerprintPrompt
    /**
     * Stays null until onPasswordReceived sets it, and is passed unchanged to startLogin.
     */
    private var password: String? = null
    private lateinit var rootView: ViewGroup
    private lateinit var fingerprintHolder: ViewGroup
    private var timer: Timer? = null

    /**
     * Each read has a side effect: it calls ReinforcedLoginHandler.handle() when the user has
     * reinforced login. It is read once when the prompt is built and again on each action-button
     * tap in the disconnection case. showReturnCodeError reads the same resource directly and
     * skips the handler.
     */
    private val passwordText: String
        get() {
            if (userLazy.value.hasReinforcedLogin()) {
                ReinforcedLoginHandler.handle()
            }
            return getStringSafe(R.string.pos0046ea81709a3ac0e0c6f5e3d0c9ad35)
        }

    /**
     * Holds the fragment so the callbacks can store the password, reach its form and send the user
     * back to user entry. The callback it receives is passed to the base class.
     */
    class FingerprintListener(
        private val fragment: FingerprintLoginFragment,
        callback: StringCallback
    ) : FingerprintCallbackBase(callback) {

        override fun onPasswordReceived(password: String) {
            // Set before showSuccessState, because that method starts the login that reads this
            // field.
            fragment.password = password
            showSuccessState()
        }

        /**
         * Hides the prompt text and button, then plays the success animation, choosing between two
         * animations by loginScreen. It then starts the login right away and records an analytics
         * event.
         */
        override fun showSuccessState() {
            val form = fragment.form
            form.subtitleView?.visibility = View.INVISIBLE
            form.titleView?.visibility = View.INVISIBLE
            form.actionButton?.visibility = View.INVISIBLE
            form.fingerprintImage?.setAnimation(if (form.loginScreen) 2131755018 else 2131755019)
            // Loop the animation indefinitely
            form.fingerprintImage?.repeatCount = -1
            form.fingerprintImage?.playAnimation()
            form.fingerprintImage?.contentDescription = AppContextHolder.context.getString(2131822718)
            fragment.retryAuthentication()
            AnalyticsTracker.trackEvent(
                AppContextHolder.context.getString(2131822367),
                AppContextHolder.context.getString(2131822359),
                AppContextHolder.context.getString(2131822363)
            )
        }

        /**
         * Only help code 7 is logged and tracked here; any other code is handled by super alone.
         */
        override fun onHelp(code: Int, message: CharSequence) {
            super.onHelp(code, message)
            when (code) {
                7 -> {
                    FingerprintAuth.showErrorDetails(
                        R.string.posffbd5c9074c1d4643d6898ed2d7b7521,
                        true,
                        LogLevel.INFO,
                        EIFingerprintException(code, message)
                    )
                    showErrorMessage(R.string.posffbd5c9074c1d4643d6898ed2d7b7521)
                }
            }
        }

        /**
         * Every error code takes the same path: super first, then the details, then the tracked
         * event.
         */
        override fun onError(errorCode: Int, message: CharSequence) {
            super.onError(errorCode, message)
            FingerprintAuth.showErrorDetails(
                R.string.pose3ab69be76744bbef36d8ed67d143639,
                true,
                LogLevel.INFO,
                EIFingerprintException(errorCode, message)
            )
            showErrorMessage(R.string.pose3ab69be76744bbef36d8ed67d143639)
        }

        override fun onFailure(e: Exception) {
            // Marks the user as needing a fingerprint update. That call saves the user, deletes
            // the stored password and returns to user entry, all before the failure is logged.
            fragment.saveFingerprintCredential(
                fragment.userLazy.value,
                fragment.getStringSafe(R.string.posf0661f08e64f8ca699c2b5b105a31f85)
            )
            FingerprintAuth.showErrorDetails(
                R.string.pos3d38014027a7bdd7b647b1ada4f37848,
                true,
                LogLevel.WARNING,
                e
            )
            showErrorMessage(R.string.pos3d38014027a7bdd7b647b1ada4f37848)
        }

        override fun onAuthError(e: Exception) {
            // The user is always sent back to user entry first. An EIFingerprintException with
            // code 7 then stops here; any other exception is also logged and tracked.
            fragment.enterUser(fragment.getStringSafe(R.string.posc2f7386f40e8df968bbb75f0110d8fd7))
            if (e is EIFingerprintException && e.errorCode == 7) {
                return
            }
            FingerprintAuth.showErrorDetails(
                R.string.posd4ce09090d60e47265a4f9f2b79f6f39,
                true,
                LogLevel.WARNING,
                e
            )
            showErrorMessage(R.string.posd4ce09090d60e47265a4f9f2b79f6f39)
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        // The title is replaced only while a screen reader is active, so it is announced.
        if (activity != null && AccessibilityUtils.isScreenReaderActive()) {
            activity.title = getString(R.string.pos5103f0aff90b869137826dd2917fbd9f)
        }
    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
        // Stops the sensor so the listener cannot fire while the fragment is paused.
        FingerprintAuth.cancelAuthentication()
    }

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assumes the inflated root is a ViewGroup. The non-nullable cast below also requires
        // helpLinkView to exist inside a RelativeLayout.
        val view = super.createView(inflater, container, savedInstanceState) as ViewGroup
        rootView = view
        fingerprintHolder = view.findViewById(R.id.fingerprint_holder)
        val helpLinkLayoutParams = helpLinkView?.layoutParams as RelativeLayout.LayoutParams
        helpLinkLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        return view
    }

    override fun showIdentificationView() {
        // The order matters. If secondary mode clears credentials, the enrollment check is
        // skipped. Either check may already have called enterUser, so returning avoids building a
        // prompt over it.
        if (clearFingerprintCredentials() || !ensureFingerprintEnrolled()) {
            return
        }

        super.showIdentificationView()

        pendingRequest?.setVisible(false)

        // Update UI
        form = FingerprintPrompt(
            if (isFromDisconnection()) {
                null
            } else {
                getStringSafe(R.string.pos46686b09c077c54b100daedb224b29f2)
            },
            passwordText,
            if (isFromDisconnection()) {
                getStringSafe(R.string.pos46686b09c077c54b100daedb224b29f2)
            } else {
                null
            },
            enabled = true,
            loginScreen = !isFromDisconnection())

        // Each call adds another prompt view. clearElements empties the holder.
        fingerprintHolder.addView(form.render(LayoutInflater.from(activity), rootView))
        form.subtitleView?.setOnClickListener {
            enterUser(fromUserAction = true)
        }
        form.actionButton?.setOnClickListener {
            if (isFromDisconnection()) {
                // Resets the prompt to its normal, non-failed state before listening again.
                form.bindState(getStringSafe(R.string.pos46686b09c077c54b100daedb224b29f2), passwordText,
                    failed = false,
                    isEnabled = true)
                startListening()
            } else {
                enterUser(fromUserAction = true)
            }
        }
        if (!isFromDisconnection()) {
            startListening()
        }
    }

    private fun startListening() {
        // The second argument is true only for users without reinforced login. The form is passed
        // as the callback the base listener wraps.
        FingerprintAuth.authenticate(
            userLazy.value.id,
            !userLazy.value.hasReinforcedLogin(),
            FingerprintListener(this, form))
    }

    private fun retryAuthentication() {
        // Same login as submitLogin, but with no extra value.
        startLogin(password, SavedUser.LoginType.FINGERPRINT, AuthMethod.BIOMETRICS, null)
    }

    override fun submitLogin(extra: String?) {
        startLogin(password, SavedUser.LoginType.FINGERPRINT, AuthMethod.BIOMETRICS, extra)
    }

    override fun showReturnCodeError(result: FailedResult) {
        super.showReturnCodeError(result)
        // Return code 1000 updates the user type, goes back to user entry and shows an error
        // dialog with the server message or a default text; listening is not restarted. Any other
        // code shows the failure on the prompt and listens again. Both paths end with the same
        // tracked event.
        if (result.returnCode == 1000) {
            FingerprintAuth.updateUserType(userLazy.value)
            enterUser()
            Dialogs.showDialogSafely(this,
                DialogPresets.errorDialog(
                    result.returnMessage ?: getStringSafe(R.string.posdccd0c8df9bef8e950c466cf7cfba874)),
                null)
        }
        val errorText: CharSequence
        if (result.returnCode == 1000) {
            FingerprintAuth.showErrorDetails(
                R.string.pos8c77805cefb9bce5ba8a66298a194096,
                true,
                LogLevel.WARNING,
                result.throwable
            )
            errorText = getStringSafe(R.string.pos8c77805cefb9bce5ba8a66298a194096)
        } else {
            form.bindState(
                result.returnMessage ?: getStringSafe(R.string.posdccd0c8df9bef8e950c466cf7cfba874),
                getStringSafe(R.string.pos0046ea81709a3ac0e0c6f5e3d0c9ad35),
                failed = true)
            startListening()
            errorText = getStringSafe(R.string.posdccd0c8df9bef8e950c466cf7cfba874)
        }

        UsageTracker.logEvent(
            AppContextHolder.context.getString(2131821220),
            AppContextHolder.context.getString(2131821214),
            AppContextHolder.context.getString(2131821235))
    }

    override fun clearElements() {
        super.clearElements()

        // Drops the rendered prompt so the next showIdentificationView does not add a second one.
        fingerprintHolder.removeAllViews()
    }

    fun getLoginOption(): LoginOption? = null

    override fun getLayoutId(): Int
        = R.layout.re_fragment_login_form_fingerprint

    private fun getLoginBanner(): LoginBanner? = null

    /*
    ==================================================================================================================
    Security
    ==================================================================================================================
    */

    /**
     * Clear all fingerprint credentials if the mobile is in secondary mode
     *
     * @return If the mobile is in secondary mode
     */
    private fun clearFingerprintCredentials(): Boolean {
        try {
            val navigator = NavigationHost.instance2
            val isSecondary = navigator.navigator?.flagSecondary == true
            // Reading the saved users may throw NullPreferencesException, which makes the method
            // return false.
            val savedUsers = UserRepository.getSavedUsers()

            if (!isSecondary) {
                return false
            }

            val fingerprintUsers = savedUsers.filter { it.type == SavedUser.LoginType.FINGERPRINT }
            fingerprintUsers.forEach { FingerprintAuth.updateUserType(it) }
            if (fingerprintUsers.isNotEmpty()) {
                enterUser()
            }
            // Returns true even when no user used fingerprint. For example, a secondary device
            // with only password users still stops showIdentificationView, without calling
            // enterUser.
            return true
        } catch (e: NullPreferencesException) {
            // Do nothing
        }

        return false
    }

    /**
     * Flag the fingerprint of a user as requiring an update
     *
     * @param message Update text stored on the user and passed to the login screen
     */
    private fun saveFingerprintCredential(
        user: SavedUser,
        message: String) {
        // The text is set before the type is resolved, and the user is saved before the stored
        // password is deleted.
        user.requiresFingerprintUpdateText = message
        user.type = FingerprintAuth.resolveUserType(user)

        UserRepository.saveUser(user)
        val uniqueId = user.uniqueId
        if (uniqueId != null) {
            // A user without a uniqueId keeps any stored password.
            FingerprintAuth.deleteStoredPassword(uniqueId)
        }
        enterUser(message)
    }

    /**
     * Makes sure that the user still has the fingerprint enrolled
     * @return If the user has the fingerprint enrolled
     */
    private fun ensureFingerprintEnrolled(): Boolean {
        try {
            if (!FingerprintAuth.isFingerprintAvailable()) {
                // Downgrades every saved fingerprint user, not only the current one, once the
                // device reports fingerprint as unavailable.
                val fingerprintUsers = UserRepository.getSavedUsers()
                    .filter { it.type == SavedUser.LoginType.FINGERPRINT }
                fingerprintUsers.forEach {
                    FingerprintAuth.updateUserType(it)
                }

                enterUser()
                return false
            }

            return true
        } catch (e: Exception) {
            // Fallback in case any crash occurs
            AnalyticsTracker.reportErrorByIdWithCause(
                R.string.pose4894f7cac16fd7a339c319fe572d741,
                LogLevel.WARNING,
                e
            )

            // Any exception is reported and treated as not enrolled, so the flow falls back to
            // user entry.
            enterUser()
            return false
        }
    }

    companion object {
        /*
        ==============================================================================================================
        Methods
        ==============================================================================================================
        */

        /**
         * Get default instance of the fragment
         *
         * @return Instance of FingerprintLoginFragment
         */
        fun newInstance(user: SavedUser): FingerprintLoginFragment {
            val fragment = FingerprintLoginFragment()
            val args = Bundle()
            // The user travels as a Serializable under EXTRA_USER.
            args.putSerializable("EXTRA_USER", user)
            fragment.arguments = args
            return fragment
        }

        /**
         * Log a fingerprint error event
         *
         * @param labelRes String resource used as the event label
         */
        fun showErrorMessage(labelRes: Int) {
            // Only records an analytics event and shows nothing on screen. It lives in the
            // companion, so the static nested listener can call it without a fragment.
            UsageTracker.logEvent(
                AppContextHolder.context.getString(2131821219),
                AppContextHolder.context.getString(2131821215),
                AppContextHolder.context.getString(labelRes))
        }
    }
}
