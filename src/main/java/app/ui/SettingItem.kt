/*
 * Base for setting items: mutable title and subtitle, fixed confirmation texts and optional
 * analytics.
 */
package app.ui

abstract class SettingItem(var title: String, var subtitle: String? = null, val deactivationConfirmationTexts: ValidateArgs? = null, val analytics: (() -> Unit)? = null)
