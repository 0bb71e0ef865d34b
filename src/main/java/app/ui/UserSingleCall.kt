/*
 * Sets the service's single to the user request for its userId.
 */
package app.ui

object UserSingleCall : Function1<UserApiService, Unit> {
    override fun invoke(data: UserApiService) {
        data.single = data.userApi.getSingle(data.userId)
    }
}
