package app.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.Callable

/**
 * Mobile-confirmation (strong customer authentication) repository: the device enrolment state of
 * a unique id, the client state the server hands out at PIN login, and the reporting of enrolment
 * failures. Only the members the login path calls are here.
 */
class RequestBuilder : CachedRequests() {

    /**
     * Asks the server whether this device is enrolled for the session's unique id. A success
     * carries an [EnrolmentState]; any other event passes through.
     */
    fun checkEnrolment(): LinkResult {
        val uniqueId = CurrentSession.session?.uniqueId
        val link = AleaRequest(CryptoHelper.getDeviceId(), CryptoHelper.getAlea(uniqueId))
            .asObservable()
            .map { event ->
                if (event is LinkResponseSuccess) {
                    val status = (event.response as ConfigResponse).objects
                    val enrolled = status?.isIsEnrolled() == true
                    // Eligible when the server offers a way to deliver the enrolment code.
                    val eligible = status?.otpAvailabilityResult?.isAvailable() == true
                    LinkResponseSuccess(EnrolmentState(!enrolled, eligible, status))
                } else {
                    event
                }
            }
        return LinkResult(CacheKey("CHECK_ENROLMENT_STREAM_ID"), link)
    }

    /** Reports an enrolment failure; with [notify] the message is also queued for the user. */
    fun sendBugReport(message: String, notify: Boolean, throwable: Throwable?) {
        AnalyticsTracker3.sendErrorReport(message, LogLevel.ERROR, throwable)
        if (notify) {
            ConfirmHelper.addMessage(message)
        }
    }

    /** The same report under the name the PIN and transaction tasks call. */
    fun logError(message: String, notify: Boolean, throwable: Throwable?) = sendBugReport(message, notify, throwable)

    /**
     * The date (ms) from which mobile confirmation is mandatory, stored by EnrolmentCheckActivity
     * under the current user; null when none is stored.
     */
    fun getMandatoryEnrolmentDate(): Long? =
        PreferenceStore.getValueFrom("DATE_BEFORE_MANDATORY_ENROLMENT", TypeToken.get(Long::class.javaObjectType), null,
            CryptoHelper.getCurrentId() ?: "")

    // No source gives the mandatory-enrolment deadline: null stores no date, keeping mobile confirmation optional (the default path).
    val deadlineMillis: Long? get() = null

    @get:JvmName("mandatoryEnrolmentDateValue")
    val mandatoryEnrolmentDate: Long? get() = getMandatoryEnrolmentDate()

    /** Mobile confirmation is required once the stored mandatory date has passed. */
    fun isMobileConfirmationRequired(): Boolean =
        getMandatoryEnrolmentDate()?.let { System.currentTimeMillis() >= it } ?: false

    @get:JvmName("mobileConfirmationRequiredValue")
    val isMobileConfirmationRequired: Boolean get() = isMobileConfirmationRequired()

    /** True when the session has no usable unique id, so the user must update their information before enrolling. */
    fun isUniqueIdMissing(): Boolean = !ConfirmHelper.isUsableId(CurrentSession.session?.uniqueId)

    /**
     * Pending transactions are looked up when created activities start (TransactionCallbacks): with a
     * valid session for the session's unique id once it moved to mobile confirmation, otherwise
     * when any saved user did; never for a screen of the security process itself (the one the lookup
     * opens, the enrolment steps).
     */
    fun shouldEnrol(activity: android.app.Activity, sessionValid: Boolean): Boolean =
        if (activity is ProcessActivity) false
        else if (sessionValid) hasMigratedToMobileConfirmation(CryptoHelper.uniqueId())
        else ConfirmHelper.getValidUniqueIds().isNotEmpty()

    /**
     * The existing-enrolment check of this device (AleaRequest): a success carries the server's
     * EnrolmentStatus unmapped. Cached under the key SecurityStatusFragment invalidates after a
     * permission change.
     */
    fun checkExistingEnrolment(): CachedStream {
        val uniqueId = CurrentSession.session?.uniqueId
        val key = StreamKey("EXISTS_ENROLMENT_CACHE_ID")
        return CachedStream(key, withCache(key,
            AleaRequest(CryptoHelper.getDeviceId(), CryptoHelper.getAlea(uniqueId)).asObservable()))
    }

    /** The device's enrolment as the existing-enrolment check (cached) gives it. */
    fun fetchEnrolmentState(): Observable<out StreamResult> = checkExistingEnrolment().stream

