/*
 * Builds the location settings screen from three sections of boolean preferences: point types
 * shown on the map, opening days, and map type. The two point-type filters are linked to each
 * other. The sections are combined by SettingsHelper and returned under a fixed stream key.
 */
package app.ui

import com.cic_prod.bad.R

class LocationSettingsFragment : BaseSettingsFragment() {

    override fun getScreenTitle() = getStringSafe(R.string.settings_section_title)

    override fun createRequest(): LinkResult {
        val settingsHelper = SettingsHelper()
        // The agencies and ATMs filters point at each other
        val agencies = ConfirmableBooleanPreference(title = "Afficher seulement les agences sur la carte", preferencesKey = "MUST_DISPLAY_AGENCY_PREF_KEY")
        val atms = ConfirmableBooleanPreference(title = "Afficher seulement les distributeurs de billets sur la carte", preferencesKey = "MUST_DISPLAY_ATM_PREF_KEY")
        // Each filter holds the other as its childItem, so the two references form a cycle.
        agencies.childItem = atms
        atms.childItem = agencies
        // Section titles are read from resources through the application context, while preference
        // titles are literal strings.
        val preferences = mutableListOf(
                SettingSection(
                        AppContext.instance.getString(R.string.settings_section_location_can_display_agencies), mutableListOf(agencies, atms)
                ),
                SettingSection(
                        AppContext.instance.getString(R.string.settings_section_location_can_display_opening_hours), mutableListOf(
                        BooleanPreference("Afficher seulement les agences ouvertes le lundi", preferencesKey = "IS_OPEN_MONDAY_PREF_KEY"),
                        BooleanPreference("Afficher seulement les agences ouvertes le samedi", preferencesKey = "IS_OPEN_SATURDAY_PREF_KEY")
                )
                ),
                SettingSection(
                        AppContext.instance.getString(R.string.settings_section_location_map_type), mutableListOf(
                        BooleanPreference("Afficher la vue satellite", preferencesKey = "USE_SAT_VIEW_PREF_KEY")
                )
                )
        )
        // The key is constant, so every request from this screen shares one stream id.
        return LinkResult(
                streamId = StreamKey(STREAM_KEY),
                observable = settingsHelper.combinePreferenceEntries(preferences)
        )
    }

    companion object {
        private const val STREAM_KEY = "LOCATION_SETTINGS_STREAM_ID"
    }
}
