package app.ui

/**
 * Consumer that marks the authenticated user as enrolled for NoMo push messages on success.
 */
object AuthenticatedUserCacheClearer : Consumer<StreamResult> {
    override fun accept(response: StreamResult?) {
        when (response) {
            is SuccessResponse -> {
                // The cached account may be missing. A null account or uniqueId makes
                // setNomoEnrolled store nothing.
                val account = LoginRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedLoginUser?

                // We have a success response from the account side.
                // Store the enrollment for the authenticated user id.
                PushStreams.setNomoEnrolled(account?.uniqueId)
            }
            else -> {}
        }
    }
}
