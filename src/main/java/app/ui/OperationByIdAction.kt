/*
 * Makes the service's request an update of transaction operationId for the user, carrying the
 * given operation.
 */
package app.ui

internal class OperationByIdAction(
    private val operationId: String,
    private val repository: PfmRepository,
    private val operation: RePfmOperation
) : (UserApiService) -> Unit {
    override fun invoke(webService: UserApiService) {
        webService.single = webService.userApi.updateTransaction(webService.userId, operationId, operation)
    }
}
