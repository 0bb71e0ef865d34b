package app.ui

// RxJava's Disposable, under the name the captcha screen uses (as UW).
typealias Disposable3 = io.reactivex.disposables.Disposable
