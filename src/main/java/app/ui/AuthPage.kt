/*
 * Builds the login request in one of three shapes and parses the XML reply with UserLoginParser.
 * The first constructor signs a transaction token (cv AN2, _wsversion 5). The second sends the
 * password and, when sendAuthCode is set, also signs it (cv AN1, _wsversion 2). The third only
 * resumes a session: it writes an IdSes cookie and switches the method to GET. isDemo is fixed at
 * construction and adds a demonstration/ folder to the base url. On a successful parse, the user
 * data goes to the optional IdeListener through publishHandler.
 */
package app.ui

import com.cic_prod.bad.R

import android.webkit.CookieManager
import java.util.Locale
import org.xml.sax.InputSource

open class AuthPage : PlainRequest {

    /**
     * True only for the session constructor; getMethod then forces GET whatever the parent would
     * use.
     */
    private val isSubst: Boolean
    /**
     * Receives onUserData after a successful parse; when null, the parsed user data is dropped.
     */
    private val ideListener: IdeListener?
    @JvmField
    var isDemo: Boolean

    /**
     * Authent
     */
    constructor(
        url: String,
        userName: String,
        password: String? = null,
        appVersion: String,
        transactionToken: String,
        transactionData: String,
        random: String? = null,
        authMode: AuthMethod,
        passwordChangedDate: String?,
        userId: String,
        origin: String? = null,
        loginScaMode: String? = null,
        oauthParams: Map<String, Any>? = null,
        listener: IdeListener? = null
    ) : super(url, listener) {
        isSubst = false
        ideListener = listener

        // getBaseUrl reads isDemo, so every constructor assigns it before the request is used.
        isDemo = isDemoUser(userName, password)
        addClientParams(userName, appVersion)
        addAuthParams(userName, "AN2", transactionToken, "${System.currentTimeMillis()}")

        addRequestParameter("_wsversion", "5")
        addRequestParameter(
            "worldId",
            MainApplication.instance.getString(R.string.world_id)
        )
        addRequestParameter("transactionToken", transactionToken)
        addRequestParameter("transactionData", transactionData)
        addRequestParameter("random", random)
        addRequestParameter("validationCounter", "0")
        addRequestParameter("authMode", authMode)
        addRequestParameter("passwordChangedDate", passwordChangedDate)
        addRequestParameter("userId", userId)
        // origin and login_sca_mode are added only when given; null leaves them out entirely.
        origin?.also { addRequestParameter("origin", it) }
        loginScaMode?.also { addRequestParameter("login_sca_mode", it) }
        addOAuthParams(oauthParams)
    }

    constructor(
        url: String,
        userName: String,
        password: String? = null,
        appVersion: String,
        captchaResponse: String? = null,
        clientState: String? = null,
        sendAuthCode: Boolean = true,
        origin: String? = null,
        loginScaMode: String? = null,
        oauthParams: Map<String, Any>? = null,
        listener: IdeListener? = null
    ) : super(url, listener) {
        isSubst = false
        ideListener = listener
        isDemo = isDemoUser(userName, password)
        addClientParams(userName, appVersion)

        addRequestParameter("_wsversion", "2")
        addRequestParameter(
            "userId", AuthHelper.findUniqueIdById(userName)
        )
        // Without a password, neither _cm_pwd nor the cv, code and timestamp trio is sent. With
        // sendAuthCode false, the password is still sent but the signature is skipped.
        if (password != null) {
            addRequestParameter("_cm_pwd", password)
            if (sendAuthCode) {
                addAuthParams(userName, "AN1", password, "${System.currentTimeMillis()}")
            }
        }
        // Upper-cased with a fixed English locale so the device language cannot change letters,
        // e.g. a Turkish locale would turn i into a dotted capital İ.
        addRequestParameter(
            "_cible",
            MainApplication.instance.getString(R.string.auth_title)
                .uppercase(Locale.ENGLISH)
        )
        captchaResponse?.also { addRequestParameter("g-recaptcha-response", it) }
        clientState?.also { addRequestParameter("auth_client_state", it) }
        origin?.also { addRequestParameter("origin", it) }
        loginScaMode?.also { addRequestParameter("login_sca_mode", it) }
        addOAuthParams(oauthParams)
    }

