/*
 * Runs the login sequence and keeps the list of saved users, expressing each step as an RxJava
 * stream of LinkResponse events wrapped in a LinkResult with a cache stream id. ide builds an
 * AuthPage, and internalIde runs it and sets up the session when it succeeds. login then turns the
 * auth answer into a LoginState of pending workflows or an error, sometimes by way of
 * reinforcedLogin's enrolment check; the success paths can end in postLogin, which zips a batch of
 * background requests and folds their answers into one LoginState. The saved-user list is stored
 * in PreferenceStore under "SAVED_USERS", newest first, and the authenticated user is kept in the
 * cache under "AUTHENTICATED_USER_CACHE_ID". Every list change reads the whole list, edits it and
 * writes it back.
 */
package app.ui

import app.ui.SavedLoginUser.LoginType
import com.e_i.bad.business_objects.authentication.SavedUser
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

open class UserRepository : CachedRequests() {

    /**
     * Reads the stored list while holding this instance's lock and returns a new ArrayList built
     * from it, so callers can reorder it before writing it back. A missing value yields an empty
     * list.
     */
    open fun getSavedUsers(onlyMigrated: Boolean = false): ArrayList<SavedUser> {
        // This locks the repository instance, while the companion's getSavedUsers locks the
        // companion object, so the two methods do not share a monitor.
        synchronized(this) {
            // Generic types are erased at runtime, so TypeToken.getParameterized builds the
            // ArrayList<SavedUser> type for Gson. The cast to the typed token is unchecked.
            @Suppress("UNCHECKED_CAST")
            val type = TypeToken.getParameterized(ArrayList::class.java, SavedUser::class.java)
                    as TypeToken<ArrayList<SavedUser>>
            val savedUsers = PreferenceStore.getValue("SAVED_USERS", type, null) ?: ArrayList()
            return ArrayList(savedUsers)
        }
    }

