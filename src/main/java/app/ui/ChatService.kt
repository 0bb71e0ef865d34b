/*
 * Singleton Retrofit client for the chat API, set up through the base client's builder hooks: an
 * interceptor that adds cookies and authorization, a JSON content type, and a Gson converter with
 * the shared type adapters plus a chat date format. Each public call builds a request Single from
 * the cached ChatApi and stores it in one shared field without subscribing to it. createSource
 * then hands out whichever Single was stored last. A caller must therefore run an action right
 * before createSource, and a newer action replaces an older one that was not yet taken.
 */
package app.ui

import android.webkit.CookieManager
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import io.reactivex.Single
import io.reactivex.SingleEmitter
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import app.ui.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.text.SimpleDateFormat

/**
 * The chat API's base: its host, or under the root URL that the setting com.e_i.bad.OVERRIDE_ROOT_URL
 * names (this machine in runs and tests), as the app's other servers are reached.
 */
private fun chatServiceUrl(): String =
    PreferenceStore.getValue("com.e_i.bad.OVERRIDE_ROOT_URL", com.google.gson.reflect.TypeToken.get(String::class.java), null)
        ?.takeIf { it.isNotEmpty() }?.let { it.trimEnd('/') + "/apic_apichats/devbget.svc" }
        ?: "https://api.chat.example/apic_apichats/devbget.svc"

/**
 * The base URL is computed once, when this object is first initialized, so later changes to the
 * override setting do not reach it.
 */
object ChatService : TokenServiceBase(chatServiceUrl(), "") {

    // Reuses the API instance kept in the shared cache, creating it on first use
    fun getApi(): ChatApi {
        var api = MemoryCache.cache.lruCache.get(CacheKey(ChatApi::class.java.name)) as? ChatApi
        if (api == null) {
            api = buildRetrofit().create(ChatApi::class.java)
            // The cache key is the interface's class name, so all callers share one instance until
            // the LRU cache evicts it and a new Retrofit is built.
            MemoryCache.cache.lruCache.put(CacheKey(ChatApi::class.java.name), api)
        }
        return api
    }

    override fun buildHttpClient(): OkHttpClient.Builder = super.buildHttpClient().addInterceptor(HeaderInterceptor())

    /**
     * This does not call super, so the Authorization header that TokenServiceBase would add from
     * its token is not part of these headers.
     */
    override fun createHeaders(): Headers.Builder = Headers.Builder().add("Content-Type", "application/json")

    override fun createConverterFactory(): Converter.Factory {

        val gson = GsonBuilder().apply {
            ResponseParser.typeAdapters.forEach {
                registerTypeAdapter(it.key, it.value)
            }

            // This is registered after the shared adapters, so for SmartDate it takes precedence
            // over any shared one, since Gson favors later registrations.
            registerTypeAdapter(SmartDate::class.java, DateDeserializer())
        }.create().let {
            GsonConverterFactory.create(it)
        }

        return gson
    }

    /**
     * Before any action has stored a request, the source is a Single that fails with a bare
     * Throwable.
     */
    override fun createSource(): Single<*> = single ?: Single.error<Any>(Throwable())

    /**
     * This field is never reset, so each later createSource call returns the same last stored
     * request until another action replaces it.
     */
    private var single: Single<*>? = null

