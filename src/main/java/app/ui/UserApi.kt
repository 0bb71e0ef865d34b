/*
 * Declares the per-user endpoints Retrofit turns into HTTP calls: connections, categories,
 * transactions, category rules, category statistics, settings and rule preview. Every path is
 * scoped by userId. Each call yields an RxJava Single of the parsed body, except deleteRule, which
 * yields a Completable.
 */
package app.ui

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import io.reactivex.Completable

interface UserApi {

    @GET("users/{userId}/connections")
    fun getConnections(
        @Path("userId") userId: String
    ): Single<ObjectListRequest>

    @GET("users/{userId}/categories")
    fun getCategories(
        @Path("userId") userId: String
    ): Single<ObjectsRequest>

    /**
     * Retrofit leaves null query arguments out of the URL, so each filter is optional. limit is
     * always sent, 50 when not given. Enum filters are written by their toString, e.g.
     * TransactionType.deferred becomes deferred.
     */
    @GET("users/{userId}/transactions")
    fun getTransactions(
        @Path("userId") userId: String,
        @Query("cardId") cardId: String? = null,
        @Query("categoryIdList") categoryIdList: String? = null,
        @Query("parentIdList") parentIdList: String? = null,
        @Query("dateStart") dateStart: String? = null,
        @Query("dateEnd") dateEnd: String? = null,
        @Query("offset") offset: Int? = null,
        @Query("accountIdList") accountIdList: String? = null,
        @Query("type") type: TransactionType? = null,
        @Query("typeExclude") typeExclude: TransactionType? = null,
        @Query("ongoingMonth") ongoingMonth: String? = null,
        @Query("state") state: TransactionState? = null,
        @Query("limit") limit: Int = 50,
        @Query("amountMin") amountMin: Double? = null,
        @Query("amountMax") amountMax: Double? = null,
        @Query("amount") amount: Double? = null,
        @Query("label") label: String? = null
    ): Single<UnitSummaryRequest>

    /**
     * The rule goes out as a JSON body through the converter set up in UserApiService, and the
     * reply is parsed back into a CategoryRule.
     */
    @POST("users/{userId}/rules")
    fun createRule(
        @Path("userId") userId: String,
        @Body rule: CategoryRule
    ): Single<CategoryRule>

    @GET("users/{userId}/rules")
    fun getRules(
        @Path("userId") userId: String
    ): Single<SecurityListRequest>

    /**
     * Sends the whole rule as the body for the rule named by ruleId.
     */
    @PUT("users/{userId}/rules/{ruleId}")
    fun updateRule(
        @Path("userId") userId: String,
        @Path("ruleId") ruleId: String,
        @Body rule: CategoryRule
    ): Single<CategoryRule>

    /**
     * Only this call returns Completable instead of Single.
     */
    @DELETE("users/{userId}/rules/{ruleId}")
    fun deleteRule(
        @Path("userId") userId: String,
        @Path("ruleId") ruleId: String
    ): Completable

    /**
     * No argument has a default, so callers pass every filter and give null to omit one; interval
     * is sent as the enum name, e.g. month.
     */
    @GET("users/{userId}/category-stats")
    fun getCategoryStats(
        @Path("userId") userId: String,
        @Query("dateStart") dateStart: String?,
        @Query("dateEnd") dateEnd: String?,
        @Query("parentIdList") parentIdList: String?,
        @Query("interval") interval: TimeInterval?
    ): Single<TypedListRequest>

    @GET("users/{userId}/settings/current")
    fun getSettings(
        @Path("userId") userId: String
    ): Single<PfmSettings>

    /**
     * A null expression drops the parameter from the query.
     */
    @GET("users/{userId}/preview-rule")
    fun previewRule(
        @Path("userId") userId: String,
        @Query("expression") expression: String?
    ): Single<UnitListRequest>

    /**
     * The PfmOperation is serialized through UserApiService's converter, so its Money2 and
     * SmartDate fields use the custom serializers.
     */
    @PATCH("users/{userId}/transactions/{transactionId}")
    fun updateTransaction(
        @Path("userId") userId: String,
        @Path("transactionId") transactionId: String,
        @Body transaction: PfmOperation
    ): Single<PfmOperation>

    /**
     * The settings body is serialized with the same Gson setup as updateTransaction.
     */
    @PATCH("users/{userId}/settings/current")
    fun updateSettings(
        @Path("userId") userId: String,
        @Body settings: PfmSettings
    ): Single<PfmSettings>
}
