package app.ui

// A view of an item found by id on each read (ViewBinder; its property-delegate getValue is the
// extension beside ItemViewDelegate).
typealias ViewDelegate<T> = ViewBinder<T>
