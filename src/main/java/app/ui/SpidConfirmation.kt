package app.ui

/** A link's confirmation (title and text shown before it is followed) is the Confirmation item. */
typealias SpidConfirmation = Confirmation
