package app.ui

/**
 * The form button (a layout, a label and a click action): ButtonItem, whose validate form
 * (re_element_formitem_button_validate) ValidateButtonItem names.
 */
typealias BaseButtonItem = ButtonItem
