package app.ui

/** A row of a list dialog is a PagingItem (ListDialogFragment.newInstance takes them). */
typealias ListDialogItem = PagingItem