    /**
     * The pending transactions of [uniqueId] (PushTransactionRequest through FindTransactionsTransform),
     * cached per id; without [forceRefresh] a cached bundle is emitted first. A push's content
     * (route, transaction id, random) is sent when given.
     */
    fun findTransactions(isAuthenticated: Boolean, uniqueId: String?, forceRefresh: Boolean = true,
                         pushContent: SecurityNotification = SecurityNotification(), shouldNotifyHome: Boolean = false): CachedStream {
        val key = StreamKey("FIND_TRANSACTION_STREAM_ID$uniqueId")
        if (forceRefresh) invalidateCacheEntry(key)
        if (pushContent.uniqueId == null) pushContent.uniqueId = uniqueId
        // The service name is a resource like the other enrolment requests' topics.
        val route = Observable.just<StreamResult>(SuccessResponse(EIApplication.instance.getString(R.string.findTransactions_topic)))
        return CachedStream(key, withCache(key, route.flatMap(FindTransactionsTransform(this, isAuthenticated, pushContent, uniqueId, shouldNotifyHome))))
    }

    /** The transaction lookup TransactionCallbacks runs when an activity is created: always fresh. */
    fun buildTransactionRequest(isAuthenticated: Boolean, uniqueId: String?): CachedStream =
        findTransactions(isAuthenticated, uniqueId, forceRefresh = true)

    /**
     * The answer to a pending [transaction] (TransactionRequest VALIDATE when [isTransactionConfirmed], else CANCEL): its
     * signed data, signed by this device's key for [uniqueId] with the security code [pinCode] for a confirmation, sent
     * to the transaction's route URL or the default service. A missing id or transaction, or a failure to sign, is
     * reported and ends as a FailedResult.
     */
    fun sendTransactionValidation(isInAppTransaction: Boolean, isTransactionConfirmed: Boolean, pinCode: String?, uniqueId: String?,
                                  transaction: ValidationTransaction?, securingRequestResult: TransactionResult?,
                                  channel: TransactionRequest.ValidationChannel?): Observable<StreamResult> =
        Observable.defer {
            try {
                val id = uniqueId ?: throw IllegalStateException("no unique id")
                val pending = transaction ?: throw IllegalStateException("no transaction")
                val alea = CryptoHelper.generateRandomNumber()
                val payload = CryptoHelper.buildSignedPayload(pending)
                val token = CryptoHelper.signTransaction(id, alea, if (isTransactionConfirmed) pinCode ?: "" else "", pending, payload)
                TransactionRequest(isInAppTransaction, null, id, CryptoHelper.getDeviceId(), id, alea, token,
                    pending.validationTransactionId ?: pending.transactionId, pending.safetynet, payload,
                    if (isTransactionConfirmed) TransactionRequest.TransactionAction.VALIDATE else TransactionRequest.TransactionAction.CANCEL,
                    0, channel, null, null, AuthMethod.PINCODE, pending.transactionValidationRouteUrl).asObservable()
            } catch (e: Exception) {
                logError(e.toString(), false, e)
                Observable.just<StreamResult>(FailedResult(throwable = e))
            }
        }

    /** Reports [message] without notifying the user (the transaction tasks' missing inputs). */
    fun reportError(message: String) = sendBugReport(message, false, null)

    /** A fraud report's first step: its inputs checked (ReportFraudCall). */
    fun reportFraud(transaction: ValidationTransaction?, uniqueId: String?): Callable<StreamResult> = ReportFraudCall(this, transaction, uniqueId)

    /** A fraud report's second step: the checked report sent (ReportFraudMapper). */
    fun submitFraud(transaction: ValidationTransaction?): Function<StreamResult, Observable<StreamResult>> = ReportFraudMapper(this, transaction)

    /**
     * The transaction sent back to the server as not made by the user (TransactionValidationRequest): its signed data,
     * signed by this device's key for [uniqueId] without the security code.
     */
    fun startTransactionCheck(uniqueId: String?, transaction: ValidationTransaction?): Observable<StreamResult> =
        Observable.defer {
            try {
                val id = uniqueId ?: throw IllegalStateException("no unique id")
                val reported = transaction ?: throw IllegalStateException("no transaction")
                val alea = CryptoHelper.generateRandomNumber()
                val payload = CryptoHelper.buildSignedPayload(reported)
                val token = CryptoHelper.signTransaction(id, alea, "", reported, payload)
                TransactionValidationRequest(id, CryptoHelper.getDeviceId(), id, alea, token,
                    reported.validationTransactionId ?: reported.transactionId, payload, reported.transactionValidationRouteUrl).asObservable()
            } catch (e: Exception) {
                logError(e.toString(), false, e)
                Observable.just<StreamResult>(FailedResult(throwable = e))
            }
        }

    /**
     * Slot 11 of the notification feed. What this source reports is named nowhere, so it gives
     * the feed's own "nothing to show" result, which combineResponses skips.
     */
    fun ptmObservable(): Observable<StreamResult> = Observable.just(SuccessResponse())

