package app.ui

/** The actions (FetchAllAction, OperationSearchAction…) reach the service's UserApi by this name. */
val UserApiService.userApi: UserApi get() = api
