/*
 * Declares the Retrofit endpoints of the chat service, relative to the base URL that ChatService
 * builds its client with. Every endpoint but one returns an RxJava Single, which ChatService
 * stores instead of subscribing to it. authenticate alone returns a raw Call, so that ChatService
 * can read the response body as text.
 */
package app.ui

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    @GET("virtual-assistant/{assistantId}/")
    fun getVirtualAssistant(@Path("assistantId") assistantId: String): Single<AvailabilityStatus>

    @GET("platforms/me/")
    fun getPlatform(): Single<AgentAvailability>

    @POST("chats/")
    fun createChat(@Body request: ChatSessionRequest): Single<Callback>

    @GET("chats/{chatId}")
    fun getChat(@Path("chatId") chatId: String): Single<Callback>

    /**
     * offset and limit may be null, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("chats/{chatId}/messages/")
    fun getMessages(@Path("chatId") chatId: String, @Query("offset") offset: Int?, @Query("limit") limit: Int?): Single<ArrayList<MessagesResponse>>

    /**
     * preview is always sent as a query value, true or false.
     */
    @POST("chats/{chatId}/messages/")
    fun postMessage(@Body message: InputMessage, @Path("chatId") chatId: String, @Query("preview") preview: Boolean): Single<MessagesResponse>

    @GET("infos/")
    fun getInfos(): Single<SessionIdentifier>

    @POST("context/")
    fun postContext(@Body context: PopupInfo): Single<PopupInfo>

    @POST("platforms/{platformName}/clients/me/user-consents/")
    fun postUserConsent(@Body consent: TermsAcceptance, @Path("platformName") platformName: String): Single<TermsAcceptance>

    @GET("platforms/{platformName}/clients/me/user-consents/")
    fun getUserConsents(@Path("platformName") platformName: String?): Single<ArrayList<TermsAcceptance>>

    @PUT("chats/{chatId}/")
    fun updateChatStatus(@Path("chatId") chatId: String, @Query("status") status: String): Single<ChatStatus>

    /**
     * ChatService passes the string value of a TypingStatus here.
     */
    @PUT("chats/{chatId}/users/{userId}")
    fun updateTypingStatus(@Path("chatId") chatId: String, @Path("userId") userId: String, @Query("typingStatus") typingStatus: String): Single<StreamResult>

    @POST("auth-authenticated/")
    fun authenticate(@Body cUUIDRequest: ChatRequest): Call<ResponseBody>

}
