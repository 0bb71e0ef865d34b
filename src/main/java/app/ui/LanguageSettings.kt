/*
 * Builds the language settings screen as one untitled section. It holds an entry for each language
 * in the language_codes resource except the one currently selected. Each entry carries the texts
 * for a confirmation dialog and a language switch action. The section list becomes the screen's
 * stream through SettingsHelper.combinePreferenceEntries, tagged with the languages stream key.
 */
package app.ui

import com.cic_prod.bad.R

@SettingsScreen(menuRes = 2131821494)
class LanguageSettings : BaseSettingsFragment() {

    override fun getScreenTitle(): String = getString(R.string.settings_language_screen_title)

    override fun createRequest(): LinkResult {
        val helper = SettingsHelper()
        val context = requireContext()

        val switch = mutableListOf<SettingItem>()

        val settings = arrayListOf<SettingSection>()

        // Codes that fromCode does not recognise are dropped. Languages whose long-format name is
        // blank get no entry.
        resources.getStringArray(R.array.language_codes)
            .mapNotNull { LanguagePreferences.Language.fromCode(it) }
            .filter { it != LanguagePreferences.getLanguage() }
            .forEach {
                appContext.getString(it.langFormatLongResId)
                    .takeUnless { title -> title.isBlank() }
                    ?.let { switchTitle ->
                        val validateArgs = ValidateArgs(
                            title = appContext.getString(R.string.base_information_dialog_title_default),
                            body = appContext.getString(R.string.settings_language_screen_dialog_content),
                            cancelLabel = appContext.getString(R.string.common_no),
                            confirmLabel = appContext.getString(R.string.common_generic_validate)
                        )

                        // The action receives the settings list while it is still empty; the
                        // section is only added to that list after this loop ends.
                        val switchAction = SettingsHelper.LanguageSwitchAction(it, context, settings)

                        switch += CallbackSettingItem(
                            switchTitle,
                            validateArgs,
                            switchAction
                        )
                    }
            }

        settings += SettingSection(
            "",
            switch
        )

        val id = StreamKey("LANGUAGES_SWITCH_STREAM_ID")

        return LinkResult(id, SettingsHelper.combinePreferenceEntries(settings))
    }
}
