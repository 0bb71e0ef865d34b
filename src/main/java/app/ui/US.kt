package app.ui

// The app's short name for RxJava's Single (its calls use Single's shape: create, onSuccess, onError).
typealias US<T> = io.reactivex.Single<T>