    /**
     * Non-success events pass through unchanged, and a null link becomes a single ErrorResponse. A
     * success is handled by the first matching case, in this order: a breach on an enrolled,
     * migrated user gives error 10000; mustMigrateUserId gives MIGRATE_USER_ID; the legacy path
     * gives an error or runs postLogin; otherwise the code collects CHANGE_PASSWORD or PIN_CODE,
     * or continues into reinforcedLogin.
     */
    fun login(link: Observable<out LinkResponse>?, authMode: AuthMethod = AuthMethod.PASSWORD): LinkResult {
        val streamId = CacheKey("LOGIN_STREAM_ID")
        val observable = link?.flatMap { event ->
            if (event is LinkResponseSuccess) {
                // This is a hard cast, so a success whose response is not a CashAccountListRequest
                // throws inside flatMap and reaches subscribers as onError.
                val response = event.response as CashAccountListRequest
                val userAccount = response.objects as? UserAccount
                val savedUser = cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedUser?
                val loginWorkflows = ArrayList<LoginWorkflow>()

                // The dialog title depends on the flag and the cached user. With the flag off and
                // a cached user that has reinforced login, the middle resource is chosen. With the
                // flag off and no cached user, the last one is chosen.
                val messageId = if (FeatureFlags.isReinforcedLogin()) 2131821162
                else if (savedUser != null && savedUser.hasReinforcedLogin()) 2131821163
                else 2131821172
                MessageDialogs.showDialog(title = EIApplication.instance.getString(messageId))

                val appStreams = AppStreams()
                // A breach counts if any of three sources reports it: live detection, the cached
                // detection result's flagPrimary, or the blocked state. The as? cast makes a
                // missing or differently typed cached value count as false.
                val hasRoot = AppStreams.isSecurityBreachDetected() ||
                        (AppStreams.getCachedValue(CacheKey("SECURITY_BREACH_DETECTION_ID"), SecurityBreachDetector)
                                as? SecurityBreachResult)?.flagPrimary == true ||
                        AppStreams.isSecurityBreachBlocked()

                val securityMessage: String

                // This branch applies only to users whose id is usable and who have migrated to
                // mobile confirmation. Other users go on to the later cases even when a breach is
                // detected.
                if (hasRoot && DeviceEnrolment.isUsableId(userAccount?.uniqueId) &&
                    RequestBuilder.hasMigratedToMobileConfirmation(userAccount?.uniqueId)
                ) {
                    CharMixer.logDebugMessage()
                    val breachResult = AppStreams.getCachedValue(CacheKey("SECURITY_BREACH_DETECTION_ID"), SecurityBreachDetector)
                            as? SecurityBreachResult
                    RequestBuilder.notifyListener(
                        savedUser?.uniqueId,
                        autoStartEnrolment = SafetyNetAttestation.getRootMessage(breachResult),
                        code = 2131821524
                    )
                    SessionCategory.logExpired("LoginRepository device is root")

                    // The session is disconnected before the error is emitted, so the subscriber
                    // receives returnCode 10000 with the warning text after the disconnect has
                    // already happened.
                    SessionManager.disconnect()
                    securityMessage = SafetyNetAttestation.getWarningMessage(breachResult)
                    Observable.just(ErrorResponse(returnCode = 10000, returnMessage = securityMessage))
                } else if (userAccount?.mustMigrateUserId == true) {
                    Observable.just(LinkResponseSuccess(LoginState(arrayListOf(LoginWorkflow.MIGRATE_USER_ID))))
                } else if (!FeatureFlags.isReinforcedLogin() && savedUser != null && !savedUser.hasReinforcedLogin()) {
                    // On this legacy path, returnCode 2000 ends the login with the server's
                    // message. On the reinforced path below, the same code adds CHANGE_PASSWORD
                    // instead.
                    if (response.returnCode == 2000) {
                        Observable.just(ErrorResponse(returnMessage = response.returnMessage))
                    } else if (userAccount?.isBadContractSigned != null && userAccount.isBadContractSigned == false) {
                        Observable.just(ErrorResponse(returnMessage = response.returnMessage))
                    } else {
                        postLogin()
                    }
                } else {
                    if (response.returnCode == 2000) {
                        MessageDialogs.showDialog(
                            title = EIApplication.instance.getString(2131821170),
                            content = EIApplication.instance.getString(2131821400),
                            okButton = EIApplication.instance.getString(2131821524),
                            abortButton = EIApplication.instance.getString(2131821586)
                        )
                        loginWorkflows.add(LoginWorkflow.CHANGE_PASSWORD)
                    }
                    // PIN_CODE is added only for password logins. For example, authMode PINCODE or
                    // BIOMETRICS never adds it, even when the flag is on and the user has
                    // reinforced login.
                    if (authMode == AuthMethod.PASSWORD &&
                        FeatureFlags.isReinforcedLogin() &&
                        savedUser != null &&
                        savedUser.hasReinforcedLogin()
                    ) {
                        loginWorkflows.add(LoginWorkflow.PIN_CODE)
                    }
                    // Any pending workflow returns the state at once, with no post-login requests.
                    // An empty list hands the stream over to reinforcedLogin, whose events replace
                    // this one inside flatMap.
                    if (loginWorkflows.isNotEmpty()) {
                        Observable.just(LinkResponseSuccess(LoginState(loginWorkflows)))
                    } else {
                        reinforcedLogin().link
                    }
                }
            } else {
                Observable.just(event)
            }
        } ?: Observable.just(ErrorResponse())
        return LinkResult(streamId, observable)
    }

