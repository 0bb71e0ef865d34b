package app.ui

// The PFM combiners' names for REST responses and stream results the tree has under other names.

/** A failed stream result (the combiners pass the first one on). */
typealias ReactiveStreamError = FailedResult

/** GET users/{userId}/transactions: a page of operations (meta, objects). */
typealias PfmWebserviceOperationsResponse = UnitSummaryRequest

/** GET users/{userId}/category-stats: a page of category stats. */
typealias PfmCategoryStatsResponse = TypedListRequest

/** Categories joined with their stats, and the period they cover. */
typealias PfmCategoriesStatResponse = PfmData

/** The accounts' counts of operations to check and to categorise. */
typealias PfmAccountsCountersResponse = OperationCounts