    /** The migration check as Java reaches it (RequestBuilder.Migration). */
    object Migration {
        @JvmStatic
        fun hasMigratedToMobileConfirmation(uniqueId: String?): Boolean = Companion.hasMigratedToMobileConfirmation(uniqueId)
    }

    companion object {

        /** An alea (a fresh one, or the server's), the identity transaction (CryptoHelper.createIdnRequest) and its signature. */
        private class SignedIdentity(val alea: String, val payload: String, val token: String)

        private fun signIdentity(uniqueId: String, idc: String, alea: String): SignedIdentity {
            val transaction = CryptoHelper.createIdnRequest(alea, uniqueId)
            val payload = CryptoHelper.buildSignedPayload(transaction)
            return SignedIdentity(alea, payload, CryptoHelper.signTransaction(uniqueId, alea, idc, transaction, payload))
        }

        /**
         * Runs the request [build] makes from this device's signed identity for [uniqueId]; a missing
         * id or a failure to sign/encrypt is reported on [owner] and ends as a FailedResult. The signature's
         * random is [alea] when given, else a fresh one.
         */
        private fun signedRequest(owner: RequestBuilder, uniqueId: String?, idc: String?, alea: String? = null,
                                  build: (String, SignedIdentity) -> BaseServiceCall): Observable<StreamResult> =
            Observable.defer {
                try {
                    val id = uniqueId ?: throw IllegalStateException("no unique id")
                    build(id, signIdentity(id, idc ?: "", alea ?: CryptoHelper.generateRandomNumber())).asObservable()
                } catch (e: Exception) {
                    owner.logError(e.toString(), false, e)
                    Observable.just<StreamResult>(FailedResult(throwable = e))
                }
            }

        /**
         * Change of PIN (PinChangeRequest): the new PIN is encrypted with the key DeviceInfoRequest
         * gave ([asymKeyInfo]), the request is signed with the old PIN; its signed data goes as the
         * signature, as ActivationRequest's does, so the server can check the old PIN.
         */
        @JvmStatic
        fun startCancelTransaction(owner: RequestBuilder, uniqueId: String?, oldPinCode: String?, newPinCode: String?,
                                   asymKeyInfo: AsymKeyInfo): Observable<StreamResult> =
            signedRequest(owner, uniqueId, oldPinCode) { id, signed ->
                PinChangeRequest(id, CryptoHelper.getDeviceId(), CryptoHelper.encryptPayload(id, asymKeyInfo.asymKey, newPinCode),
                    signed.payload, signed.alea, signed.token)
            }

        /**
         * New PIN after a forgotten one (ActivationRequest): the new PIN encrypted with [asymKeyInfo]'s
         * key, the signed identity and the server's transaction validation id.
         */
        @JvmStatic
        fun startSubmitConfirmation(owner: RequestBuilder, uniqueId: String?, newPinCode: String?,
                                    asymKeyInfo: AsymKeyInfo): Observable<StreamResult> =
            signedRequest(owner, uniqueId, asymKeyInfo.transactionValidationId) { id, signed ->
                ActivationRequest(id, CryptoHelper.getDeviceId(), CryptoHelper.encryptPayload(id, asymKeyInfo.asymKey, newPinCode),
                    signed.token, signed.payload, signed.alea, asymKeyInfo.transactionValidationId)
            }

        /**
         * Registers the device's current push token for an enrolment the server knows under another
         * one (PushRegistrationRequest), signed for the enrolment's validation id; at the enrolment, over the
         * random its registration push brought ([randomPush]), which goes back as the request's random.
         */
        @JvmStatic
        fun startValidation(owner: RequestBuilder, uniqueId: String?, enrolmentStatus: EnrolmentStatus,
                            pushToken: String?, randomPush: String? = null): Observable<StreamResult> =
            signedRequest(owner, uniqueId, enrolmentStatus.validationTransactionId, randomPush) { id, signed ->
                val app = EIApplication.instance
                PushRegistrationRequest(id, CryptoHelper.getDeviceId(), app.packageManager.getPackageInfo(app.packageName, 0).versionName,
                    pushToken, enrolmentStatus.validationTransactionId, signed.alea, signed.token)
            }

        /**
         * The transactions to confirm (PushTransactionRequest on the service [routeName]): for the
         * push's user, else the session's (authenticated) or this device's enrolled one; the push's
         * transaction id, random and route address go along when given.
         */
        @JvmStatic
        fun startRouteCheck(owner: RequestBuilder, routeName: String, isAuthenticated: Boolean,
                            pushContent: SecurityNotification): Observable<StreamResult> {
            val uniqueId = pushContent.uniqueId ?: if (isAuthenticated) CryptoHelper.getCurrentId() else CryptoHelper.getEnrolledId()
            return signedRequest(owner, uniqueId, pushContent.transactionId) { id, signed ->
                PushTransactionRequest(routeName, CryptoHelper.getDeviceId(), id, signed.alea, signed.token,
                    pushContent.transactionId, pushContent.randomPush, pushContent.routeUrl)
            }
        }

        private const val AUTH_CLIENT_STATE = "AUTH_CLIENT_STATE"

        /** A PIN task's validation failure, reported on [owner] without queueing it for the user. */
        @JvmStatic
        fun showError(owner: RequestBuilder, message: String) = owner.sendBugReport(message, false, null)

        /**
         * The key info of this device's enrolment (DeviceInfoRequest): a success carries the
         * AsymKeyInfo a new PIN code is encrypted with.
         */
        @JvmStatic
        fun fetchEnrolmentFromUniqueId(): Observable<StreamResult> =
            DeviceInfoRequest(CryptoHelper.getDeviceId()).asObservable()

        /**
         * Mobile confirmation runs only where the integrity scan found no breach (root); until the
         * scan's result is cached the device counts as secure.
         */
        @JvmStatic
        fun isSecureEnvironment(): Boolean = !AppStreams.isSecurityBreachDetected()

        @get:JvmName("secureEnvironmentValue")
        val isSecureEnvironment: Boolean get() = isSecureEnvironment()

        /** The repository's streams run with RxJava's error hook installed (StreamPlugins). */
        @JvmStatic
        fun ensureInitialized() = StreamPlugins.ensureInitialized()

        /** Mobile confirmation is forced once a date from which it is mandatory is stored. */
        @JvmStatic
        fun isMobileConfirmationForced(): Boolean = RequestBuilder().getMandatoryEnrolmentDate() != null

        /** Whether the app holds READ_PHONE_STATE, read before the reinforced login's device check. */
        @JvmStatic
        fun hasPhoneStatePermission(): Boolean =
            ContextCompat.checkSelfPermission(EIApplication.instance, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED

        val hasPhoneStatePermission: Boolean get() = hasPhoneStatePermission()

        /** Transactions to confirm exist only once the session's id moved to mobile confirmation on this device. */
        @JvmStatic
        fun isEnrolmentNeeded(): Boolean = hasMigratedToMobileConfirmation(CryptoHelper.getCurrentId())

        /** A unique id has moved to mobile confirmation once a secret key is stored for it. */
        @JvmStatic
        fun hasMigratedToMobileConfirmation(uniqueId: String?): Boolean =
            ConfirmHelper.isUsableId(uniqueId) && CryptoHelper.isEnrolled(uniqueId)

        /**
         * The enrolment of [uniqueId] can no longer be used (key invalid, rooted device): it is
         * removed locally, and a given message is queued under the [code] title.
         */
        @JvmStatic
        fun notifyListener(uniqueId: String?, autoStartEnrolment: String? = null, code: Int = 0) {
            CryptoHelper.removeEnrolment(uniqueId)
            if (autoStartEnrolment != null && code != 0) {
                ConfirmHelper.addMessage(EIApplication.instance.getString(code), autoStartEnrolment)
            }
        }

        // Which flag the mandatory-enrolment screen drops for a reinforced-login id is named nowhere: nothing is removed.
        @JvmStatic
        fun deleteFlag(uniqueId: String?) {}

        /** Stores the auth_client_state the server set at PIN login for [uniqueId]; null clears it. */
        @JvmStatic
        fun getClientState(uniqueId: String?, clientState: String?) {
            if (uniqueId != null) {
                PreferenceStore.setValueAt(AUTH_CLIENT_STATE, clientState, uniqueId)
            }
        }

        /** The auth_client_state stored for [uniqueId], sent back with the next login. */
        @JvmStatic
        fun getAuthClientState(uniqueId: String?): String? =
            uniqueId?.let {
                PreferenceStore.getValueFrom(AUTH_CLIENT_STATE, TypeToken.get(String::class.java), null, it)
            }

        /**
         * After login the enrolment is checked only for a usable id that this device has started
         * enrolling (an alea is stored for it), and not in the reinforced process, which checked it.
         */
        @JvmStatic
        fun isEnrolmentCheckRequired(): Boolean {
            val uniqueId = CurrentSession.session?.uniqueId
            return !FeatureFlags.isReinforcedLogin() && ConfirmHelper.isUsableId(uniqueId) &&
                    CryptoHelper.getAlea(uniqueId) != "-1"
        }
    }
}
