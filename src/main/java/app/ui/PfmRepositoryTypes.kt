package app.ui

import io.reactivex.functions.Function

// The PFM repository's names for classes the tree has under other names.

/** The cache a repository keeps its responses in. */
typealias RequestCache = KeyedCache

/** The user's PFM settings (checking flag, analysis period). */
typealias RePfmSettings = PfmSettings

/** An account as the PFM synchronisation returns it (webid, hasChecking). */
typealias PfmAccount = BankAccount2

/** REST responses: the category list, the rule list, a page of operations with the settings. */
typealias PfmCategoriesResponse = ObjectsRequest
typealias PfmRulesResponse = SecurityListRequest
typealias PfmOperationsResponse = PfmSettingsResponse
/** preview-rule: the operations a rule's expression matches. */
typealias PfmPreviewRuleResponse = UnitListRequest

/** REST calls (UserApiService actions). */
internal typealias SettingsRequest = FetchAllAction
typealias SettingsUpdateRequest = SaveSettings
internal typealias TransactionsRequest = OperationSearchAction
internal typealias UpdateOperationRequest = OperationByIdAction

/** The call that returns the REST API's root URL, user id and token. */
typealias ApiConfigurationRequest = ApiVersionRequest

/** The API configuration: the REST root URL, user id and token. */
typealias ApiConfigurationResponse = AuthenticatedResponse

/** Runs a REST call once the API configuration has arrived. */
internal typealias ApiCallMapper = ApiConfigSession
internal typealias FilteredTransactionsMapper = ApiConfigSession

/** Combiners of the repository's streams. */
internal typealias TransactionsCombiner = ThreeWayMerger
typealias AccountsCombiner = AccountsMerger
internal typealias OperationAssigner = CategoryAssigner
typealias BalanceCombiner = CombineCategoriesAndStats
typealias BalanceStatsCombiner = CombineCategoriesOrFirstError
typealias FilterCombiner = MergeCountersAndOperations

/** Attach the selected period to a category-stats or balance result. */
typealias CategoryStatsMapper = ApplyPeriodContainer
typealias BalanceMapper = ApplyPeriodContainerOnLoad

/** GET users/{userId}/categories. */
internal object FetchCategoriesAction : (UserApiService) -> Unit {
    override fun invoke(webService: UserApiService) {
        webService.single = webService.api.getCategories(webService.userId)
    }
}

/** GET users/{userId}/category-stats for a date range and a parent category, optionally by interval. */
internal typealias CategoryStatsRequest = TransactionsCall

/**
 * The status of PFM as the screens read it: a PfmInitHolder. An init response is wrapped into
 * one; a result that already is one, and any failure, passes unchanged.
 */
object PfmStatusMapper : Function<StreamResult, StreamResult> {
    override fun apply(result: StreamResult): StreamResult {
        val response = (result as? SuccessResponse)?.response
        return if (response is PfmInitResponse) SuccessResponse(PfmInitHolder(response.objects!!)) else result
    }
}

/** enablePfm's result, read as the PFM status (a PfmInitHolder). */
typealias PfmUpdateMapper = PfmStatusMapper

/** On each init response: shows or hides the PFM feature in the menu. */
typealias PfmInitResultConsumer = ShowPfmFeature

/** The PFMPRC response (its accounts list, MapAccountsList) and its account lines. */
typealias PfmAccountInfoXmlResponse = AggregationStatusResponse
typealias CCompte = BankAccount2

/** The colours of the root categories' gradients, by category id. */
enum class CategoryColor(private val colorRes: Int) {
    D(com.cic_prod.bad.R.color.spendings_category_color),
    R(com.cic_prod.bad.R.color.earnings_category_color),
    EH(com.cic_prod.bad.R.color.outofbudget_category_color);

    val colorStart: String get() = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(AppContext.context, colorRes))
    val colorEnd: String get() = colorStart
}

/** A categorisation rule (expression, category, linked transactions). */
typealias RePfmRule = CategoryRule

/**
 * The PFM settings carried by the init response's user parameters: the parameters named like the
 * settings' fields (isCheckingActivated "true"/"1", analysisPeriod a PeriodRange name); a missing
 * or unknown value stays null.
 */
fun UserSettings?.mapUserSettings(): RePfmSettings {
    val parameters = this?.userParameters.orEmpty().associate { it.name to it.value }
    val checking = parameters["isCheckingActivated"]?.let { it == "1" || it.equals("true", true) }
    val period = Period.PeriodRange.values().firstOrNull { it.name == parameters["analysisPeriod"] }
    return RePfmSettings(checking, period)
}

/** A filter key that enabling or disabling PFM leaves valid (enablePfm invalidates every other one). */
class PfmRepositoryFilter(id: String) : TransactionFilter(id)
