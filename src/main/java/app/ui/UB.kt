package app.ui

// The app's short name for RxJava's Completable (UserApi.deleteRule: a call that returns no body).
typealias UB = io.reactivex.Completable