    fun reinforcedLogin(): LinkResult {
        val streamId = CacheKey("REINFORCED_LOGIN_STREAM_ID")
        val link = RequestBuilder()
            .checkEnrolment()
            .link
            .flatMap { event ->
                if (event is LinkResponseSuccess) {
                    val loginWorkflows = ArrayList<LoginWorkflow>()
                    val userAccount = CurrentSession.session
                    // Enrolled users get BAD_CONTRACT_NOT_SIGNED when the contract flag is
                    // explicitly false, and in that case no post-login requests run. Users who are
                    // not enrolled get MOBILE_CONFIRMATION, after the post-login requests (the menu).
                    if ((event.response as? EnrolmentState)?.existsEnrolment?.isIsEnrolled == true) {
                        if (userAccount?.isBadContractSigned != null && userAccount.isBadContractSigned == false) {
                            loginWorkflows.add(LoginWorkflow.BAD_CONTRACT_NOT_SIGNED)
                            Observable.just(LinkResponseSuccess(LoginState(loginWorkflows)))
                        } else {
                            // MIGRATION is added only when the flag is on and a cached user exists
                            // without reinforced login. With no cached user, the comparison `==
                            // false` is false and nothing is added.
                            if (FeatureFlags.isReinforcedLogin()) {
                                val savedUser = cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedUser?
                                if (savedUser?.hasReinforcedLogin() == false) {
                                    loginWorkflows.add(LoginWorkflow.MIGRATION)
                                    MessageDialogs.showDialog(title = EIApplication.instance.getString(2131821167),
                                        abortButton = EIApplication.instance.getString(2131821550),
                                        okButton = EIApplication.instance.getString(2131821542))
                                }
                            }
                            postLogin(loginWorkflows)
                        }
                    } else {
                        loginWorkflows.add(LoginWorkflow.MOBILE_CONFIRMATION)
                        postLogin(loginWorkflows)
                    }
                } else {
                    Observable.just(event)
                }
            }
        return LinkResult(streamId, link)
    }

    /**
     * The post-login requests are built only after the configuration request succeeds. Any other
     * configuration event is forwarded as it is.
     */
    fun postLogin(loginWorkflows: ArrayList<LoginWorkflow> = ArrayList()): Observable<LinkResponse> =
        ConfigurationRepository.configuration()
            .link
            .flatMap { event ->
                if (event is LinkResponseSuccess) {
                    val requests = ArrayList<Observable<LinkResponse>>()
                    if (FeatureFlags.isPfmEnabled(false)) {
                        requests.add(PfmRequests.create(PfmClient(), PfmAction.PFM_INIT, null))
                    }
                    // Security breach detection is wrapped in ignoreErrors, so a failed detection
                    // does not turn the whole batch into an error.
                    requests.add(ignoreErrors(AppStreams().detectSecurityBreach()))
                    if (FeatureToggles.isEnabled("CHECK_APP_VERSION")) {
                        requests.add(checkAppVersion().link)
                    }
                    // The welcome workflow's config (has_paci, url) that getPostLoginResponse reads; its
                    // cookies are set on the page's host.
                    requests.add(AppStreams.createCookieSyncStream())
                    requests.add(PfmRequests.create(PfmClient(), PfmAction.PFM_API_CONFIGURATION, null))
                    if (RequestBuilder.isEnrolmentCheckRequired()) {
                        requests.add(RequestBuilder().checkEnrolment().link)
                    }
                    // Platform enrolment is requested only when the toggle is on and the cached
                    // user's uniqueId is not yet enrolled. The cached user is read through a new
                    // UserRepository instance.
                    val enrollPlatform = if (FeatureToggles.isEnabled("ENROLL_PLATFORM_TO_NOMO_AND")) {
                        val savedUser = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedUser?
                        !PushStreams.isPlatformEnrolled(savedUser?.uniqueId)
                    } else {
                        false
                    }
                    if (enrollPlatform) {
                        requests.add(ignoreErrors(PushStreams().enrollPlatform("AND", true)))
                    }
                    // zip pairs the nth emission of every request into one combined result. The
                    // first ErrorResponse in list order wins, then any loading event, then
                    // success. For example, [Success, Loading, Success] gives LinkResponseLoading,
                    // and a request that emits loading and then success yields two combined
                    // events.
                    if (requests.size > 0) {
                        // Each request is subscribed on the background scheduler, so the requests
                        // run at the same time rather than one after another.
                        Observable.zip(requests.map { it.subscribeOn(AppSchedulers.background()) }) { results ->
                            if (results.any { it is ErrorResponse }) {
                                results.filterIsInstance<ErrorResponse>().first()
                            } else if (results.any { it is LinkResponseLoading }) {
                                LinkResponseLoading()
                            } else {
                                LinkResponseSuccess(
                                    getPostLoginResponse(loginWorkflows, results.filterIsInstance<LinkResponseSuccess>())
                                )
                            }
                        }
                    } else {
                        Observable.just(LinkResponseSuccess(getPostLoginResponse(postLoginEvents = emptyList())))
                    }
                } else {
                    Observable.just(event)
                }
            }
            .doAfterNext { event ->
                if (event is LinkResponseSuccess) {
                    WsLongPollingSocket.checkConnection(
                        LinkResult(streamId = CacheKey("PUSH_LAST_CONNECTION_ID"),
                            observable = PushStreams().sendRequest(
                                CacheKey("PUSH_LAST_CONNECTION_ID"),
                                UpdateConnectionRequest().asObservable(),
                                SerializableRequest::class.java,
                                null))
                    )
                }
            }

