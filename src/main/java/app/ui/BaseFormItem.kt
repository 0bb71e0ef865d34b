package app.ui

/** The form's text input item (icon, hint, input type…), as the form elements extend it. */
typealias BaseFormItem = TextInputFormItem
