/*
 * Runs the identification step of login. It shows either an id field for a new user or a card for
 * a saved user, sends the login request and routes its outcome. Every request goes through
 * ApiRequests to one shared LoginObserver. Its dispatch sorts error responses by return code
 * (captcha, suspension, security, OAuth redirect), and its handleEvent carries successful ones on
 * to handleLoginResponse. That method may chain password-change or PIN activities, whose results
 * come back through onActivityResult, before finishLogin builds the stack of follow-up screens.
 * The lazy values read fragment arguments and the host intent, so they must first be read while
 * attached.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Lifecycle
import app.ui.SavedLoginUser as SavedUser
import com.cic_prod.bad.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.Serializable
import java.util.HashMap
import java.util.Locale

/**
 * Open so that subclasses can replace the hint text, help listener, presenter factories and the
 * message, error and submit hooks.
 */
open class IdentificationFragment : ValidatingFormFragment() {

    /**
     * WAITING is set when the captcha screen is launched, and RECEIVED or CANCELED when it
     * returns. While loginResult is non-null, onResume leaves the current form in place.
     */
    enum class LoginResult { CANCELED, WAITING, RECEIVED }

    /**
     * Built on first use. requireContext throws if the fragment is detached, so the first read
     * must happen while attached, as in onResume or a help click.
     */
    private val sessionViewModelLazy = lazy {
        CustomTabsManager(requireContext())
    }

    /**
     * Is false when there are no arguments or the key is absent. It picks the new-user message and
     * adds the cancel button.
     */
    private val substitutionFlagLazy = lazy {
        arguments?.getBoolean("EXTRA_IS_SUBST") ?: false
    }

    /**
     * A missing argument, or one of another type, yields a SavedUser with all fields null and type
     * NEW. Callers therefore always get a user, and showIdentificationView shows the id field for
     * it.
     */
    val userLazy = lazy {
        arguments?.getSerializable("EXTRA_USER") as? SavedUser
            ?: SavedUser(null, null, null, null, SavedUser.LoginType.NEW)
    }

    /**
     * Is null when the host is not an AppCompatActivity, or when the extra is missing or not an
     * AuthorizationRequest.
     */
    private val oauthPrecheckLazy = lazy {
        (activity as? AppCompatActivity)?.intent?.getSerializableExtra("EXTRA_OAUTH2_PRECHECK_DATA") as? AuthorizationRequest
    }

    /**
     * Is null under the same conditions as the precheck. The redirect in LoginObserver.dispatch
     * needs both values to be non-null.
     */
    private val deepLinkParamsLazy = lazy {
        (activity as? AppCompatActivity)?.intent?.getSerializableExtra("DEEP_LINK_PARAMETERS") as? HashMap<String, Any>
    }

    // True when the login was started with OAuth2 precheck data
    val isLoggedInLazy = lazy {
        oauthPrecheckLazy.value != null
    }

    /**
     * Only one observer is built, so the requests in onValid and startLogin share it. The same
     * repository object serves as the observer's error-reporting repository and as its session
     * repository.
     */
    private val loginCallbackLazy = lazy {
        val repository = createFlowCoordinator()
        LoginObserver(repository, createLoginViewModel(), repository)
    }

    /**
     * Set only for saved users in showIdentificationView. Its rootView is the shared view when
     * replacing this fragment; when it is null, a new empty View is used instead.
     */
    private var identificationView: LoginUserItem? = null

    /**
     * Subclasses can read both links, but only createView assigns them.
     */
    protected var helpLinkView: TextView? = null
        private set

    protected var secondaryLinkView: TextView? = null
        private set

    /**
     * Handed over by LoginObserver.setSession and disposed in onPause, so a login still in flight
     * is not delivered after the screen pauses.
     */
    private var loginDisposable: Disposable? = null

    /**
     * Assigned in createView. onResume, the user-card click and
     * addPasswordNestedIdentificationFragment read it, so they must not run before createView.
     */
    private lateinit var holderView: ViewGroup

    /**
     * Is the id input of a NEW user and stays null for saved users. onValid does nothing while it
     * is null.
     */
    protected var pendingRequest: FormInputItem? = null