    /**
     * The encrypted AuthPage is used only for PINCODE or BIOMETRICS logins with a usable, migrated
     * id outside the demo flow. Any exception while building it files a bug report and yields a
     * null page, which internalIde turns into a single ErrorResponse.
     */
    fun ide(
        code: String,
        password: String?,
        loginType: LoginType = LoginType.DEFAULT,
        authMode: AuthMethod = AuthMethod.PASSWORD,
        profileScreenUrl: String? = null,
        isDemoFlow: Boolean = false,
        id: String,
        request: AuthorizationRequest? = null,
        loginParams: HashMap<String, Any>? = null,
        keepSessionAlive: Boolean = true
    ): LinkResult {

        val entryPage: AuthPage? = if ((authMode == AuthMethod.PINCODE ||
                    authMode == AuthMethod.BIOMETRICS) && DeviceEnrolment.isUsableId(id) &&
            RequestBuilder.hasMigratedToMobileConfirmation(id) &&
            !isDemoFlow
        ) {
            try {
                // The salt is generated first, the IV is derived from the salt and the id, and the
                // key is derived from the IV. The encrypted payload, the key and the salt are all
                // passed to the page.
                val salt = CryptoHelper.createSalt()
                val iv = CryptoHelper.getIV(salt, id)
                val encrypted =
                    CryptoHelper.encrypt(id, password, salt, iv, CryptoHelper.getEncryptionKey(iv))
                val encryptionKey = CryptoHelper.getEncryptionKey(iv)
                // The first argument switches to another string resource when keepSessionAlive is
                // false. The same switch appears in the plain page below, with a different
                // resource for the kept-alive case.
                AuthPage(
                    if (!keepSessionAlive) EIApplication.instance.getString(2131821952)
                    else EIApplication.instance.getString(2131823438),
                    code,
                    password,
                    AppVersion.getVersionName(AppContext.instance) ?: "",
                    encrypted,
                    encryptionKey,
                    salt,
                    authMode,
                    PreferenceStore.getValueFrom(
                        "PASSWORD_CHANGED_DATE",
                        TypeToken.get(String::class.java),
                        null,
                        id
                    ),
                    id,
                    request?.getIdentificationOrigin(),
                    request?.loginScaMode,
                    loginParams
                )
            } catch (e: Exception) {
                RequestBuilder().sendBugReport(
                    EIApplication.instance.getString(2131822430),
                    false,
                    e)
                null
            }
        } else {
            AuthPage(
                if (!keepSessionAlive) EIApplication.instance.getString(2131821952)
                else EIApplication.instance.getString(2131822635),
                code,
                password,
                AppVersion.getVersionName(AppContext.instance) ?: "",
                profileScreenUrl,
                RequestBuilder.getAuthClientState(id).takeUnless { it.isNullOrEmpty() },
                origin = request?.getIdentificationOrigin(),
                loginScaMode = request?.loginScaMode,
                oauthParams = loginParams
            )
        }
        // keepSessionAlive is passed on as shouldInitSession, so a login that does not keep the
        // session alive leaves CurrentSession untouched.
        return internalIde(entryPage, loginType, keepSessionAlive)
    }

