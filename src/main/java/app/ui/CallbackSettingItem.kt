/*
 * Setting item that carries a no-argument action and passes no subtitle to SettingItem.
 */
package app.ui

class CallbackSettingItem(title: String, deactivationConfirmationTexts: ValidateArgs?, val action: () -> Unit): SettingItem(title,null, deactivationConfirmationTexts)
