package app.ui

/** The login/session repository under the name its callers use. */
typealias LoginRepository = UserRepository