    /**
     * On success the response is hard-cast to UserAccount. The session is set up only when
     * shouldInitSession is true, and the password-changed date is stored only when its own flag is
     * true. The event itself is forwarded unchanged.
     */
    fun internalIde(
        service: AuthPage?,
        type: LoginType? = null,
        shouldInitSession: Boolean = true,
        shouldUpdatePasswordChangedDate: Boolean = true
    ): LinkResult {
        val streamId = CacheKey("IDE_STREAM_ID")
        val link = service?.asObservable()?.flatMap { event ->
            if (event is LinkResponseSuccess) {
                val userAccount =
                    (event.response as CashAccountListRequest).objects as UserAccount
                if (shouldInitSession) {
                    // The session is reset first, so the new account starts from cleared state
                    // before it is installed.
                    CurrentSession.reset()
                    CurrentSession.setSession(userAccount)
                    CurrentSession.session?.isDemo = service.isDemo
                    CharMixer.logDebugMessage()
                    // The second argument comes from isNotDemo, so the saved-user list is updated
                    // only outside demo mode. The cached authenticated user is replaced either
                    // way.
                    updateAuthenticatedUserType(type, isNotDemo(userAccount))
                    setAlreadyClient()
                    SessionManager.markConnected()
                }
                if (shouldUpdatePasswordChangedDate) {
                    setPasswordChangedDate(CurrentSession.session?.uniqueId, userAccount.passwordChangedDate)
                }
                Observable.just(event)
            } else {
                Observable.just(event)
            }
        }
        return LinkResult(streamId = streamId, observable = link ?: Observable.just(ErrorResponse()))
    }

    /**
     * The SavedUser is built from the current session, so when there is no session nothing is
     * cached or saved.
     */
    fun updateAuthenticatedUserType(type: LoginType?, shouldUpdate: Boolean = true) {
        val user = CurrentSession.session?.let {
            SavedUser(it.id, it.fullName, it.cin, it.rib?.rawValue, type)
        }
        user?.let { aUser ->
            saveAuthenticatedUser(aUser)
            if (shouldUpdate) {
                addSavedUser(aUser)
            }
        }
    }

    /** The check of a typed user id (its answer must name the user, see validateUser). */
    fun checkUser(request: UserIdRequest): LinkResult = validateUser(request)

    /**
     * A stream as a request: with an auth mode it is a login answer and goes through login's
     * steps; without one (the user id check) it runs as it is.
     */
    fun buildRequest(link: Observable<out LinkResponse>, authMode: AuthMethod?): LinkResult =
        if (authMode != null) login(link, authMode) else LinkResult(CacheKey("CHECK_USER_STREAM_ID"), link)

    /**
     * The user is written straight into the LRU cache under the key that the other methods read
     * back with cache.findValue.
     */
    fun saveAuthenticatedUser(user: SavedUser) {
        cache.cache.lruCache.put(CacheKey("AUTHENTICATED_USER_CACHE_ID"), user)
    }

    /**
     * Matching relies on SavedUser's equals. An existing entry keeps its stored phoneNumber, and
     * the user moves to the front. For example, adding B' equal to B in [A, B, C] gives [B', A, C]
     * with B's phone number; a user with no match is simply prepended.
     */
    private fun addSavedUser(user: SavedUser) {
        val savedUsers = getSavedUsers(false)
        val oldUserIndex = savedUsers.indexOf(user)
        if (oldUserIndex != -1) {
            user.phoneNumber = savedUsers[oldUserIndex].phoneNumber
            savedUsers.removeAt(oldUserIndex)
        }
        savedUsers.add(0, user)
        PreferenceStore.setValue("SAVED_USERS", savedUsers)
    }

    /**
     * Each call returns a new, empty LinkResponseSuccess.
     */
    inner class EmptyResponseCallable : Callable<LinkResponseSuccess> {
        override fun call() = LinkResponseSuccess()
    }

    /**
     * Success events change the cached user in place. A fingerprint user with reinforced login
     * hands the new id to FingerprintAuth.storePassword, while one without reinforced login is
     * switched to DEFAULT. The user's id is then replaced, the user is cached again and moved to
     * the front of the saved list. Every event is returned unchanged.
     */
    inner class NewUserIdMapper(private val newUserId: String) :
        Function<LinkResponse, LinkResponse> {
        override fun apply(event: LinkResponse): LinkResponse {
            if (event is LinkResponseSuccess) {
                val user = cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedUser?
                if (user?.type == LoginType.FINGERPRINT) {
                    if (user.hasReinforcedLogin()) {
                        FingerprintAuth.storePassword(newUserId)
                    } else {
                        user.type = LoginType.DEFAULT
                    }
                }
                user?.id = newUserId
                user?.let { saveAuthenticatedUser(it) }
                user?.let {
                    val savedUsers = getSavedUsers(false)
                    // The lookup runs after the id has changed, so whether a match is found
                    // depends on SavedUser's equals. When no match is found, the list is written
                    // back as it was.
                    val oldUserIndex = savedUsers.indexOf(it)
                    if (oldUserIndex != -1) {
                        savedUsers.removeAt(oldUserIndex)
                        savedUsers.add(0, user)
                    }
                    PreferenceStore.setValue("SAVED_USERS", savedUsers)
                }
            }
            return event
        }
    }

