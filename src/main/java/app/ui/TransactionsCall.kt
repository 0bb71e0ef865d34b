/*
 * Sets the service's single to a category-stats request for its user, built from the stored
 * period, parent id list and optional interval.
 */
package app.ui

class TransactionsCall(
        private val dateStart: String,
        private val dateEnd: String,
        private val parentIdList: String,
        private val interval: TimeInterval?) : Function1<UserApiService, Unit> {
    override fun invoke(data: UserApiService) {
        data.single = data.userApi.getCategoryStats(data.userId, dateStart, dateEnd, parentIdList, interval)
    }
}