    constructor(url: String = "IDE2.html", sessionId: String, listener: IdeListener? = null) : super(
        url,
        listener
    ) {
        isSubst = true
        ideListener = listener
        isDemo = false

        // Set Session Cookies to the WebView Cookie Manager.
        val sessionCookie = "IdSes=${Regex("\\s+").replace(sessionId, "")};"
        // All WebView cookies are removed first, then IdSes is set for the built url's host.
        // Whitespace anywhere in sessionId is stripped, e.g. "ab c\n" gives "IdSes=abc;".
        CookieManager.getInstance().removeAllCookie()
        CookieManager.getInstance().setCookie(buildUrl()?.host().toString(), sessionCookie)
    }

    @Suppress("SameParameterValue")
    private fun addAuthParams(userName: String, version: String, secret: String, timestamp: String) {
        addRequestParameter("cv", version)
        // Signs the user name with the secret, the fixed "AN" tag, the timestamp and the version.
        // The timestamp parameter sent next is that same string, so the signed and sent values
        // always match.
        addRequestParameter("code", AuthHelper.buildSignature(userName, secret, "AN", timestamp, version))
        addRequestParameter("timestamp", timestamp)
    }

    private fun addClientParams(userName: String, appVersion: String) {
        addRequestParameter("_cm_user", userName)
        addRequestParameter("applicationCode", AuthHelper.authTitle)
        addRequestParameter("platform", FirebaseTokenProvider.getPlatform())
        addRequestParameter("deviceId", CryptoHelper.getDeviceId())
        addRequestParameter("_appversion", appVersion)
    }

    override fun getBaseUrl(): String {
        return if (isDemo) {
            // Demo users get demonstration/ appended directly to the normal base url.
            super.getBaseUrl() + "demonstration/"
        } else super.getBaseUrl()
    }

    final override fun getMethod(): HttpMethod {
        return if (isSubst) HttpMethod.GET else super.getMethod()
    }

    final override fun isSuccessCode(code: Int): Boolean {
        // Reply code 2000 also counts as success, in addition to whatever the parent accepts.
        return super.isSuccessCode(code) || code == 2000
    }

    final override fun getParser(): XmlWebService<CashAccountListRequest> {
        return UserLoginParser()
    }

    final override fun getTypedResponse(): XmlWebService<CashAccountListRequest> {
        return UserLoginParser()
    }

    final override fun parse(stream: InputSource): Boolean {
        val parser = UserLoginParser()
        // On success, the listener call is queued on publishHandler and true returns at once; on
        // failure, nothing is posted and false is returned.
        if (IndicatorDrawer.parseXml(parser, stream, this)) {
            publishHandler.post { // publish on GUI thread
                ideListener?.onUserData(parser.userData)
            }
            return true
        }
        return false
    }

    private fun addOAuthParams(oauthParams: Map<String, Any>?) {
        // Each entry is sent with an oauth_ prefix, e.g. key state becomes oauth_state; a null map
        // adds nothing.
        if (oauthParams != null) for ((key, value) in oauthParams) {
            addRequestParameter("oauth_$key", value)
            // The result of this comparison is not used
            key == MainApplication.instance.getString(R.string.oauth_redirect_uri)
        }
    }

    companion object {
        // ================================================================================
        //  DEMO MODE
        // ================================================================================

        private fun isDemoUser(userLogin: String, userPassword: String?): Boolean {
            // Both checks ignore case. A null password never matches, because the resource string
            // is not null, so demo mode needs both values to match.
            return userLogin.equals(MainApplication.instance.getString(R.string.demo_user), true)
                    && userPassword.equals(
                MainApplication.instance.getString(R.string.demo_password),
                true
            )
        }
    }
}