    companion object {

        fun checkAppVersion() = LinkResult(
            streamId = CacheKey("CHECK_APP_VERSION_STREAM_ID"),
            observable = AppInfoRequest().asObservable()
        )

        /**
         * Emits a loading event, then either the token or an error, then completes. An empty token
         * is reported as an ErrorResponse rather than a success.
         */
        fun captchaVerification(): LinkResult {
            val streamId = CacheKey("NO_ID")
            val link = Observable.create<LinkResponse> { emitter ->
                emitter.onNext(LinkResponseLoading())
                SafetyNetAttestation.verifyRecaptcha({ token: String ->
                    if (token.isNotEmpty()) {
                        emitter.onNext(LinkResponseSuccess(token))
                    } else {
                        emitter.onNext(ErrorResponse(Exception("Captcha token is empty")))
                    }
                    emitter.onComplete()
                }, { exception: Exception, _: String? ->
                    emitter.onNext(ErrorResponse(exception))
                    emitter.onComplete()
                })
            }
            return LinkResult(streamId, link)
        }

        /**
         * With onlyMigrated false every user is returned. With true, only users whose uniqueId is
         * usable and who have migrated to mobile confirmation are kept.
         */
        fun getSavedUsers(onlyMigrated: Boolean = false): ArrayList<SavedUser> {
            synchronized(this) {
                @Suppress("UNCHECKED_CAST")
                val type = TypeToken.getParameterized(ArrayList::class.java, SavedUser::class.java)
                        as TypeToken<ArrayList<SavedUser>>
                val savedUsers = PreferenceStore.getValue("SAVED_USERS", type, null) ?: ArrayList()
                return ArrayList(savedUsers.filter {
                    !onlyMigrated || (DeviceEnrolment.isUsableId(it.uniqueId) &&
                            RequestBuilder.hasMigratedToMobileConfirmation(it.uniqueId))
                })
            }
        }

        /**
         * For example, moving C in [A, B, C] gives [C, A, B]. A user who is not in the list is not
         * added, and the list is written back unchanged.
         */
        fun moveSavedUserToTop(user: SavedUser) {
            val savedUsers = getSavedUsers(false)
            val oldUserIndex = savedUsers.indexOf(user)
            if (oldUserIndex != -1) {
                savedUsers.removeAt(oldUserIndex)
                savedUsers.add(0, user)
            }
            PreferenceStore.setValue("SAVED_USERS", savedUsers)
        }

        /** Writes the changed fields of a saved user back in place; a user not saved is left out. */
        fun saveUser(user: SavedUser) {
            val savedUsers = getSavedUsers(false)
            val index = savedUsers.indexOf(user)
            if (index != -1) {
                savedUsers[index] = user
                PreferenceStore.setValue("SAVED_USERS", savedUsers)
            }
        }

        /**
         * A null userId is ignored, so nothing is stored for it.
         */
        fun setMemorizeFingerprintActivation(userId: String?, activated: Boolean) {
            if (userId != null) {
                PreferenceStore.setValueAt("MEMORIZE_FINGERPRINT_ACTIVATION", activated, userId)
            }
        }

        /**
         * Returns true when userId is null or no value has been stored for that user.
         */
        fun isMemorizeFingerprintActivation(userId: String?): Boolean {
            var activated = true
            if (userId != null) {
                activated = PreferenceStore.getValueFrom(
                    "MEMORIZE_FINGERPRINT_ACTIVATION",
                    TypeToken.get(Boolean::class.javaObjectType),
                    null,
                    userId
                ) ?: true
            }
            return activated
        }

        /**
         * A cached user of type NEW or DEFAULT is upgraded to PASSWORD_AND_PIN_CODE and saved to
         * the list. Separately, any legacy secret is migrated, whatever the user's type.
         */
        fun migrateAuthenticatedUser() {
            val savedUser = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedUser?
            if (savedUser?.type == LoginType.NEW ||
                (UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedUser?)?.type == LoginType.DEFAULT
            ) {
                val repository = UserRepository()
                CharMixer.logDebugMessage()
                repository.updateAuthenticatedUserType(LoginType.PASSWORD_AND_PIN_CODE)
            }
            val legacySecret = CryptoHelper.getLegacySecret()
            if (legacySecret != null) {
                FingerprintAuth.migrateSecret(legacySecret)
            }
        }

        /**
         * For reinforced types with an invalid key, this shows one of three notice and dialog
         * pairs, by cause: key removed, key changed, or other. It then notifies the listener.
         * These checks do not change the returned mode.
         */
        fun getLoginMode(savedUser: SavedUser): LoginMode {
            if (savedUser.hasReinforcedLoginType()) {
                val uniqueId = savedUser.uniqueId
                if (uniqueId != null && DeviceEnrolment.hasInvalidKey(uniqueId)) {
                    if (DeviceEnrolment.isKeyRemoved(savedUser.uniqueId)) {
                        Notifier.show(EIApplication.instance.getString(2131822449), MessageLevel.ERROR)
                        DeviceEnrolment.showInvalidKeyDialog(2131821161, 2131821175)
                    } else {
                        val currentUniqueId = savedUser.uniqueId
                        if (currentUniqueId != null && DeviceEnrolment.isKeyChanged(currentUniqueId)) {
                            Notifier.show(EIApplication.instance.getString(2131822450), MessageLevel.WARNING)
                            DeviceEnrolment.showInvalidKeyDialog(2131821161, 2131821176)
                        } else {
                            Notifier.show(EIApplication.instance.getString(2131822451), MessageLevel.WARNING)
                            DeviceEnrolment.showInvalidKeyDialog(2131821161, 2131821177)
                        }
                    }
                    RequestBuilder.notifyListener(savedUser.uniqueId)
                    CharMixer.logDebugMessage()
                }
            }
            // FINGERPRINT is returned only for fingerprint users who need neither a fingerprint
            // update nor a password retype. Every other case returns PASSWORD.
            return when (savedUser.type) {
                LoginType.FINGERPRINT ->
                    if (!savedUser.requiresFingerprintUpdate() && !savedUser.requiresPasswordRetyping()) LoginMode.FINGERPRINT
                    else LoginMode.PASSWORD
                LoginType.DEFAULT -> LoginMode.PASSWORD
                else -> LoginMode.PASSWORD
            }
        }

        /**
         * Takes the first response of each type from the batch. A mandatory update wins and adds
         * MANDATORY_UPDATE. For example, [MIGRATION] becomes [MIGRATION, MANDATORY_UPDATE].
         * Otherwise, with the flag off and a redirect to the tutorial, an eligible user on an
         * unblocked device gets a state holding only MOBILE_CONFIRMATION, and the passed workflows
         * are dropped.
         */
        private fun getPostLoginResponse(
            workflows: ArrayList<LoginWorkflow>? = ArrayList(),
            postLoginEvents: List<LinkResponseSuccess>
        ): LoginState {
            val configs = postLoginEvents.map { it.response }
            val userConfig = configs.filterIsInstance<AppVersionResponse>().firstOrNull()
            val enrolmentState = configs.filterIsInstance<EnrolmentState>().firstOrNull()
            val workflowConfig = configs.filterIsInstance<WorkflowConfig>().firstOrNull()
            return if (userConfig?.update?.status == UpdateInfo.UpdateStatus.MANDATORY) {
                // This adds to the caller's list itself rather than to a copy.
                workflows?.add(LoginWorkflow.MANDATORY_UPDATE)
                LoginState(workflows, checkAppVersionResponse = userConfig)
            } else {
                if (!FeatureFlags.isReinforcedLogin() && enrolmentState?.redirectToTutorial == true) {
                    if (enrolmentState.isEligible &&
                        !AppStreams.isSecurityBreachBlocked()
                    ) {
                        LoginState(arrayListOf(LoginWorkflow.MOBILE_CONFIRMATION), checkEnrolmentResponse = enrolmentState)
                    } else {
                        CharMixer.logDebugMessage()
                        LoginState(workflows, checkEnrolmentResponse = enrolmentState)
                    }
                } else {
                    LoginState(workflows, checkEnrolmentResponse = enrolmentState)
                }
            }.apply {
                // USER_WELCOME_WORKFLOW is appended after whichever state was built, but only when
                // the config has the welcome workflow and a non-null url.
                if (workflowConfig?.hasUserWelcomeWorkflow == true &&
                    workflowConfig.url != null
                ) {
                    userWelcomeWorkflowResponse = workflowConfig
                    loginWorkflows?.add(LoginWorkflow.USER_WELCOME_WORKFLOW)
                }
            }
        }

        fun identificationTicket(): LinkResult {
            val link = PrefixedWsRequest().asObservable()
            return LinkResult(streamId = CacheKey("IDENTIFICATION_TICKET_STREAM_ID"), observable = link)
        }

        /**
         * A success whose response is not a UserIdentity, or whose userId is blank, becomes an
         * ErrorResponse. Other events pass through unchanged.
         */
        fun validateUser(request: UserIdRequest = UserIdRequest()): LinkResult {
            val link = request.asObservable()
                .map { event ->
                    return@map if (event is LinkResponseSuccess) {
                        val response = event.response as? UserIdentity
                        if (!response?.userId.isNullOrBlank()) {
                            event
                        } else {
                            ErrorResponse()
                        }
                    } else {
                        event
                    }
                }
            return LinkResult(observable = link)
        }

        /**
         * Logs once when called and again for every event the session-info request emits.
         */
        fun disconnect(): LinkResult {
            CharMixer.log(SessionCategory.messages, "LoginRepository.disconnect has been called")
            val streamId = CacheKey("DISCONNECT_STREAM_ID")

            val link = SessionInfo().asObservable()
                .doOnNext { CharMixer.log(SessionCategory.messages, "DCNX has responded") }
            return LinkResult(streamId, link)
        }

        fun passwordCheck(serviceCode: String, password: String): LinkResult {
            val link = LoginRequest(serviceCode, password).asObservable()
            return LinkResult(observable = link)
        }

        // Turns an error into an empty success so that one failing request does not fail the whole batch
        fun ignoreErrors(link: Observable<LinkResponse>): Observable<LinkResponse> =
            link.flatMap { event ->
                if (event is ErrorResponse) {
                    // The replacement success carries no response, so getPostLoginResponse's type
                    // filters skip it.
                    Observable.just(LinkResponseSuccess())
                } else {
                    Observable.just(event)
                }
            }

        fun setAlreadyClient() {
            PreferenceStore.setValue("ALREADY_CLIENT", true)
        }

        /**
         * Returns false when the flag has never been set.
         */
        fun isAlreadyClient(): Boolean =
            PreferenceStore.getValue("ALREADY_CLIENT", TypeToken.get(Boolean::class.javaObjectType), null) ?: false

        /**
         * A null userId is ignored, so nothing is stored for it.
         */
        fun setPasswordChangedDate(userId: String?, passwordChangedDate: String?) {
            if (userId != null) {
                PreferenceStore.setValueAt("PASSWORD_CHANGED_DATE", passwordChangedDate, userId)
            }
        }

        fun isNotDemo(user: UserAccount) = !CurrentSession.isDemoMode

        /** The watdow answer (cached or fresh) is the logged-in user's tracking data. */
        val watdowConsumer = Consumer<StreamResult> { event ->
            ((event as? LinkResponseSuccess)?.response as? WatdowConfig)?.let { AnalyticsTracker3.applyUserData(it) }
        }

        /**
         * Shows the response of success events and ignores all others. The response is hard-cast
         * to SimpleJsonResponse.
         */
        class SimpleResponseHandler : Consumer<LinkResponse> {
            override fun accept(event: LinkResponse) {
                if (event is LinkResponseSuccess) {
                    Notifier.showResponse(event.response as SimpleJsonResponse)
                }
            }
        }

    }
}
