/*
 * Configures the banking application process and answers the base class's requests for factories
 * and diagnostic strings. onCreate loads configuration, clears scan files, registers modules and
 * receivers, starts analytics and applies the stored language. createSessionManager builds the
 * NavigationHost that several getters check first. The getters that describe users read either the
 * current session or the "SAVED_USERS" list from PreferenceStore, and return "N/A", "1" or similar
 * placeholders when neither is available. NavigationHost.instance2 and its navigator are shared
 * with two background threads, so any value that depends on the navigator stays at its fallback
 * until the integrity checks finish.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BankApplication extends MainApplication {

    private static final String FILE_DELIVER_PROCESSED = "LOGCRASH.html";

    @Override
    public void onCreate() {
        super.onCreate();
        new PreferenceGroup.Loader();
        ConfigHolder configRegistry = ConfigHolder.INSTANCE;
        ConfigHolder.initConfigs();
        PdfHelper.clearScanFiles(this);
        FeatureFlags.flavor = 2;
        // The Store singleton is created on first launch only, but enabled is forced to FALSE on
        // every start, including when an instance already exists.
        if (UserSettings.Store.instance == null) {
            UserSettings.Store.instance = new UserSettings.Store();
        }
        UserSettings.Store.instance.enabled = Boolean.FALSE;
        // CharMixer is the Kotlin alias of AppHelpers, which has no init(): loading its companion
        // (the app-wide helpers' state) is what remains of that call for Java.
        AppHelpers.Companion appHelpers = AppHelpers.Companion;
        new LyfPayModule();
        PackageAddedReceiver.Companion.register(new ClearCachedSession());
        new InsuranceModule();
        PackageAddedReceiver.Companion.register(new UrlOpener());
        AnalyticsTracker3.initAnalytics();
        // Without a stored language the app falls back to French, and the choice is applied again
        // through setLanguage on every start, with this application as context.
        LanguagePreferences.Language currentLanguage = LanguagePreferences.Companion.getLanguage();
        if (currentLanguage == null) currentLanguage = LanguagePreferences.Language.FRENCH;
        LanguagePreferences.Companion.setLanguage(this, currentLanguage);
    }

    @Override
    public final Scope.ScopeDefaults createDefaultImpls() {
        return new AppInitializer();
    }

    @Override
    public void attachBaseContext(Context base) {
        MultiDex.install(this);
        ContextChecker checker = ContextChecker.INSTANCE;
        ContextChecker.requireContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public final SessionManager getSession() {
        return CurrentSession.INSTANCE;
    }

    @Override
    public final void cleanCaches() {
        SessionCategory.INSTANCE.logCleanup("MyApplication cleanCaches has been called");
        CurrentSession.reset();
    }

    @Override
    public final Locale getLocale() {
        return LanguagePreferences.Companion.getDeviceLocale();
    }

    public final void refreshLocale() {
        // Unlike getLocale, which reads the device locale on each call, this stores a snapshot in
        // the inherited appLocale field.
        appLocale = LanguagePreferences.Companion.getDeviceLocale();
    }

    @Override
    public final String getBaseUrl() {
        StringBuilder userIds = new StringBuilder();
        // A host with a valid session and a session user yields that user's unique id alone.
        // Otherwise the saved users are listed, with "N/A" when there is no NavigationHost or no
        // stored list, and "No saved users" for an empty one.
        if (NavigationHost.instance2 == null || !SessionManager.isValid() || CurrentSession.getSession() == null) {
            if (NavigationHost.instance2 == null) {
                return "N/A";
            }
            ArrayList<SavedLoginUser> savedUsersList = (ArrayList<SavedLoginUser>) PreferenceStore.getValue("SAVED_USERS",
                    TypeToken.getParameterized(ArrayList.class, SavedLoginUser.class), null);
            if (savedUsersList == null) return "N/A";
            if (savedUsersList.size() == 0) return "No saved users";
            for (SavedLoginUser user : savedUsersList) {
                // Users of type NEW are skipped, so saved users A (DEFAULT), B (NEW) and C
                // (PIN_CODE) give "A, C", and a list holding only NEW users gives an empty string.
                if (user.getType() == SavedLoginUser.LoginType.NEW) continue;
                // The separator is added only when something is already written, so no leading
                // comma appears.
                if (userIds.length() > 0) userIds.append(", ");
                userIds.append(user.getUniqueId());
            }
        } else {
            userIds.append(CurrentSession.getSession().getUniqueId());
        }
        return userIds.toString();
    }

    @Override
    public final String getAltId() {
        StringBuilder names = new StringBuilder();
        // Same shape as getBaseUrl, but it returns names instead of ids and skips the
        // SessionManager.isValid() check: any non-null session user gives its full name.
        if (NavigationHost.instance2 == null || CurrentSession.getSession() == null) {
            if (NavigationHost.instance2 == null) {
                return "N/A";
            }
            ArrayList<SavedLoginUser> savedUsersList = (ArrayList<SavedLoginUser>) PreferenceStore.getValue("SAVED_USERS",
                    TypeToken.getParameterized(ArrayList.class, SavedLoginUser.class), null);

            if (savedUsersList == null) return "N/A";
            if (savedUsersList.size() == 0) return "No saved users";
            for (SavedLoginUser user : savedUsersList) {
                if (user.getType() == SavedLoginUser.LoginType.NEW) continue;
                if (names.length() > 0) names.append(", ");
                names.append(user.getUserName());
            }
        } else {
            names.append(CurrentSession.getSession().getFullName());
        }
        return names.toString();
    }

    @Override
    public final String getStoreId() {
        // "1" is the fallback in several cases: a missing host, a missing session, an invalid
        // session, a missing saved list, or a session user with no saved entry of a listed type.
        if (NavigationHost.instance2 == null || CurrentSession.getSession() == null || !SessionManager.isValid()) {
            return "1";
        }
        ArrayList<SavedLoginUser> savedUsersList = (ArrayList<SavedLoginUser>) PreferenceStore.getValue("SAVED_USERS",
                TypeToken.getParameterized(ArrayList.class, SavedLoginUser.class), null);
        if (savedUsersList == null) return "1";
        UserAccount sessionUser = CurrentSession.getSession();
        // Entries whose unique id differs from the session user's are skipped, and the first
        // matching entry of a listed type decides: DEFAULT gives "2", FINGERPRINT "3", PIN_CODE
        // "4" and PASSWORD_AND_PIN_CODE "5". A matching entry of any other type, such as NEW, lets
        // the search go on.
        for (SavedLoginUser user : savedUsersList) {
            if (!sessionUser.getUniqueId().equals(user.getUniqueId())) continue;
            if (user.getType() == SavedLoginUser.LoginType.DEFAULT) {
                return "2";
            }
            if (user.getType() == SavedLoginUser.LoginType.FINGERPRINT) {
                return "3";
            }
            if (user.getType() == SavedLoginUser.LoginType.PIN_CODE) {
                return "4";
            }
            if (user.getType() == SavedLoginUser.LoginType.PASSWORD_AND_PIN_CODE) {
                return "5";
            }
        }
        return "1";
    }

    @Override
    public final String getAltName() {
        // Builds one "key=value" line per setting, each ending in a newline. With automatic logout
        // off and no stored users, the result is the two lines "auto_logout=NO" and
        // "saved_users=null", since Gson writes a null object as null.
        List<Pair<String, String>> settings = new ArrayList<>();

        // The stored flag defaults to FALSE, so a missing preference reports "NO".
        String autoLogout = ((Boolean) PreferenceStore.getValue("DECONNEXION_AUTOMATIC", TypeToken.get(Boolean.class), Boolean.FALSE)).booleanValue() ? "YES" : "NO";
        settings.add(new Pair<>("auto_logout", autoLogout));

        TypeToken<?> usersTypeToken = TypeToken.getParameterized(ArrayList.class, SavedLoginUser.class);
        Object savedUsers = PreferenceStore.getValue("SAVED_USERS", usersTypeToken, null);

        Gson gson = new Gson();
        String savedUsersJson = gson.toJson(savedUsers);
        settings.add(new Pair<>("saved_users", savedUsersJson));

        StringBuilder summary = new StringBuilder();
        for (Pair<String, String> pair : settings) {
            summary.append(pair.first).append("=").append(pair.second).append("\n");
        }

        return summary.toString();
    }

    @Override
    public final String getEnvironment() {
        // The crash-report host, or the one the setting com.e_i.bad.OVERRIDE_CRASH_ROOT_URL names (in the
        // plain default preferences: the encrypted store reports its own failures through this sender).
        String root = android.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("com.e_i.bad.OVERRIDE_CRASH_ROOT_URL", null);
        // A missing or empty override falls back to the built-in root. The file name is appended
        // with no separator, so the root needs its own trailing slash.
        StringBuilder url = new StringBuilder().append(root != null && !root.isEmpty() ? root : "https://mobile.bank.example/bank/fr/");
        url.append(FILE_DELIVER_PROCESSED);
        return url.toString();
    }

    @Override
    public final SectionProvider createServices() {
        return new ComponentListProvider();
    }

    @Override
    public final SpidNavigationConfig createNavigationConfig() {
        return new AppPresenters();
    }

    @Override
    public final void showFragment(FragmentManager fragmentManager, DialogArgs options) throws PackageManager.NameNotFoundException {
        PermissionRationale.INSTANCE.showPermissionRationale(fragmentManager, options);
    }

    @Override
    public final SingletonBase createSessionManager() {
        LanguagePreferences.init();
        // The host is stored in the static field before either thread starts, so the threads and
        // the getters all see the same instance.
        NavigationHost.instance2 = new NavigationHost();
        // Integrity checks run off the calling thread, and navigator stays null until they finish,
        // which getChannelId reports as "1". The event subscriber is registered only after the
        // checks complete.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NavigationHost.instance2.navigator = new DeviceIntegrityChecker().runChecks();
                de.greenrobot.event.EventBus.getDefault().register(new NavigationHost.Marker2());
            }
        }).start();
        // Warms PreferenceStore with the listed keys in parallel with the checks. Neither thread
        // is joined, so this method returns before either one completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceStore.prefetch(new String[]{"PFM_INIT_CATEGORIES_VERSION", "PFM_REST_CATEGORIES_VERSION",
                        "PFM_REST_CATEGORIES", "USER_CIN", "USER_NAME", "SAVED_USERS", "FINGERPRINT_PWD",
                        "FINGERPRINT_PWD_IV", "ALREADY_CLIENT", "ORDER_NOTIFICATION_CHOICE", "DECONNEXION_AUTOMATIC",
                        "USE_MAIL", "SECURITY_TUTORIAL_SHOWED_DATE", "LAST_ACTUS_DATE", "FIVORY_TUTORIAL_SHOWED_DATE",
                        "FIVORY_ALREADY_SUBSCRIBE_CLICKED_DATE", "IS_CARD_USER", "IS_DIGIPASS_USER",
                        "HAS_SEEN_ON_BOARDING"});
            }
        }).start();
        return NavigationHost.instance2;
    }

    @Override
    public final String getDefaultVersion() {
        // "1" before createSessionManager has run, then "2" for a valid session and "3" otherwise.
        if (NavigationHost.instance2 == null) {
            return "1";
        }
        return SessionManager.isValid() ? "2" : "3";
    }

    @Override
    public final String getChannelId() {
        // "1" until the integrity checks have stored a result, then "3" or "2" depending on that
        // result's flagPrimary.
        if (NavigationHost.instance2 == null || NavigationHost.instance2.navigator == null) {
            return "1";
        } else return NavigationHost.instance2.navigator.flagPrimary ? "3" : "2";
    }

    @Override
    public final String getFlavorId() {
        return "pdfs/";
    }

    @Override
    public final String getAppId() {
        return "BANK";
    }

    @Override
    public final AppConfig applyConfig(AppConfig builder) {
        // The configuration passes through unchanged.
        return builder;
    }

    @Override
    public final HashMap<String, String> getExtraParams() {
        // Returns null rather than an empty map.
        return null;
    }
}