    // Adds the web view cookies and the cached authorization token to each request
    class HeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // Each header is added only when its value exists, and the token is used only if the
            // cache entry is a String.
            return chain.request().let { request ->
                request.headers().newBuilder().let { headers ->

                    CookieManager
                            .getInstance()
                            .getCookie(url)?.let { cookie ->
                                headers.add("Cookie", cookie)
                            }

                    (ChatController().getCacheEntry(CacheKey("IRCC_AUTHENTICATE_STREAM_ID")) as? String)?.let { authorization ->
                        headers.add("authorization", authorization)
                    }

                    request.newBuilder().apply {
                        // The original headers stay, and the cookie and authorization headers are
                        // appended to them.
                        headers(headers.build())

                    }.build()
                }
            }.let {
                chain.proceed(it)
            }
        }
    }

    private object UpdateConsentAction {
        operator fun invoke(platformName: String, consent: TermsAcceptance) {
            single = getApi().postUserConsent(consent, platformName)
        }
    }

    private class SendMessageAction(private val isPreview: Boolean) {
        operator fun invoke(chatId: String, message: InputMessage) =
                message.run {
                    single = getApi().postMessage(this, chatId, isPreview)
                }
    }

    /**
     * A null chatId or message stores nothing, so createSource keeps returning whatever request
     * was stored before.
     */
    @JvmStatic
    fun sendMessage(chatId: String?, message: InputMessage?) {
        with(SendMessageAction(false)) {
            chatId?.apply {
                message?.run {
                    invoke(chatId, message)
                }
            }
        }
    }

    /**
     * Works like sendMessage, except that the preview flag comes from the caller instead of always
     * being false.
     */
    @JvmStatic
    fun sendPreviewMessage(chatId: String?, message: InputMessage?, isPreview: Boolean) {
        with(SendMessageAction(isPreview)) {
            chatId?.apply {
                message?.run {
                    invoke(chatId, message)
                }
            }
        }
    }

    /**
     * Only chatId is required; offset and limit pass through as given.
     */
    @JvmStatic
    fun fetchMessages(chatId: String?, offset: Int?, limit: Int?) {
        chatId?.let {
            single = getApi().getMessages(chatId, offset, limit)
        }
    }

    private class TypingStatusAction(private val typingStatus: TypingStatus) {
        operator fun invoke(chatId: String, userId: String) =
                getApi().let { api ->
                    single = api.updateTypingStatus(chatId, userId, typingStatus.value)
                }
    }

    /**
     * Both ids are required, and the status is sent as its string value.
     */
    @JvmStatic
    fun updateTypingStatus(chatId: String?, userId: String?, typingStatus: TypingStatus) {
        with(TypingStatusAction(typingStatus)) {
            chatId?.let {
                userId?.let {
                    invoke(chatId, userId)
                }
            }
        }
    }

    @JvmStatic
    fun fetchChat(chatId: String?) {
        chatId?.let {
            single = getApi().getChat(chatId)
        }
    }

    class DateDeserializer : AppHelpers.DateDeserializer() {

        override fun deserialize(element: JsonElement?, type: Type, context: JsonDeserializationContext): Any = parse(element)

        override fun parse(element: JsonElement?): SmartDate {
            // A null element throws, because parse then receives null.
            // Fraction digits beyond milliseconds are dropped, since SimpleDateFormat reads them as a millisecond count.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
            return SmartDate(format.parse(element?.asString?.replace(Regex("(\\.\\d{3})\\d+"), "$1")))
        }
    }

    class AuthenticateCallback(private val emitter: SingleEmitter<String>) : retrofit2.Callback<ResponseBody> {

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>?) {
            // An HTTP error status fails as the API's other calls do, wrapped as in onFailure.
            if (response?.isSuccessful == false) return emitter.onError(Throwable(retrofit2.HttpException(response)))
            emitter.onSuccess(
                    response?.body()?.let { result ->
                        result.source().inputStream().readStreamToString(Charsets.UTF_8)?.let {
                            // This drops the first and last characters, so "abc" (5 characters,
                            // with quotes) becomes abc. A body shorter than two characters throws.
                            // A missing response, or a success without a body, gives an empty string.
                            it.substring(1, it.length - 1)
                        }
                    }.orEmpty())
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            emitter.onError(Throwable(t))
        }

    }

    /**
     * The Call is enqueued only when the Single is subscribed, and again on each new subscription,
     * since Single.create runs its block once per subscriber.
     */
    @JvmStatic
    fun authenticate(data: ChatRequest) {
        single = Single.create<String> { emitter ->
            getApi().authenticate(data).enqueue(AuthenticateCallback(emitter))
        }
    }

    /**
     * This action has no null check, so it always replaces the stored request.
     */
    @JvmStatic
    fun fetchUserConsents(platformName: String?) {
        single = getApi().getUserConsents(platformName)
    }

    @JvmStatic
    fun updateConsent(platformName: String?, consent: TermsAcceptance?) {
        consent?.let {
            // A present consent with a null platformName throws a NullPointerException here, while
            // a null consent leaves the stored request unchanged.
            UpdateConsentAction.invoke(platformName!!, it)
        }
    }

    /**
     * status is sent as given, and a null chatId keeps the previous stored request.
     */
    @JvmStatic
    fun updateChatStatus(chatId: String?, status: String) {
        chatId?.let {
            single = getApi().updateChatStatus(chatId, status)
        }
    }

}
