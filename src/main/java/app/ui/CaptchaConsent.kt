/*
 * A toggle item stored under HAS_CAPTCHA_CONSENTED_PREF_KEY and created with checked = false;
 * markConsented writes true to that same key directly.
 */
package app.ui

class CaptchaConsent : ToggleItem(
        EIApplication.instance.getString(2131823261),
        EIApplication.instance.getString(2131823263),
        EIApplication.instance.getString(2131823260),
        EIApplication.instance.getString(2131823262),
        key = "HAS_CAPTCHA_CONSENTED_PREF_KEY",
        checked = false
)
{
    companion object {
        fun markConsented() {
            PreferenceStore.setValue("HAS_CAPTCHA_CONSENTED_PREF_KEY", true)
        }
    }
}
