package app.ui

import android.os.Bundle
import android.view.View
import androidx.core.app.TaskStackBuilder
import com.cic_prod.bad.R

/**
 * Password login: the user id entry of [IdentificationFragment] (typed id or the saved user's
 * row) followed by the password field; submitting starts the login with the password.
 */
class PasswordFragment : IdentificationFragment() {

    private var passwordItem: PasswordInputField? = null

    override fun getLayoutId(): Int = R.layout.re_fragment_form_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // IdentificationFragment postponed the enter transition (the holder shared with the screen before).
        startPostponedEnterTransition()
    }

    override fun showIdentificationView() {
        super.showIdentificationView()
        // Message handed over by the caller (e.g. the password retype notice), else the hint
        // of the saved user's login type.
        val hint = arguments?.getString(EXTRA_ANCHOR) ?: getPasswordHintText(userLazy.value.type)
        passwordItem = addElement(PasswordInputField(hint), null) as PasswordInputField
    }

    override fun onValid() {
        // When substituting a user (EXTRA_IS_SUBST) the typed id is checked by the base class;
        // otherwise the typed or saved id logs in with the password.
        if (userLazy.value.type == SavedLoginUser.LoginType.NEW && arguments?.getBoolean("EXTRA_IS_SUBST") == true) super.onValid() else submitLogin(null)
    }

    /** The captcha answer comes back here and is sent with the password. */
    override fun onMessage(message: String?) {
        submitLogin(message)
    }

    override fun submitLogin(extra: String?) {
        // An empty field counts as no password, which startLogin turns into an error response.
        val password = (passwordItem?.value as String?)?.takeIf { it.isNotEmpty() }
        val type = userLazy.value.type?.takeIf { it != SavedLoginUser.LoginType.NEW } ?: SavedLoginUser.LoginType.DEFAULT
        startLogin(password, type, AuthMethod.PASSWORD, extra)
    }

    /**
     * After a password login on a device with a fingerprint, the fingerprint onboarding comes
     * before the other steps (it finishes itself for a user already activated), unless the user
     * declined it (UserRepository.setMemorizeFingerprintActivation).
     */
    override fun addLoginWorkflows(builder: TaskStackBuilder, state: LoginState?) {
        val userId = getNormalizedUserId()
        if (userId != null && FingerprintAuth.isFingerprintAvailable() && UserRepository.isMemorizeFingerprintActivation(userId)) {
            builder.addNextIntent(FingerprintOnboardingActivity.createIntent(requireContext(), userId, passwordItem?.value as String?))
        }
        super.addLoginWorkflows(builder, state)
    }

    companion object {
        private const val EXTRA_ANCHOR = "EXTRA_ANCHOR"

        fun newInstance(user: SavedLoginUser?, anchor: String?): PasswordFragment =
            PasswordFragment().apply {
                arguments = Bundle().apply {
                    // Read by IdentificationFragment; no user means a new user typing the id.
                    user?.let { putSerializable("EXTRA_USER", it) }
                    putString(EXTRA_ANCHOR, anchor)
                }
            }
    }
}
