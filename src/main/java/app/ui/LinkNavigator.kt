/*
 * Routes destinations, feature events, analytics events and screen targets to this module's
 * intents, reactive streams, side effects and classes, and hands anything it does not handle to
 * the FeatureLauncher superclass. Intents are built from the context held by AppContext, with
 * optional data read from a Link stored in the bundle. Streams come from PfmRepository and
 * AccountStreams and are turned into LinkResponse values by mapper objects before they reach the
 * caller.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LinkNavigator : FeatureLauncher() {

    override fun getFeatureIntent(destination: Destination?, bundle: Bundle?): Intent? {
        // A missing bundle, or an extra that is not a Link, gives null; the branches below then
        // see a null url and null parameters.
        val link = bundle?.getSerializable("SPID_LINK_EXTRA") as? Link
        // A null destination, or a null result from the when, falls through the elvis to the
        // superclass.
        return destination?.let {
            when (it) {
                Destination.ACCOUNT -> {
                    AccountTabsActivity.createIntent(AppContext.getInstance())
                }
                Destination.PFM_FILTERED_OPERATIONS -> {
                    Intent(AppContext.getInstance(), CategorizeTabFragment::class.java)
                }
                Destination.REFRESHPRC_HOME->{
                    // Refresh flags are reset as a side effect of resolving this destination,
                    // before the home intent is built.
                    AccountStreams().resetRefreshFlags()
                    HomeActivity.createIntent(AppContext.getInstance())
                }
                Destination.ETALIS -> {
                    // A url that is exactly the scheme has no query, so the account tabs open.
                    // Otherwise the text after the scheme becomes q: a 15-character url with a
                    // 9-character scheme passes the last 6 characters. If link or url is null, the
                    // comparison is false and q is null.
                    if (link?.url?.length == Destination.ETALIS.scheme.length) {
                        AccountTabsActivity.createIntent(AppContext.getInstance())
                    } else {
                        val q = link?.url?.substring(Destination.ETALIS.scheme.length)
                        EtalisIntentFactory.createEtalisIntent(AppContext.getInstance(), q)
                    }
                }
                Destination.REVOLVING_CREDIT -> {
                    // A missing link or webId passes the text "null", because toString is called
                    // on the nullable lookup result.
                    AccountDetailLauncher.createIntent(AppContext.getInstance(), link?.parameters?.get("webId").toString())
                }
                Destination.LOAN_DETAILS-> {
                    AccountDetailLauncher.createIntent(AppContext.getInstance(), link?.parameters?.get("webId").toString())
                }
                else -> null
            }
        } ?: super.getFeatureIntent(destination, bundle)
    }

    /**
     * Each handled event builds a fresh stream; any other event goes to the superclass.
     */
    override fun getFeatureObservable(event: FeatureEvent, bundle: Bundle?): Observable<out LinkResponse> {
        return when (event) {
            FeatureEvent.PFM_IS_IN_MAINTENANCE -> {
                // Without PFM init this answers at once with a success carrying false; otherwise
                // the init stream is mapped to a maintenance flag.
                if (FeatureFlags.hasPfmInit(true)) {
                    val repository = PfmRepository()
                    if (FeatureFlags.hasPfmInit(true)) {
                        repository.initStream().toObservable()
                                .map(MaintenanceFlagMapper)
                    } else {
                        Observable.just(LinkResponseSuccess(false) as LinkResponse)
                    }
                } else {
                    Observable.just(LinkResponseSuccess(false) as LinkResponse)
                }
            }
            // The init stream's items are emitted without mapping.
            FeatureEvent.PFM_INIT -> PfmRepository().initStream().toObservable()
            FeatureEvent.PFM_API_CONFIGURATION -> {
                val repository = PfmRepository()
                PfmRepository()
                // Profile entries from the shared instance are flat-mapped through
                // CheckPfmEnabled, which receives the repository created just above.
                PfmRepository.getInstance(null).profileEntryStream()
                        .flatMap(CheckPfmEnabled(repository))
            }
            FeatureEvent.PFM_PROFILE_ENTRY -> {
                PfmRepository()
                PfmRepository.getInstance(null).profileEntryStream()
                        .map(PreviewFallbackMapper)
            }
            // Accounts are turned into information-notification responses by AccountsInfoMapper.
            FeatureEvent.ACCOUNT_OPERATIONS_WITH_INFORMATION_NOTIFICATIONS -> AccountsStreams().accountsStream()
                    .map(AccountsInfoMapper)
            FeatureEvent.PFM_NOTIFICATION -> {
                // zip emits only when both streams have a new item, pairs them in order and
                // completes when either completes; PreviewOrStatusZipper turns each pair into one
                // response.
                val repository = PfmRepository()
                // both streams are subscribed on the scheduler, then combined pairwise
                Observable.zip(
                        PfmRepository.getInstance(null).profileEntryStream().subscribeOn(Schedulers.io()),
                        repository.operationsSummaryStream().subscribeOn(Schedulers.io()),
                        PreviewOrStatusZipper(repository)
                )
            }
            FeatureEvent.ACCOUNT_ETALIS_NOTIFICATION -> {
                val accountStream = AccountStreams()
                // With the PARTIAL_ACCOUNT_PROFILE feature, the state list is served through a
                // named cache; otherwise accounts are loaded first and their codes drive an Etalis
                // request. Both branches are then mapped by EtalisInfoMapper.
                if (FeatureUtils.containsFeature("PARTIAL_ACCOUNT_PROFILE")) {
                    accountStream.withCache(
                            NamedStream("ETALIS_CACHE_ID"),
                            StateListRequest().asObservable())
                } else {
                    // If the accounts response is not a SuccessResponse holding an
                    // AccountsResponse, the code list is empty and the request still runs.
                    accountStream.accountsStream().toObservable().flatMap { list ->
                        accountStream.start(
                                AccountAnalyticsEvent.ACCOUNT_ETALIS,
                                AccountAnalyticsEvent.ACCOUNT_ETALIS_LOGGED_ERROR,
                                EtalisRequest(accountBankingCodes = ((list as? SuccessResponse)?.response as? AccountsResponse<*>)?.accounts.orEmpty().filterIsInstance<Account>().map { account ->
                                    account.accountIdCode
                                })
                        )
                    }
                }.map(EtalisInfoMapper)
            }
            else -> super.getFeatureObservable(event, bundle)
        }

    }

    /**
     * The screen type defaults to ACCOUNT_SCREEN when the extra is missing or is not a ScreenType.
     * The hot-stream events update ScreenRegistry only when a control hash code is present.
     */
    override fun callFeatureProcess(event: AccountAnalyticsEvent, bundle: Bundle?) {
        val controlHashCode = bundle?.getString("CONTROL_HASH_CODE_EXTRA")
        val screenType = bundle?.getSerializable("PRC_REFRESH_SCREEN_EXTRA") as? ScreenType ?: ScreenType.ACCOUNT_SCREEN
        when (event) {
            AccountAnalyticsEvent.ACCOUNT_ON_OBSERVE_HOT_STREAM -> controlHashCode?.let {
                ScreenRegistry.accountTracked(it,screenType)
            }
            AccountAnalyticsEvent.ACCOUNT_ON_DISPOSE_HOT_STREAM -> controlHashCode?.let {
                ScreenRegistry.accountPending(it)
            }
            AccountAnalyticsEvent.ACCOUNT_REFRESH_PRC ->AccountStreams().resetRefreshFlags()
            else -> super.callFeatureProcess(event, bundle)
        }
    }

    /**
     * Targets map to fragment, activity or model classes; ACCOUNT_WIDGET_BO returns the Account
     * class itself.
     */
    override fun getFeatureActivityClass(screen: FeatureTarget): Class<*> {
        return when (screen) {
            FeatureTarget.PFM_SETTINGS_FRAGMENT -> PfmSettingsFragment::class.java
            FeatureTarget.ACCOUNT_WIDGET_FRAGMENT -> AccountWidgetFragment::class.java
            FeatureTarget.ACCOUNT_WIDGET_ITEM_FRAGMENT -> AccountContentWidget::class.java
            FeatureTarget.CARD_ROOT_ACTIVITY -> SpidRedirectActivity::class.java
            FeatureTarget.ACCOUNT_WIDGET_BO -> Account::class.java
            else -> super.getFeatureActivityClass(screen)
        }
    }
}
