package app.ui

// The user cached under AUTHENTICATED_USER_CACHE_ID is the saved login user (SavedLoginUser).
typealias AuthenticatedUser = SavedLoginUser
