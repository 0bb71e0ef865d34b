package app.ui

/**
 * A shared source of values: late subscribers get the latest value, then every new one
 * (charts publish and read the filter state through it; SpidActivity hands one back as its result).
 */
typealias FilterSource<T> = io.reactivex.subjects.BehaviorSubject<T>
