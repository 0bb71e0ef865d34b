/*
 * Builds cached reactive streams for the profile area, each pairing a StreamKey with an Observable
 * inside a CachedStream. The password stream sends the change request, records the new change date
 * for the current session's id and, given a login state, drops its change-password workflow before
 * emitting it. The profile stream optionally waits on a feature event, then maps the result into
 * two navigation sections whose entries depend on feature flags.
 */
package app.ui

import com.cic_prod.bad.R
import io.reactivex.Observable

@Suppress("MemberVisibilityCanBePrivate", "Unused")
class ProfileRepository {

    companion object {
        fun changePasswordStream(currentPassword: String,
                                 newPassword: String,
                                 confirmPassword: String,
                                 loginResponse: LoginState?): CachedStream {
            // The key text is the fixed id followed by sha256() of each password's bytes, in
            // current, new, confirm order.
            val inputs = "CHANGE_PASSWORD_STREAM_ID ${currentPassword.toByteArray().sha256()} ${newPassword.toByteArray().sha256()} ${confirmPassword.toByteArray().sha256()}"
            val key = StreamKey(inputs)

            // Only a SuccessResponse is transformed; any other result is re-emitted unchanged.
            val stream = ModifyPasswordRequest(currentPassword, newPassword, confirmPassword).toObservable().flatMap<StreamResult> {
                when (it) {
                    is SuccessResponse -> {
                        // The cast requires a success from this request to wrap a
                        // ModifyPasswordResponse; any other type throws ClassCastException.
                        val passwordChangedDate = (it.response as ModifyPasswordResponse).password_changed_date
                        LoginRepository.setPasswordChangedDate(CurrentSession.getSession()?.uniqueId, passwordChangedDate)

                        // With a login state, the change-password workflow is removed from it in
                        // place and that same login state is emitted; if loginWorkflows is null
                        // the removal is skipped but run still emits it. Without a login state,
                        // the password response is emitted instead.
                        loginResponse?.run {
                            loginWorkflows?.remove(LoginWorkflow.CHANGE_PASSWORD)
                            Observable.just(SuccessResponse(loginResponse))
                        } ?: Observable.just(SuccessResponse(it.response as ModifyPasswordResponse))
                    }
                    else -> Observable.just(it)
                }
            }
            return CachedStream(key, stream)
        }
    }

    fun getProfileStream(): CachedStream {
        val key = StreamKey("PROFILE_STREAM_ID")
        // When the PFM flag check passes, the stream starts with whatever the PFM_PROFILE_ENTRY
        // feature event emits; otherwise a single empty SuccessResponse builds the menu once with
        // no extra entry.
        val secureCallObservable = if (FeatureFlags.hasPfmFeature(true)) {
            FeatureLauncher.observe(LinkNavigator(), FeatureEvent.PFM_PROFILE_ENTRY, null)
        } else {
            Observable.just(SuccessResponse())
        }

        val stream = secureCallObservable.map {
            // Loading results pass through untouched; every other result builds the menu, and the
            // extra entry is added only from a SuccessResponse whose response is a
            // ProfileMenuEntry.
            if (it is LoadingResult)
                it
            else {
                val profileSettings = arrayListOf<ProfileMenuEntry>()
                val profileSponsoring = arrayListOf<ProfileMenuEntry>()
                val profileSections = arrayListOf<NavigationSection>()
                // The accounts entry, when VIEW_ACCOUNTS is enabled, always comes first and opens
                // the account overview.
                if (FeatureFlags.hasFeature(Feature.VIEW_ACCOUNTS)) {
                    profileSettings.add(ProfileMenuEntry(ResourceStrings.getStringResource(2131823272), R.drawable.re_ic_account, AccountOverviewActivity.LAUNCHER.intentWithDefaults(EIApplication.instance, ResourceStrings.getStringResource(2131822481))))
                }
                ((it as? SuccessResponse)?.response as? ProfileMenuEntry)?.let { profileSettings.add(it) }
                // List order: accounts, the optional entry from the feature process, then
                // security, privacy, notifications, personal information and language.
                profileSettings.add(ProfileMenuEntry(ResourceStrings.getStringResource(2131823333), R.drawable.re_ic_password, fragmentClass = SecuritySettings::class.java))
                profileSettings.add(ProfileMenuEntry(ResourceStrings.getStringResource(2131823332), R.drawable.re_ic_privacy, fragmentClass = PrivacySettings::class.java))
                profileSettings.add(ProfileMenuEntry(ResourceStrings.getStringResource(2131823365), R.drawable.re_ic_notifications, fragmentClass = NotificationSettings::class.java))
                profileSettings.add(ProfileMenuEntry(ResourceStrings.getStringResource(R.string.settings_personal_info_screen_title), fragmentClass = PersonalInformationSettings::class.java))
                profileSettings.add(ProfileMenuEntry(ResourceStrings.getStringResource(R.string.settings_language_screen_title), fragmentClass = LanguageSettings::class.java))

                // The investor entry is appended after language only when FeatureUtils reports
                // INVESTOR_PROFILE; its redirect target joins two string resources.
                if (FeatureUtils.containsFeature("INVESTOR_PROFILE")) {
                    profileSettings.add(ProfileMenuEntry(ResourceStrings.getStringResource(2131823312),
                            R.drawable.re_ic_profile_investor,
                            WebViewActivity.createRedirectIntent(EIApplication.instance,
                                    ResourceStrings.getStringResource(2131823987) + ResourceStrings.getStringResource(2131823313),
                                    title = ResourceStrings.getStringResource(2131823312))))
                }

                if (FeatureFlags.hasFeature(Feature.SPONSORSHIP_GROUP)) {
                    profileSponsoring.add(ProfileMenuEntry(ResourceStrings.getStringResource(2131823335),
                            R.drawable.re_ic_sponsoring,
                            WebViewActivity.createClassIntent(EIApplication.instance.applicationContext,
                                redirectLinkId = ResourceStrings.getStringResource(2131823432),
                                title = ResourceStrings.getStringResource(2131823335))
                    ))
                }


                // Two sections are always emitted, settings first and sponsoring second, even when
                // sponsoring has no entries.
                profileSections.add(NavigationSection(ResourceStrings.getStringResource(2131823323), profileSettings))
                profileSections.add(NavigationSection(EIApplication.instance.getString(2131823273), profileSponsoring))

                SuccessResponse(profileSections)
            }
        }

        return CachedStream(key, stream)
    }
}
