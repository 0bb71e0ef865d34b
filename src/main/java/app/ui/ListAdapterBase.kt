package app.ui

/** A form element, under the name the section views use for their children. */
typealias ListAdapterBase = BaseItem
