package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R
import io.reactivex.Observable

/**
 * The PIN login screen (LoginWorkflow.PIN_CODE, hosted by PinCodeManagementActivity): the user's identity and the
 * PIN entry (SecurityPinItem). Its validation sends the PIN (PinCodeLogin: the PIN request, then the reinforced
 * login) and hands the login state back to the login; an error clears the PIN (PinErrorHandler) and is handled by
 * its code (AuthFragmentErrorHandler). Its callers: BiometricCallback, AuthFragmentClickListener, PinErrorHandler,
 * AuthFragmentErrorHandler, PinCodeConfirmAction, OpenSecuritySetupAction, SpidLoadingLinkHandler.
 */
open class AuthFragment : DetailBaseFragment() {

    /** The PIN entry; cleared after an error. */
    var pinField: SecurityPinItem? = null
        private set

    /** The user's unique id: the stored key, migration state and saved user are read under it. */
    val pinValue: String? by lazy { activity?.intent?.getStringExtra("EXTRA_UNIQUE_ID") }

    /** PinCodeConfirmAction's dialogs close themselves; nothing else follows either answer. */
    val pinConfirmAction: () -> Unit = {}

    val pinCancelAction: () -> Unit = {}

    /** The saved user of [pinValue]; a fingerprint-activated one may give the print instead of the PIN. */
    private val savedUser by lazy { ConfirmHelper.helper.findUserByUniqueId(pinValue) }

    /** The fingerprint view, shown while the sensor can read this user's print (BiometricCallback's messages). */
    private var fingerprintPrompt: FingerprintPrompt? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.intent?.getStringExtra("EXTRA_IDENTITY")?.let { addElementAt(HeaderItem(titleString = it), null) }
        if (FingerprintAuth.isFingerprintActivated(savedUser) && FingerprintAuth.isFingerprintAvailable()) {
            fingerprintPrompt = addElementAt(FingerprintPrompt(getString(R.string.pos46686b09c077c54b100daedb224b29f2), loginScreen = true), null)
            // A tap on the fingerprint view goes back to the PIN entry.
            fingerprintPrompt?.fingerprintImage?.setOnClickListener(AuthFragmentClickListener(this))
        }
        pinField = addElementAt(SecurityPinItem(), null)
        addElementAt(ButtonItem(R.layout.re_element_formitem_button_validate, getString(R.string.button_validate)) {
            authenticate(pinField?.value, AuthMethod.PINCODE)
        }, null)
        addElementAt(TextLinkItem(text = "Code de sécurité oublié ?", action = PinCodeConfirmAction(this)), null)
        addElementAt(TextLinkItem(text = getString(R.string.help)) {
            SpidLoadingLinkHandler(this).invoke(requireActivity(), LinkItem(getString(R.string.url_help_supportpage), LinkItem.LinkType.RELATIVE))
        }, null)
    }

    override fun onResume() {
        super.onResume()
        val user = savedUser ?: return
        // The print gives the PIN's login; a failed or refused print falls back to the PIN.
        fingerprintPrompt?.let { FingerprintAuth.authenticate(user.id, !user.hasReinforcedLogin(), BiometricCallback(this, it)) }
    }

    override fun onPause() {
        super.onPause()
        FingerprintAuth.cancelAuthentication()
    }

    /** Sends the PIN of [pinValue]'s user; a print (BIOMETRICS) sends this device's print login, as the login screen's print does. */
    fun authenticate(pin: String?, method: AuthMethod) {
        val user = savedUser
        val uniqueId = pinValue
        val login = if (method == AuthMethod.BIOMETRICS && user != null && uniqueId != null)
            UserRepository().let { it.login(it.ide(user.id, pin, SavedLoginUser.LoginType.FINGERPRINT, method, id = uniqueId).link, method).link }
        else Observable.just<StreamResult>(SuccessResponse(PinCredentials(pinValue))).flatMap(PinCodeLogin(pinValue, pin))
        StreamCache.subscribe(CachedStream(StreamKey("PIN_CODE_LOGIN_STREAM_ID"), login), LoginPresenter(this))
    }

    /** Back to the PIN entry (a failed or cancelled fingerprint, a tap on the fingerprint view). */
    fun requestPinFallback() {
        pinField?.value = null
    }

    /** The reinforced login's state goes back to the login under EXTRA_LOGIN_RESPONSE. */
    private class LoginPresenter(private val fragment: AuthFragment) :
            Presenter(LoginErrors(fragment), LoadingDialogController(fragment)) {

        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            val state = result.response as? LoginState
            fragment.activity?.setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_LOGIN_RESPONSE", state))
            fragment.activity?.finish()
        }
    }

    /** The server's message shows (its retry clears the PIN); the code then decides whether the screen stays. */
    private class LoginErrors(private val auth: AuthFragment) : ErrorHandler(auth, PinErrorHandler(auth)) {
        override fun onFailure(error: FailedResult) {
            super.onFailure(error)
            AuthFragmentErrorHandler(auth).invoke(error)
        }
    }
}
