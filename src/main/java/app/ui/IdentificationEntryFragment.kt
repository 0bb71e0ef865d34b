/*
 * Builds the identification screen: one login fragment chosen from the saved users, message rows
 * and, unless read-only, a bottom bar. On first creation onCreate loads the saved users,
 * subscribes to a compatibility-warning stream, refills the message rows and places a password or
 * fingerprint fragment through FragmentFactory. createView sets the version label and starts the
 * logo animation. onResume demands phone-state permission when any saved account uses reinforced
 * login.
 */
package app.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

class IdentificationEntryFragment : DetailBaseFragment() {

    override fun getLayoutId(): Int
        = R.layout.re_fragment_identification_layout

    /**
     * Assigned only in onCreate when there is no saved state, and only its first entry decides the
     * login fragment.
     */
    lateinit var authMethods : ArrayList<SavedLoginUser>

    /**
     * Null when the host is not an AppCompatActivity or the extra is missing or of another type;
     * when present it also adds the login message row.
     */
    private val preCheckData: AuthorizationRequest? by lazy {
        (activity as? AppCompatActivity)?.intent?.getSerializableExtra("EXTRA_OAUTH2_PRECHECK_DATA") as? AuthorizationRequest
    }

    /**
     * Defaults to false without pre-check data, so the bottom bar is then added.
     */
    private val readOnlyMode by lazy { preCheckData?.isReadOnlyAuthenticationMode ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragments added here are restored by the fragment manager after recreation, so adding
        // them again would duplicate them.
        if(savedInstanceState == null) {
            if (!readOnlyMode) {
                Dialogs.replaceFragment(this, BottomBarFragment(), R.id.fragment_bottom_bar_holder)
            }
            // The flag is true only when a request exists and requires reinforced login.
            authMethods = UserRepository.getSavedUsers(preCheckData?.isReinforcedLoginRequired == true)

            StreamCache.subscribeWithDefaults(AppStreams().createCompatibilityWarningStream(),
                    object : StreamResultListener {
                        override fun onResult(key: StreamKey, result: StreamResult) {
                            val content = (result as? SuccessResponse)?.response as? DialogContent
                            if (content != null) {
                                // Inserted with position 0, while the login message below passes
                                // null.
                                addElement(MessageRow(activity, MessageRow.MessageKind.COMPATIBILITY, content.title, content.message ?: "", content.spidLink?.url), 0)
                                AppHelpers.getContext()
                                // With no valid unique ids, the child fragment in fragment_holder
                                // is replaced as well.
                                if(ConfirmHelper.getValidUniqueIds().isEmpty())
                                    Dialogs.replaceChildFragment(this@IdentificationEntryFragment, containerId = R.id.fragment_holder)
                            }
                        }
                    })
            clearElements()
            if(preCheckData != null) {
                addElement(MessageRow( activity, MessageRow.MessageKind.IMPORTANT_MESSAGE, getString(R.string.message_title_login), getString(R.string.message_login) ), null)
            }
            //If there is no identified profile, open the password login page
            val fragment = if(authMethods.isEmpty()) {
                FragmentFactory.createPasswordFragment()
            }
            else {
                val mode = FragmentFactory.getMethodType(authMethods.first())
                FragmentFactory.createFragmentForMethod(mode, authMethods.first())
            }
            Dialogs.replaceFragment(this, fragment, R.id.fragment_holder)
        }
        activity?.let {
            // Runs on every creation, including recreation from saved state.
            ReviewPrompt.showAfterDisconnection(it)
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.createView(inflater, container, savedInstanceState)
        val versionView = view.findViewById<BADTextView>(R.id.version)
        versionView?.let { version ->
            val v = StringFormatter(getString(R.string.version_info)).put("version", AppVersion.getVersionName(context)).format().toString()
            version.text = v
            version.setContentDescriptionUsingText(getString(R.string.version_contentDescription))
            version.setOnLongClickListener {
                // Logs the version string at INFO and returns true so the long press is consumed.
                AnalyticsTracker3.reportError(v, LogLevel.INFO)
                true
            }
        }
        // Logo position on the previous screen, used to animate the logo
        val logoY: Float? = activity?.intent?.getFloatExtra("EXTRA_PREVIOUS_LOGO_Y_POS", -1f)
        // Removing the extra makes later reads in the same activity, such as a rebuilt view, get
        // -1f.
        activity?.intent?.removeExtra("EXTRA_PREVIOUS_LOGO_Y_POS")
        val logo = view.findViewById<ViewGroup>(R.id.logo_holder)
        if(AccessibilityUtils.isScreenReaderActive() && logo != null) {
            logo.visibility = View.GONE
        }
        view.findViewById<View>(R.id.language_switch)
        // The explicit casts throw if the layout lacks background as an ImageView or
        // fragment_bottom_bar_holder as a ViewGroup.
        AuthActivity.animateLogo(logoY, logo, view.findViewById(R.id.content),
                view.findViewById(R.id.background) as ImageView,
                view.findViewById(R.id.fragment_bottom_bar_holder) as ViewGroup,
                null)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Called without the reinforced flag used in onCreate, and repeated on every resume, so
        // the request comes back each time the screen returns.
        val accounts = UserRepository.getSavedUsers()
        val hasReinforced = accounts.any { it.hasReinforcedLogin() }
        val needsPermission = hasReinforced && !RequestBuilder.hasPhoneStatePermission()
        if(needsPermission) {
            activity?.let { hostActivity ->
                ViewHelpers().requestScreenDefault(
                        hostActivity,
                        Manifest.permission.READ_PHONE_STATE,
                        ConfirmHelper.buildPhonePermission()
                )?.subscribe { res ->
                    if (!res.granted) {
                        // A refusal closes the host activity instead of falling back to another
                        // screen.
                        hostActivity.finish()
                    }
                }
            }
        }
    }

    companion object FragmentFactory {
        fun createFragmentForMethod(method: LoginMode, user: SavedLoginUser): Fragment {
            // The when is used as an expression, so every new LoginMode value needs a branch
            // here.
            return when(method) {
                LoginMode.FINGERPRINT -> FingerprintLoginFragment.newInstance(user)
                LoginMode.PASSWORD -> createPasswordFragment(user)
            }
        }

        fun getMethodType(user: SavedLoginUser) : LoginMode {
            return UserRepository.getLoginMode(user)
        }

        /**
         * Both arguments default to null, which is how onCreate asks for a password screen with no
         * preselected user.
         */
        fun createPasswordFragment(user: SavedLoginUser? = null, anchor: String? = null): Fragment {
            return PasswordFragment.newInstance(user, anchor)
        }

        fun newPasswordFragment(user: SavedLoginUser, anchor: String?): Fragment {
            return PasswordFragment.newInstance(user, anchor)
        }
    }
}
