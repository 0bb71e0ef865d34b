package app.ui

/** Kotlin callers' name for ItemHolder2. */
typealias CellData = ItemHolder2