    /**
     * A null value means no captcha round is in progress, so onResume may rebuild the form.
     */
    private var loginResult: LoginResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition is held back from creation on, before any view exists.
        postponeEnterTransition()
    }

    override fun onStop() {
        super.onStop()
        // Removing the extra on stop means isFromDisconnection reports true only until the first
        // time the screen stops after being started with it.
        activity?.intent?.removeExtra("com.ei.controls.activities.EIActivity.EXTRA_START_CONTEXT")
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = super.createView(inflater, container, savedInstanceState)

        // This holder is passed as a shared view in every fragment replacement below.
        holderView = view.findViewById(R.id.lisa_holder) as ViewGroup

        helpLinkView = view.findViewById<TextView>(R.id.link_help_main)
        helpLinkView?.visibility = View.VISIBLE
        // The text comes from the overridable loginHint, so subclasses can change it without
        // touching createView.
        helpLinkView?.text = loginHint
        helpLinkView?.applyLinkStyle()
        helpLinkView?.setOnClickListener(createHelpClickListener())

        // The secondary link is optional in the layout. The safe call skips the whole setup when
        // the view is absent.
        secondaryLinkView = view.findViewById<TextView>(R.id.link_help_secondary)?.apply {
            text = getString(R.string.changeUserId)
            applyLinkStyle()
            setOnClickListener { }
            visibility = View.VISIBLE
        }

        return view
    }

    open val loginHint: String
        get() = getString(R.string.oldfelt28031)

    /**
     * Tracks the help event, then opens the help URL in a custom tab through the lazily bound
     * manager. The flag argument is 16 or 32 or 64, which is 112.
     */
    open fun createHelpClickListener() = View.OnClickListener {
        SimpleDialogs.trackEvent("Navigation", "Menu", "JeNePeuxPasMeConnecter")
        activity?.let { activity ->
            CustomTabLauncher.launch(sessionViewModelLazy.value, activity, getString(R.string.identificationHelpUrl), getString(R.string.oldfelt28031), true, null, null, false, 16 or 32 or 64)
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackPage(2131821400, 2131821556, 2131821524)
        // Binding here is paired with unbinding in onPause.
        activity?.let { sessionViewModelLazy.value.bindService(it) }
        // Is false when there is no precheck data, so only an explicit reinforced requirement
        // changes the saved-user query.
        val isOauthReinforcedRequired = oauthPrecheckLazy.value?.isReinforcedLoginRequired == true

        val currentUsers = UserRepository.getSavedUsers(isOauthReinforcedRequired)
        val uniqueId = userLazy.value.uniqueId

        // The user is swapped to the first saved user when a uniqueId was given and differs from
        // that user's. When no saved users remain for a non-NEW user, a fresh
        // IdentificationEntryFragment is shown. Otherwise this fragment stays.
        val fragmentToDisplay = when {
            (currentUsers.isNotEmpty() && uniqueId != null && uniqueId != currentUsers.first().uniqueId) -> {
                // For example, with saved users A (uniqueId "a") and B (uniqueId "b") and this
                // fragment's user holding "b", the check compares "b" with "a" and switches to A,
                // using an entry fragment for A's method.
                val selectedUser = currentUsers.first()
                IdentificationEntryFragment.createFragmentForMethod(IdentificationEntryFragment.getMethodType(selectedUser), selectedUser)
            }
            (currentUsers.isEmpty() && userLazy.value.type != SavedUser.LoginType.NEW) -> {
                // A NEW user with no saved users falls through to null and keeps this fragment.
                IdentificationEntryFragment()
            }
            else -> null
        }

        // Marks that a replacement was chosen, so the form is not built on a fragment being
        // replaced. This flag is set even when there is no parent fragment to replace in.
        var isUserSelected = false
        if (fragmentToDisplay != null) {
            val identificationView = identificationView
            val sharedView = identificationView?.rootView ?: View(context)

            parentFragment?.also {
                // Each shared view is paired with its viewState() value for the transition set.
                val replaceMap = hashMapOf(holderView to holderView.viewState(), sharedView to sharedView.viewState())
                Dialogs.replaceFragment(it, fragmentToDisplay, R.id.fragment_holder, false, null, replaceMap, SharedTransitions.createTransitionSet())
            }
            isUserSelected = true
        }

        // This check runs before the CANCELED reset below. After a cancelled captcha the form is
        // therefore kept on this resume and rebuilt only on the next one.
        if (!isUserSelected && loginResult == null) {
            showIdentificationView()
        }

        // Reset the status after a cancelled captcha
        if (loginResult == LoginResult.CANCELED) {
            loginResult = null
        }
    }

    /**
     * Receives the captcha token from onActivityResult. The default ignores it.
     */
    open fun onMessage(message: String?) {
    }

    /**
     * Validation errors are not rendered by this class. Subclasses can override this to show them.
     */
    override fun showErrors(errors: List<Validator>) {
    }

    override fun onPause() {
        super.onPause()
        activity?.let { sessionViewModelLazy.value.unbindService(it) }
        // Together with the RESUMED check in handleEvent, this keeps a pending login from driving
        // navigation while the screen is paused.
        loginDisposable?.dispose()
    }

    open fun showIdentificationView() {
        // Clearing first keeps repeated calls from onResume from stacking duplicate items.
        clearElements()

        val userType = userLazy.value.type

        when (userType) {
            SavedUser.LoginType.NEW -> {
                // The substitution flag selects between two prompts for the id field.
                val message = Dialogs.getStringSafe(
                    this@IdentificationFragment,
                    if (substitutionFlagLazy.value) R.string.userSubstitutionIdentificationAlreadySubstitutedUser else R.string.userSubstitutionIdentificationNotSubstitutedUser
                )
                // addElement returns the added item. Keeping it lets onValid and
                // getNormalizedUserId read the typed value.
                pendingRequest = addElement(UserIdInputItem(message), null) as FormInputItem
            }

            else -> {
                val userNameValue = userLazy.value.userName.orEmpty()
                // A missing name or id becomes an empty string. A present id is shown through
                // formatId.
                val userIdValue = userLazy.value.id?.let { formatId(it) }.orEmpty()
                // Tapping the card replaces this fragment with SwitchUserFragment, sharing the
                // holder and the card's root view.
                identificationView = LoginUserItem(userNameValue, userIdValue, View.OnClickListener {
                    val identificationView = identificationView
                    val sharedView = identificationView?.rootView ?: View(context)

                    parentFragment?.also {
                        val replaceMap = hashMapOf(holderView to holderView.viewState(), sharedView to sharedView.viewState())
                        Dialogs.replaceFragment(it, SwitchUserFragment(), R.id.fragment_holder, true, null, replaceMap, SharedTransitions.createTransitionSet())
                    }
                })
                addElement(identificationView!!, null)
            }
        }

        if (substitutionFlagLazy.value) {
            // In substitution mode a cancel button is shown as well
            addButton(ButtonItem(R.layout.re_element_formitem_button_validate, Dialogs.getStringSafe(this@IdentificationFragment, R.string.cancel)) { activity?.finish() })
        }
    }

    /**
     * Runs once the form passes validation. It does nothing for saved users, because
     * pendingRequest is then null.
     */
    override fun onValid() {
        pendingRequest?.also {
            val userRepository = UserRepository()
            // Spaces are stripped, so "AB 12 34" becomes "AB1234". Unlike getNormalizedUserId, the
            // case is kept here.
            val login = (it.value as String?)?.replace(" ", "")
            val observable = if (login != null) {
                userRepository.checkUser(UserIdRequest(login)).link
            } else {
                // A null value still produces a request, and the shared observer receives an
                // ErrorResponse.
                Observable.just(ErrorResponse())
            }
            ApiRequests.execute(userRepository.buildRequest(observable, null), loginObserverPresenter())
        }
    }

    private fun loginObserverPresenter() = loginCallbackLazy.value

    /**
     * Nothing is sent when getNormalizedUserId returns null, meaning there is neither a saved id
     * nor typed input.
     */
    fun startLogin(password: String?, loginType: SavedUser.LoginType, input: AuthMethod, authData: String?) {
        AppHelpers.log(Log.tag, "login has started")
        getNormalizedUserId()?.also { userId ->
            val loggedLoginType = ConfirmHelper.findAlias(userId)
            // With sendAsFailure false, the label is the hint text. For a PIN_CODE user, for
            // example, that is extendedAuthenticationFormHintPin.
            showLoginFailure(loggedLoginType, userLazy.value.type, false, null)
            val userRepository = UserRepository()
            val requiresPasswordRetyping = userLazy.value.requiresPasswordRetyping()
            val sessionInfo = oauthPrecheckLazy.value
            val deepLinkParameters = deepLinkParamsLazy.value

            // Because && binds tighter than ||, a fingerprint login is always sent, while other
            // types are sent only with a non-null password. PASSWORD with a null password yields
            // an ErrorResponse observable.
            val observable = if (loginType != SavedUser.LoginType.FINGERPRINT && password != null || loginType == SavedUser.LoginType.FINGERPRINT) {
                userRepository.ide(
                    userId, password, loginType, input, authData, requiresPasswordRetyping,
                    loggedLoginType ?: userId, sessionInfo, deepLinkParameters
                ).link
            } else {
                Observable.just(ErrorResponse())
            }
            val request = userRepository.login(observable, input)
            ApiRequests.execute(request, loginObserverPresenter())
        }
    }

    /**
     * Input errors go to the companion's onInputError, which does nothing with them.
     */
    open fun createLoginViewModel(): PresenterInput = ObserverFactoryInput(this) { errorResponse: ErrorResponse -> onInputError(errorResponse) }

    open fun createFlowCoordinator(): PresenterRepository = PresenterRepositoryImpl(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A captcha OK stores RECEIVED and passes the token to onMessage. Any other result
            // code stores CANCELED, which onResume clears.
            CaptchaHostActivity.isRequestCode(requestCode) -> if (resultCode == Activity.RESULT_OK) {
                loginResult = LoginResult.RECEIVED
                onMessage(CaptchaHostActivity.getCaptchaToken(data))
            } else {
                loginResult = LoginResult.CANCELED
            }
            // The returned state goes through the same checks again, so a state still listing
            // CHANGE_PASSWORD opens LoginActivity once more.
            LoginActivity.isLoginRequestCode(requestCode) -> handleLoginResponse(LoginActivity.getLoginResponse(data))
            PinCodeManagementActivity.isPinCodeRequest(requestCode) -> handleLoginResponse(PinCodeManagementActivity.loginResponseFrom(data))
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Continues with the change password or PIN code workflow when requested, else completes the login
    private fun handleLoginResponse(state: LoginState?) {
        // CHANGE_PASSWORD takes precedence over PIN_CODE. A null state, or one with neither,
        // finishes the login.
        when {
            state != null && state.loginWorkflows?.any { it == LoginWorkflow.CHANGE_PASSWORD } == true -> {
                LoginActivity.startForResult(this@IdentificationFragment, state)
            }

            state != null && state.loginWorkflows?.any { it == LoginWorkflow.PIN_CODE } == true -> {
                val uniqueId = CurrentSession.getSession()?.uniqueId
                // Without a session uniqueId, only an error is logged. The login is then neither
                // finished nor navigated.
                if (uniqueId != null) {
                    val fullName = CurrentSession.getSession()?.fullName
                    val id = CurrentSession.getSession()?.id?.let { formatId(it) }
                    val identity = UserUtils.displayIdentity(fullName, id)
                    PinCodeManagementActivity.start(this@IdentificationFragment, uniqueId, identity, PinCodeFlags.LOGIN)
                } else {
                    Analytics.log("uniqueId is null", LogLevel.ERROR)
                }
            }

            else -> {
                handleAuthenticated(state)
            }
        }
    }

    // Bring the user to the main screen when authentication is done
    private fun handleAuthenticated(state: LoginState?) {
        // Users with reinforced login get a visible success dialog. All others only get a tracked
        // event.
        val loggedUser = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedUser?
        if (loggedUser != null && loggedUser.hasReinforcedLogin()) {
            MessageDialogs.showDialog(AppContext.instance.getString(R.string.titleSuccessfull), AppContext.instance.getString(R.string.loginSuccess))
        } else {
            SimpleDialogs.trackEvent(action = AppContext.instance.getString(R.string.titleSuccessfull), label = AppContext.instance.getString(R.string.loginSuccess))
        }
        // Navigation happens before the success log entry.
        finishLogin(state)
        Analytics.log("Login Success", LogLevel.INFO)
    }

    /**
     * Open the dialog presenting the return code errors
     * @param errorResponse Response in error enclosing the return code value
     */
    open fun showReturnCodeError(errorResponse: ErrorResponse) {
        // Codes 1000, 1100 and 1110 share one message, and 1011 and 1112 share another. So 1110,
        // for example, shows the same text as 1000. Any other code shows no dialog.
        val messageId = when (errorResponse.returnCode) {
            1000 -> 2131821181
            1011 -> 2131821166
            1091 -> 2131821180
            1100, 1110 -> 2131821181
            1112 -> 2131821166
            else -> null
        }

        messageId?.let {
            MessageDialogs.showDialog(AppContext.instance.getString(it), okButton = AppContext.instance.getString(R.string.ok))
        }
    }

    /**
     * Reports the login attempt for the given login type.
     * @param sendAsFailure selects the label that is sent along with the report
     */
    open fun showLoginFailure(loginFailureType: String?, savedUserLoginType: SavedUser.LoginType?, sendAsFailure: Boolean, errorResponse: ErrorResponse?) {
        // A true sendAsFailure selects the title text and false selects the hint text. Either one
        // becomes the dialog label.
        val loginSuccess = if (sendAsFailure) getPasswordTitle(savedUserLoginType) else getPasswordHintText(savedUserLoginType)
        showPasswordRetypeDialog(loginFailureType, savedUserLoginType, loginSuccess)
    }

    private fun finishLogin(state: LoginState?) {
        // A screen started for a result hands back RESULT_OK to its caller. Otherwise a new task
        // stack is built.
        if (activity?.callingActivity == null) {
            val builder = TaskStackBuilder.create(requireContext())
            // A pending navigation target takes priority over the home screen as the bottom of the
            // stack.
            val intent = PendingNavigation.current()?.intent ?: HomeActivity.createIntent(requireContext())
            builder.addNextIntent(intent)
            if (!AppSession.skipsLoginWorkflows()) {
                addLoginWorkflows(builder, state)
            }
            // The intents added last end up on top. Home followed by MIGRATION and then
            // CHANGE_PASSWORD shows the password screen first, with migration under it and home at
            // the bottom.
            builder.startActivities()
        } else {
            activity?.setResult(Activity.RESULT_OK)
        }
        // The identification activity finishes in both branches.
        activity?.finish()
    }

    fun getNormalizedUserId(): String? {
        // The saved user's id wins over the typed value. Typed input is uppercased with
        // Locale.ENGLISH so the result does not depend on the device language, for example "ab12"
        // becomes "AB12". As in onValid, spaces are stripped from typed input.
        return userLazy.value.id ?: (pendingRequest?.value as String?)?.replace(" ", "")?.uppercase(Locale.ENGLISH)
    }

    /**
     * Is true only when the start-context extra equals the disconnection marker. onStop removes
     * that extra.
     */
    protected fun isFromDisconnection(): Boolean {
        val startContext = activity?.intent?.extras?.getString("com.ei.controls.activities.EIActivity.EXTRA_START_CONTEXT")
        return startContext == "com.ei.controls.activities.EIActivity.FROM_DISCONNECTION"
    }

    open fun addLoginWorkflows(builder: TaskStackBuilder, state: LoginState?) {
        // The enrolment messages are queued in ConfirmHelper before any workflow intent is added.
        val checkEnrolmentResponse = state?.checkEnrolmentResponse
        val requestBuilder = RequestBuilder()
        val existsEnrolment = checkEnrolmentResponse?.existsEnrolment

        // Only one of these three enrolment messages is queued. Being already enrolled wins, then
        // a new device with no enrolment request, then a response that is not eligible.
        if (existsEnrolment?.isIsEnrolled == true) {
            ConfirmHelper.addMessage(AppContext.instance.getString(2131823656))
        } else if (!RequestBuilder.hasEnrolmentRequest() && ConfirmHelper.isNewDevice(UserUtils.deviceId())) {
            ConfirmHelper.addMessage(AppContext.instance.getString(2131823664), AppContext.instance.getString(2131823653))
        } else if (checkEnrolmentResponse != null && !checkEnrolmentResponse.isEligible && existsEnrolment?.isIsEnrolled != true) {
            // If OTP is unavailable and fallback is enabled, 2131823655 is used. If OTP is
            // unavailable without fallback, 2131823652 is used. Otherwise fallback alone gives
            // 2131823654 and the rest get 2131823651. An unknown availability does not count as
            // unavailable.
            val messageId = when {
                existsEnrolment?.otpAvailabilityResult?.isAvailable == false && requestBuilder.isOtpFallbackEnabled() -> 2131823655
                existsEnrolment?.otpAvailabilityResult?.isAvailable == false -> 2131823652
                requestBuilder.isOtpFallbackEnabled() -> 2131823654
                else -> 2131823651
            }
            ConfirmHelper.addMessage(AppContext.instance.getString(2131823664), AppContext.instance.getString(messageId))
        }

        if (state != null) {
            // distinct keeps each workflow to one intent, in list order. PIN_CODE and any unlisted
            // workflow add nothing here.
            state.loginWorkflows?.distinct()?.forEach { workflow ->
                when (workflow) {
                    LoginWorkflow.MIGRATION -> {
                        builder.addNextIntent(MigrationActivity.createIntent(context, MigrationMode.MIGRATION))
                    }
                    LoginWorkflow.MIGRATE_USER_ID -> {
                        builder.addNextIntent(UserMigrationActivity.createIntent(requireContext()))
                    }
                    LoginWorkflow.CHANGE_PASSWORD -> {
                        val intent = LoginActivity.createIntent(false)
                            .putExtra("EXTRA_LOGIN_RESPONSE", state as Serializable)
                        builder.addNextIntent(intent)
                    }
                    LoginWorkflow.BAD_CONTRACT_NOT_SIGNED -> {
                        builder.addNextIntent(ScreenActivity.createIntent(context, ContractReason.NOT_SIGNED_BAD_CONTRACT))
                    }
                    LoginWorkflow.MANDATORY_UPDATE -> {
                        builder.addNextIntent(ErrorActivity.createErrorIntent(requireContext(), state.checkAppVersionResponse?.update))
                    }
                    LoginWorkflow.MOBILE_CONFIRMATION -> {
                        // The feature flag chooses between the native confirmation screen and the
                        // enrolment screen.
                        val intent = if (FeatureFlags.useNativeMobileConfirmation()) {
                            Intent(context, SecureAuthFragmentProvider::class.java)
                        } else {
                            // Eligibility is false when there is no enrolment response.
                            MandatoryEnrolmentScreen.createIntent(requireContext(), checkEnrolmentResponse != null && checkEnrolmentResponse.isEligible)
                        }
                        builder.addNextIntent(intent)
                    }
                    LoginWorkflow.USER_WELCOME_WORKFLOW -> {
                        builder.addNextIntent(WelcomeWorkflowActivity.createIntent(state.userWelcomeWorkflowResponse))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /** Sends the login back to the entry of this user's id and password, with a message. */
    fun enterUser(message: String? = null, fromUserAction: Boolean = false) = addPasswordNestedIdentificationFragment(message, fromUserAction)

    /** Sends the login of this screen again, with the captcha answer when there is one. */
    open fun submitLogin(extra: String?) {}

    /**
     * userName is passed on to the password fragment as its message, and hasParam goes straight to
     * replaceFragment. Only the holder view is shared.
     */
    open fun addPasswordNestedIdentificationFragment(userName: String? = null, hasParam: Boolean = false) {
        parentFragment?.also {
            val fragment = IdentificationEntryFragment.newPasswordFragment(userLazy.value, userName)
            val replaceMap = hashMapOf<View, String>(holderView to holderView.viewState())
            Dialogs.replaceFragment(it, fragment, R.id.fragment_holder, hasParam, null, replaceMap, SharedTransitions.createTransitionSet())
        }
    }

    /**
     * Inner, so it can reach the fragment's lazies, loginDisposable and loginResult. repository
     * may be null, in which case reportError calls are skipped.
     */
    inner class LoginObserver(
        private var repository: PresenterRepository?,
        input: PresenterInput,
        sessionRepository: PresenterRepository
    ) : Presenter(input, sessionRepository) {

        override fun setSession(session: Disposable?) {
            loginDisposable = session
        }

        /**
         * Results arriving while the fragment is below RESUMED are ignored entirely, including the
         * connected mark and navigation.
         */
        override fun handleEvent(key: CacheKey, result: SuccessResponse) {
            if (this@IdentificationFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // Refresh the watchdog configuration
                val watdowObservable = UserRepository().withPersistentUserCache(
                    CacheKey("WATDOW_CACHE_ID_2"), WatdowRequest().asObservable(), WatdowConfig::class.java
                ).doOnNext(UserRepository.watdowConsumer)
                // The watchdog request runs with no observer, separate from the login flow.
                ApiRequests.execute(LinkResult(observable = watdowObservable))

                SessionManager.markConnected()

                // A response that is not a LoginState becomes null, which handleLoginResponse
                // completes as a plain login.
                val myResult = result.response as? LoginState

                val additionalLoginWarning = CurrentSession.getSession()?.additionalLoginWarning
                // A non-blank warning delays handleLoginResponse until the user confirms. The
                // return stops it from running twice.
                if (additionalLoginWarning != null && additionalLoginWarning.isNotBlank()) {
                    val main = CurrentSession.getSession()?.additionalLoginWarning ?: ""
                    val confirmLabel = AppContext.instance.getString(R.string.userSubstitutionWarningConfirmButton)
                    Dialogs.showDialogSafely(
                        this@IdentificationFragment,
                        DialogPresets.validateDialog(body = main, confirmLabel = confirmLabel, onConfirmAction = { handleLoginResponse(myResult) }),
                        null
                    )
                    return
                }
                handleLoginResponse(myResult)
            }
        }

        override fun dispatch(key: CacheKey, response: LinkResponse) {
            val s = ""
            val isError = response is ErrorResponse
            // Every error first marks the login as failed and shows the failure dialog with the
            // title text, before any code-specific handling.
            if (isError) {
                Log.logError("ReCommonIdentificationFragment onChanged error")
                SessionManager.onLoginFailed()
                showLoginFailure(
                    ConfirmHelper.findAlias(getNormalizedUserId()),
                    userLazy.value.type,
                    true,
                    response as ErrorResponse
                )
            }
            // Successful responses go only to the superclass, which leads to handleEvent.
            if (!isError) {
                super.dispatch(key, response)
                return
            }

            val errorResponse = response as ErrorResponse

            // In an OAuth login, every code except 1000 and 1100 takes the redirect path. A 1011
            // redirects, for example, while a 1000 falls through to showReturnCodeError.
            if (isLoggedInLazy.value && !listOf(1000, 1100).contains(errorResponse.returnCode)) {
                repository?.reportError(response)
                val message = errorResponse.returnMessage ?: s
                Dialogs.showDialogSafely(this@IdentificationFragment, DialogPresets.importantDialog(message = message, onDismiss = {
                    val sessionInfo = oauthPrecheckLazy.value
                    val deepLinkParameters = deepLinkParamsLazy.value
                    if (sessionInfo != null && deepLinkParameters != null) {
                        val redirectBuilder = OAuthRedirectBuilder()
                        val title = AppContext.instance.getString(2131822949)
                        val redirectMessage = OAuthRedirectMessage(title, errorResponse.returnMessage)
                        // The redirect happens only when the precheck data, the parameters and the
                        // built URI are all present. Otherwise dismissing just closes the dialog.
                        val uri = redirectBuilder.buildRedirectUri(
                            errorResponse = errorResponse,
                            sessionInfo = sessionInfo,
                            message = redirectMessage,
                            parameters = deepLinkParameters
                        )
                        if (uri != null) {
                            this@IdentificationFragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            // The URI is handed to whatever app handles ACTION_VIEW, and then
                            // every activity in this task is closed.
                            this@IdentificationFragment.activity?.finishAffinity()
                            Dialogs.setBusy(this@IdentificationFragment, false)
                        }
                    }
                }), null)
                return
            }

            // Codes 1030 and 1234 are fully handled by the security check, and none of the
            // branches below run for them.
            if (!handleSecurityErrorReturnCodes(errorResponse, this@IdentificationFragment.activity as? AppCompatActivity, userLazy.value)) {
                when {
                    (errorResponse.returnCode == 3000) -> {
                        Dialogs.setBusy(this@IdentificationFragment, false)
                        MessageDialogs.showDialog(
                            AppContext.instance.getString(R.string.catpchaShouldBeSolved),
                            okButton = AppContext.instance.getString(R.string.ok)
                        )
                        repository?.reportError(response)
                        // WAITING is set before launching, so the onResume that follows the
                        // captcha screen keeps the current form.
                        loginResult = LoginResult.WAITING
                        CaptchaHostActivity.startForResult(this@IdentificationFragment)
                        this@IdentificationFragment.activity?.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out)
                    }

                    (errorResponse.returnCode == 1092) -> {
                        MessageDialogs.showDialog(
                            AppContext.instance.getString(R.string.secQuestionSuspended),
                            okButton = AppContext.instance.getString(R.string.ok)
                        )
                        repository?.reportError(response)
                        val title = AppContext.instance.getString(R.string.titleHint)
                        val message = AppContext.instance.getString(R.string.suspendedContractHint)
                        // Confirming stores the title as the user's retype text and reopens the
                        // password entry with that title as its message.
                        val dialog = ImportantMessageDialog.createWithCallback(message, title, AppContext.instance.getString(R.string.self28062), true) {
                            saveRetypeMessage(userLazy.value, title)
                            addPasswordNestedIdentificationFragment(title)
                        }
                        Dialogs.showDialogSafely(this@IdentificationFragment, dialog, null)
                    }

                    (errorResponse.returnCode == 10000) -> {
                        repository?.reportError(response)
                        val message = errorResponse.returnMessage ?: s
                        // On dismissal, the child fragment is replaced only when ConfirmHelper has
                        // no pending messages.
                        Dialogs.showDialogSafely(this@IdentificationFragment, DialogPresets.importantDialog(message = message, onDismiss = {
                            if (ConfirmHelper.pendingMessages().isEmpty()) {
                                parentFragment?.also {
                                    Dialogs.replaceChildFragment(it, containerId = R.id.fragment_holder)
                                }
                            }
                        }), null)
                    }

                    else -> {
                        // Unhandled codes go through the superclass first, and then through the
                        // code-to-message table.
                        super.dispatch(key, response)
                        showReturnCodeError(errorResponse)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Takes input errors from createLoginViewModel and does nothing with them.
         */
        fun onInputError(errorResponse: ErrorResponse) {
        }

        fun showPasswordRetypeDialog(userId: String?, type: SavedUser.LoginType?, label: String) {
            // Both the title and the message follow the same reinforced-login check. The label
            // passed in is shown between them.
            val title = if (SavedUser.hasReinforcedLogin(type, userId)) R.string.messageDialogReinforcedDefaultPasswordTitle else R.string.messageDialogDefaultPasswordTitle
            val message = if (SavedUser.hasReinforcedLogin(type, userId)) R.string.messageDialogReinforcedDefaultPasswordMessage else R.string.messageDialogDefaultPasswordMessage
            SimpleDialogs.showDialog(
                AppContext.instance.getString(title),
                AppContext.instance.getString(R.string.titleSuccessfull),
                label,
                AppContext.instance.getString(message)
            )
        }

        fun saveRetypeMessage(user: SavedUser, message: String?) {
            // The passed object itself is changed before saving. Passing userLazy.value therefore
            // also updates this fragment's user.
            user.requiresPasswordRetypingText = message
            UserRepository.saveUser(user)
        }

        fun getPasswordHintText(type: SavedUser.LoginType?): String {
            // A null type, and any type not listed, gets the password hint.
            return when (type) {
                SavedUser.LoginType.PASSWORD_AND_PIN_CODE -> AppContext.instance.getString(R.string.extendedAuthenticationFormHintPasswordPin)
                SavedUser.LoginType.PIN_CODE -> AppContext.instance.getString(R.string.extendedAuthenticationFormHintPin)
                SavedUser.LoginType.FINGERPRINT -> AppContext.instance.getString(R.string.extendedAuthenticationFormHintFingerprint)
                else -> AppContext.instance.getString(R.string.extendedAuthenticationFormHintPassword)
            }
        }

        fun getPasswordTitle(type: SavedUser.LoginType?): String {
            // As with the hint, a null type or any unlisted type falls back to the password title.
            return when (type) {
                SavedUser.LoginType.PASSWORD_AND_PIN_CODE -> AppContext.instance.getString(R.string.loginPrefilledUserContentTitlePasswordPin)
                SavedUser.LoginType.PIN_CODE -> AppContext.instance.getString(R.string.loginPrefilledUserContentTitlePin)
                SavedUser.LoginType.FINGERPRINT -> AppContext.instance.getString(R.string.loginPrefilledUserContentTitleFingerprint)
                else -> AppContext.instance.getString(R.string.loginPrefilledUserContentTitlePassword)
            }
        }

        /**
         * Handles the return codes of blocked (1030) and wrongly identified (1234) users.
         * @param errorResponse Response in error enclosing the security error
         * @return true when the return code has been handled and no further checks are required, false otherwise.
         */
        fun handleSecurityErrorReturnCodes(errorResponse: ErrorResponse, activity: AppCompatActivity?, savedUserObject: SavedUser?): Boolean {
            // The result is true for these two codes whether or not the reset dialog below
            // appears. The caller then skips all other handling.
            if (errorResponse.returnCode == 1030 || errorResponse.returnCode == 1234) {

                val isSuspendUser = errorResponse.returnCode == 1030
                val dialogTitle = if (isSuspendUser) {
                    R.string.messageDialogLoginBlockedUserMessage
                } else {
                    R.string.messageDialogLoginWrongUserMessage
                }

                MessageDialogs.showDialog(
                    AppContext.instance.getString(dialogTitle),
                    okButton = AppContext.instance.getString(R.string.ok)
                )

                val returnMessage = errorResponse.returnMessage
                // The reset dialog needs both a server message and an activity. The titled dialog
                // above is shown in either case.
                if (returnMessage != null && activity != null) {
                    // Dismissing clears this user's session and then resets the application with
                    // disconnect set.
                    val positive = {
                        RequestBuilder.clearSession(savedUserObject?.uniqueId, 2131821400, 2131821524)
                        Log.log("ReCommonIdentificatioNFragment handleSecurityErrorReturnCodes onDismissAction ")
                        // Reset the application
                        SessionManager.resetApplication(disconnect = true)
                    }
                    val dialog = DialogPresets.importantDialog(message = returnMessage, onDismiss = positive)
                    AppHelpers.showDialog(activity, dialog)
                }
                return true
            }
            return false
        }
    }
}
