package app.ui

/** A view of an item's layout found by id, as a property delegate (ViewBinder). */
typealias BoundView<T> = ViewBinder<T>
