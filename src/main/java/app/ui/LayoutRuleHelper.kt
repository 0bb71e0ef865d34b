package app.ui

/** Adds and removes RelativeLayout rules of a view: [ViewHelper]'s companion. */
typealias LayoutRuleHelper = ViewHelper.Companion
