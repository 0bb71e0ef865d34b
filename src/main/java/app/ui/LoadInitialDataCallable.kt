package app.ui

import java.util.concurrent.Callable

/**
 * The splash screen's local start-up work, run off the main thread: migrates the stored
 * authenticated user (login type, legacy secret) and then reads the saved users.
 */
class LoadInitialDataCallable(private val repository: LoginRepository) : Callable<StreamResult> {
    override fun call(): StreamResult {
        UserRepository.migrateAuthenticatedUser()
        return SuccessResponse(UserRepository.getSavedUsers())
    }
}
