/*
 * Combines the init holder and the operation counters into a list of optional cards. It holds a
 * maintenance card during maintenance, or a counter card for an activated user with something to
 * categorize or check. Both successes are required, and an init error wins over a counters error.
 */
package app.ui

import io.reactivex.functions.BiFunction

internal class PfmSummaryCombiner(
    private val repository: PfmRepository
) : BiFunction<LinkResponse, LinkResponse, LinkResponse> {

    override fun apply(
        initResponse: LinkResponse,
        operationCountsResponse: LinkResponse
    ): LinkResponse =
        when {
            initResponse is LinkResponseSuccess && operationCountsResponse is LinkResponseSuccess -> {
                val initHolder = initResponse.response as PfmInitHolder
                val summary = operationCountsResponse.response as PfmAccountsCountersResponse
                val inMaintenance = initHolder.pfmInit.isInMaintenanceMode
                val maintenanceCard = if (inMaintenance) PfmRepository.buildMaintenanceCard(initHolder) else null
                // Activation also requires no maintenance, so the two cards never both appear.
                val isUserActivated = initHolder.pfmInit.userInfos == UserInfoState.pfm_enabled && !initHolder.pfmInit.isInMaintenanceMode
                // E.g. 0 to categorize and 3 unchecked still builds the card, while 0 and 0 gives
                // null.
                val counterCard = if (isUserActivated && (summary.toCategorizeOperationsCount > 0 || summary.uncheckedOperationsCount > 0))
                    PfmRepository.buildCounterCard(summary.toCategorizeOperationsCount, summary.uncheckedOperationsCount)
                else null
                // The list always has two slots, with null where a card is absent.
                LinkResponseSuccess(listOf(maintenanceCard, counterCard))
            }
            initResponse is ErrorResponse -> initResponse
            operationCountsResponse is ErrorResponse -> operationCountsResponse
            else -> ErrorResponse2()
        }
}
