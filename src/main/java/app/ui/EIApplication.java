/*
 * Base Application that installs crash reporting as soon as it has a context, then in onCreate
 * publishes itself in static fields, loads configs, starts the session through subclass hooks,
 * stores the locale and empties the flavor's files folder. Subclasses supply URLs, ids, locale,
 * modules and the session manager. resolveConfig builds or reuses a shared client depending on the
 * optional extra params. The static fields are shared process-wide, and CrashHandler sends each
 * uncaught exception to ACRA before passing it on to the handler it replaced.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.CookieSyncManager;

import androidx.fragment.app.FragmentManager;

import com.ei.utils.acra.LogcrashSenderFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.AcraCore;

/**
 * Each ACRA report carries these fields, including shared preferences and device and installation
 * ids, and is handed to LogcrashSenderFactory's senders.
 */
@AcraCore(
		buildConfigClass = BuildInfo.class,
		reportSenderFactoryClasses = {LogcrashSenderFactory.class},
		reportContent = {
				ReportField.APP_VERSION_CODE,
				ReportField.APP_VERSION_NAME,
				ReportField.AVAILABLE_MEM_SIZE,
				ReportField.BRAND,
				ReportField.CUSTOM_DATA,
				ReportField.DEVICE_ID,
				ReportField.DUMPSYS_MEMINFO,
				ReportField.FILE_PATH,
				ReportField.INSTALLATION_ID,
				ReportField.IS_SILENT,
				ReportField.PACKAGE_NAME,
				ReportField.PHONE_MODEL,
				ReportField.PRODUCT,
				ReportField.REPORT_ID,
				ReportField.SHARED_PREFERENCES,
				ReportField.STACK_TRACE,
				ReportField.THREAD_DETAILS,
				ReportField.TOTAL_MEM_SIZE,
				ReportField.USER_APP_START_DATE,
				ReportField.USER_CRASH_DATE})
public abstract class EIApplication extends Application {

	public   static EIApplication  instance;
	public   static Context        appContext;
	protected static Locale    appLocale;
	public   static Object        pendingUiTarget;
	public   static boolean    uiPending;
	public         BaseActivity currentActivity;
	private        CrashHandler crashHandler = null;
	// TimeoutTask sets this to true when its timer fires; nothing in this class clears it.
	public         boolean    timedOut;
	public         TimerTask  timeoutTask;
	public         Timer      timer;


	public static EIApplication getInstance(){
		return instance;
	}

	// Flag and target are cleared before posting, so one raised flag yields at most one post, and
	// a null activity still drops the pending work.
	public static void runPendingOnUiThread(BaseActivity activity){
		if (uiPending) {
			uiPending = false;
			pendingUiTarget = null;
			if (activity != null) {
				activity.runOnUiThread(new EnableViewsRunnable(activity));
			}
		}
	}

	// Returns the device default until onCreate stores getLocale(), which includes the whole of
	// initSession.
	public static final Locale getAppLocale(){
		return appLocale == null? Locale.getDefault() : appLocale;
	}

	// With extra params, the cookie client is rebuilt only when none exists or the params differ
	// by equals from the stored ones: {a=1} twice reuses one client, then {a=2} rebuilds it.
	// Without params a single default client is made on first use.
	public AppConfig resolveConfig(){
		if(getExtraParams() != null){
			HashMap<String, String> extraParams = getExtraParams();
			if(HttpClientFactory.cookieClient == null || extraParams != null && !extraParams.equals(HttpClientFactory.defaultHeaders)){
				HttpClientFactory.defaultHeaders = extraParams;
				HttpClientFactory.cookieClient = HttpClientFactory.createClient(extraParams);
			}

			return applyConfig(HttpClientFactory.cookieClient);
		}
		if(HttpClientFactory.defaultClient == null){
			HttpClientFactory.defaultClient = HttpClientFactory.createClient(null);
		}

		return applyConfig(HttpClientFactory.defaultClient);
	}

	@Override
	public void attachBaseContext(Context context){
		super.attachBaseContext(context);
		try {
			ACRA.init(this);
			if (crashHandler == null) {
				crashHandler = new CrashHandler();
			}

			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
		catch(Exception e) {
		}
	}

	public SectionProvider createServices(){
	    return new SectionProvider();
	}

	public abstract String getBaseUrl();

	public abstract String getEnvironment();

	public abstract SessionManager getRepository();

	public final void initSession() {
		LogCategory logCategory = SessionCategory.INSTANCE;
		AppHelpers.append(logCategory.messages, (Object) "EIApplication initSession has been called");

		createSessionManager();
		setupModules();
	}

	protected abstract Locale getLocale();

	@Override
	public void onCreate(){
		super.onCreate();
		// Set before config and session setup, so those steps can already reach the app through
		// getInstance().
		EIApplication.instance = this;
		appContext = this;
		ConfigHolder configHolder = ConfigHolder.INSTANCE;
		ConfigHolder.initConfigs();
		SessionCategory.INSTANCE.logInit("EIApplication onCreate()");
		initSession();
		CookieSyncManager.createInstance(this);

		EIApplication.appLocale = this.getLocale();
		getFlavorId();
		// Empties the flavor's directory inside the app files folder
		File flavorDir = new File(EIApplication.instance.getFilesDir(), this.getFlavorId());
		if(flavorDir.isDirectory()){
			String[] fileNames = flavorDir.list();
			if(fileNames != null){
				int count = fileNames.length;
				int i = 0;
				for(; i < count; ++i){
					// File.delete removes files and empty folders only; a non-empty subfolder is
					// left in place.
					new File(flavorDir, fileNames[i]).delete();
				}
			}
		}

		this.createDefaultImpls();
		this.createDefaultImpls().registerCallbacks(this);
	}

	protected Scope.ScopeDefaults createDefaultImpls(){
		return new Scope.ScopeDefaults();
	}

	public abstract String getFlavorId();

	public abstract String getAppId();


	protected abstract void setupModules();

	protected abstract SingletonBase createSessionManager();

	public String getDefaultVersion(){
		return "1";
	}

	public String getStoreId(){
		return "1";
	}

	public String getAltId(){
		return null;
	}

	public String getChannelId(){
		return "1";
	}

	public String getAltName(){
		return null;
	}

	public AppConfig applyConfig(AppConfig config){
		return config;
	}

	public HashMap<String, String> getExtraParams(){
		return null;
	}

	public abstract void showFragment(FragmentManager fragmentManager, DialogArgs args) throws PackageManager.NameNotFoundException;

	// Keeps the default handler current at construction and, after the ACRA report with class name
	// and message, passes the exception on to it so its handling still runs.
	public final class CrashHandler implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler defaultHandler;

		public CrashHandler(){
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}

		@Override
		public final void uncaughtException(Thread thread, Throwable e){
			ErrorReportHelper.sendReport(ACRA.getErrorReporter(), e, LogLevel.ERROR, e.getClass().getCanonicalName() + " : " + e.getMessage());
			this.defaultHandler.uncaughtException(thread, e);
		}
	}
}
