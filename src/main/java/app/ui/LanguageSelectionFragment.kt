package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Screen displayed to let the user select the application language.
 */
class LanguageSelectionFragment : OnboardingScreenFragment() {


    /**
     * Buttons are built once in onCreate, after the base class has added its validate and cancel
     * buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val supportedLanguages = resources.getStringArray(R.array.re_supported_languages)
        val buttonLayout = getValidateLabelRes()
        for (code in supportedLanguages) {
            // A code with no matching Language gets no button.
            val lang = LanguagePreferences.Language.fromCode(code)
            lang?.let {
                // use the short format if we have more than 2 choices
                val formatter = if (supportedLanguages.size > 2) {
                    it.langFormatShort
                } else {
                    resources.getString(it.langFormatLongResId)
                }
                // Each language button reuses the validate button layout and calls selectLanguage
                // with its own language.
                val button = ButtonItem(buttonLayout, formatter) { selectLanguage(this, it) }
                addButton(button)
            }
        }
    }



    companion object {
        /**
         * The language is stored before navigating, so the next screen already uses it.
         */
        private fun selectLanguage(fragment: LanguageSelectionFragment, lang: LanguagePreferences.Language) {
            LanguagePreferences.setLanguage(fragment.context, lang)

            // Without stored consent the welcome screen is pushed on the back stack; otherwise the
            // general flow takes over.
            if (!ConsentPreferences.hasStoredConsent()) {
                (fragment.activity as? AppCompatActivity)?.let { activity ->
                    activity.replaceScreen(
                        TransitionSupport.createFragmentForScreen(
                            OnboardingScreen.WELCOME.fragmentClass,
                            createArguments(OnboardingScreen.WELCOME)
                        ),
                        addToBackStack = true,
                        transition = ScreenTransition.standard()
                    )
                }
            } else {
                AppHelpers.continueFlow(fragment)
            }
        }
    }
}
