/*
 * Builds the budget settings screen as an Observable that SettingsHelper.combinePreferenceEntries
 * produces from a list of sections. buildSettingsScreen gives the full screen: a budget toggle
 * behind a confirmation, an operation-checking toggle, and a section of two links to other
 * screens. buildDisabledScreen gives only the budget toggle. Each toggle gets three things: a
 * source stream from PfmRepository, a predicate that turns an emitted value into on or off, and a
 * function that maps the new boolean to a CachedStream from the repository.
 */
package app.ui

import android.content.Context
import android.content.Intent
import io.reactivex.Observable

class BudgetScreens {

    companion object {
        fun buildSettingsScreen(context: Context): Observable<*> {
            // These are the title, the question and the two button labels given to ValidateArgs.
            // Only the budget toggle carries them; the checking toggle passes null.
            val strResIdentification = "Gestion de budget"
            val strResIdentification1 = "Etes-vous sûr de vouloir désactiver la gestion de budget pour votre compte utilisateur ? Ceci affectera tous les appareils mobiles rattachés à votre compte."
            val settings: ValidateArgs = ValidateArgs(strResIdentification, strResIdentification1, "Désactiver", "Annuler")

            val initResponse: CachedStream = PfmRepository().getInitStream()

            // The cast is safe, so a null value or any type other than PfmInitHolder reads as off.
            // Otherwise the toggle is on only when userInfos is the very pfm_enabled instance.
            val filter: (Any?) -> Boolean = fun(value: Any?): Boolean {
                return (value as? PfmInitHolder)?.pfmInit?.userInfos === UserInfoState.pfm_enabled
            }
            val values: (Boolean) -> CachedStream = fun(value: Boolean): CachedStream {
                return PfmRepository().enablePfm(value)
            }
            val validatedSettingItem = ValidatedSettingItem("Gestion de budget", null, settings, initResponse, values, filter)

            val settingsResponse: CachedStream = PfmRepository().getSettingsStream()

            // This is a hard cast, so every value from the settings stream must be an
            // RePfmSettings. A null isCheckingActivated reads as off.
            val checkingFilter = fun(value: Any?): Boolean {
                return (value as RePfmSettings).isCheckingActivated ?: false
            }
            val values1 = fun(value: Boolean): CachedStream {
                val repo: PfmRepository = PfmRepository()
                val settings: RePfmSettings = RePfmSettings(value, null)
                // The key text is built from both fields, and a null field is written out as the
                // word null. For example, true with a null period gives "PFM_SETTINGS_ID true
                // null".
                val id: CacheKey = CacheKey("PFM_SETTINGS_ID " + settings.isCheckingActivated + ' ' + settings.analysisPeriod)
                val combinedSettings: Observable<*>
                // When both fields are set, the update goes straight to the repository. Otherwise
                // the current settings are fetched, and each one is passed to SettingsMerger
                // together with the partial settings. The result is flattened without delaying
                // errors and with no limit on concurrent inner streams.
                if (settings.isCheckingActivated !== null && settings.analysisPeriod !== null) {
                    combinedSettings = repo.updateSettings(settings)
                } else {
                    combinedSettings = repo.getSettingsStream().stream.flatMap(SettingsMerger(repo, settings), false, Int.MAX_VALUE, Observable.bufferSize())
                }
                return CachedStream(id, combinedSettings as Observable<out StreamResult>)
            }
            val validatedSettingItem1 = ValidatedSettingItem("Pointage des opérations", null, null, settingsResponse, values1, checkingFilter)

            val items = listOf(validatedSettingItem, validatedSettingItem1).toCollection(ArrayList())
            val settingSection = SettingSection(null, items)
            //IntentSettingItem
            val intent: Intent = Intent(context, SelectedAccountsFragment::class.java)
            val intentSettingItem = IntentSettingItem("Comptes sélectionnés", null, intent, null)
            val intentSettingItem2 = IntentSettingItem("Gestion des règles", null, Intent(context, PfmRuleHostActivity::class.java), null)
            //Section
            val section = SettingSection(null, listOf(intentSettingItem, intentSettingItem2))

            //Sections
            val items2 = arrayListOf(settingSection, section)
            return SettingsHelper.combinePreferenceEntries(items2)
        }

        /**
         * This is the same budget toggle as in buildSettingsScreen, alone in a single section,
         * with no checking toggle and no links.
         */
        fun buildDisabledScreen(context: Context): Observable<*> {
            val strResIdentification = "Gestion de budget"
            val strResIdentification1 = "Etes-vous sûr de vouloir désactiver la gestion de budget pour votre compte utilisateur ? Ceci affectera tous les appareils mobiles rattachés à votre compte."
            val settings: ValidateArgs = ValidateArgs(strResIdentification, strResIdentification1, "Désactiver", "Annuler")

            val initResponse: CachedStream = PfmRepository().getInitStream()

            val filter: (Any?) -> Boolean = fun(value: Any?): Boolean {
                return (value as? PfmInitHolder)?.pfmInit?.userInfos === UserInfoState.pfm_enabled
            }
            val values: (Boolean) -> CachedStream = fun(value: Boolean): CachedStream {
                return PfmRepository().enablePfm(value)
            }
            val validatedSettingItem = ValidatedSettingItem("Gestion de budget", null, settings, initResponse, values, filter)

            //Sections
            val items2 = arrayListOf(SettingSection(null, listOf(validatedSettingItem)))
            return SettingsHelper.combinePreferenceEntries(items2)
        }

    }
}
