package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import bankserver.BankServer;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does: Robolectric creates the Application from the manifest and the
 * launcher activity is launched, with the replacement server (stubs/server) started on this machine
 * and the root-URL setting pointing at it. It then reads user actions, one a line, from the file in
 * the system property "actions" (README: the start command):
 *   tap ID-NAME|TEXT (TEXT as given or as shown; else an options-menu item by id or title; a disabled or hidden view does nothing;
 *            while a dialog shows, it alone takes taps: one on a view behind it touches outside it, which closes a cancelable one)
 *   type ID-NAME TEXT      send ID-NAME (the keyboard's action key on that field)
 *   back      wait [MS]      shot FILE.png      scroll (each scrollable list on screen moves down by its height)
 *   clock MINUTES (the clock moves on, one move after another; alarms due go off)
 *   link URL (the system hands the app an ACTION_VIEW intent of URL, resolved against the manifest's intent
 *            filters; when no activity takes it, a menu entry's native link, e.g. documents://, as Destination.buildIntent does for a menu tap)
 *   pick FILE (the document chooser's answer; contact:NAME, the contact picker's)      frame FILE (a camera frame)
 *   contact NAME NUMBER|EMAIL (the device's address book holds NAME with that phone number or e-mail address)
 *   permission grant|deny NAME   (android.permission.NAME granted or refused in the system, as the device's settings set it)
 *   allow|deny (the user's answer on the system's permission prompt: the app's pending request)
 *   touch X Y (a finger down and up at that pixel of the screen, for views that read touches, e.g. a drawn chart)
 *   jobs (the system runs the jobs the app scheduled, e.g. ACRA's crash-report sending)
 *   setting NAME VALUE (a system setting, e.g. always_finish_activities 1)      launch (the launcher icon tapped again)
 *   scroll ID-NAME|TEXT (a swipe up on that view: the list holding it moves on by its height)
 *   finger ok|wrong|add (a finger on the sensor: the enrolled print, or another, the fifth in a row locks the sensor; add: a print enrolled in the settings;
 *            -Dfingerprint=true: the device has a sensor with one print)      relaunch (the app's process ended, the launcher icon tapped)
 *   location LAT LON (the device's GPS fix, as the system hands it to the app's location services)
 * ID-NAME#2 names the second visible view with that id; {server} in a line is the replacement server's address.
 * After each it prints the current activity and the screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
	/** Every activity opened since the start, in order. */
	public final List<Class<?>> opened = new ArrayList<>();
	/** Intents the app started for another app (no component of its own), e.g. a PDF viewer. */
	public final List<Intent> outside = new ArrayList<>();
	private BankServer server;
	private int toasts;
	/** start() is the app's first launch on the device (onboarding not seen); otherwise a returning user's. */
	public boolean firstLaunch = Boolean.getBoolean("firstLaunch");
	/** The device build's tags (-DbuildTags=test-keys: a build signed with test keys, as rooted ones are); unset, Robolectric's. */
	public String buildTags = System.getProperty("buildTags");
	/** The device has a fingerprint sensor with one print enrolled (-Dfingerprint=true). */
	public boolean fingerprint = Boolean.getBoolean("fingerprint");
	/** The device's Play services offers push, so the app gets a push token (-DpushService=true); unset, it has none. */
	public boolean pushService = Boolean.getBoolean("pushService");

	/**
	 * Makes the next start() a new process's: Robolectric keeps the app's static state between the
	 * tests of one class, so the session, the shared streams, the cached REST clients and the preferences read into
	 * memory (the saved users, an enrolment's secret) of an earlier test go.
	 */
	public void newProcess() {
		SessionManager.Companion.setNewInstance(true);
		PreferenceStore.Companion.getMemoryCache().cache.clear();
		CurrentSession.reset();
		StreamCache.INSTANCE.evictAll();
		StreamCache.INSTANCE.getStateSubjects().clear();
		SmallKeyedCache.INSTANCE.getCache().getLruCache().evictAll();
		SecurityBreachDetector.INSTANCE.getCache().getLruCache().evictAll();
		PushTokenCacheStore.INSTANCE.getCache().getLruCache().evictAll();
		AppLaunchObserver.Companion.disposeSubscription();
		SessionManager.Companion.setExpired();
	}

	/** Starts the app and logs in from its login screen. */
	public void logIn(String login, String password) throws IOException {
		start();
		typeLogin(login, password);
	}

	/** On the login screen: user id and password, or only the password when the user is saved (then the one field). */
	public void typeLogin(String login, String password) throws IOException {
		// the form may still be building: wait for its password field
		await(() -> shows("lisa_form_item_input#2") || texts().contains(login) && shows("lisa_form_item_input"));
		String field = shows("lisa_form_item_input#2") || !shows("lisa_form_item_input") ? "lisa_form_item_input#2" : "lisa_form_item_input";
		if (field.endsWith("#2")) act("type lisa_form_item_input " + login);
		act("type " + field + " " + password);
		act("send " + field);
	}

	private boolean shows(String key) {
		return find(key, android.widget.EditText.class, visibleViews()) != null;
	}

	/** How long a wait for what a test waits for (a screen, a view, a text) lasts at most: well above what any takes today. */
	public static final long WAIT_BOUND = 60_000;

	/** Runs the app (as settle does) until the condition holds, then lets it come to rest (settle(0)); WAIT_BOUND at most. */
	public void await(java.util.function.BooleanSupplier there) {
		run(WAIT_BOUND, there);
		settle(0);
	}

	/** Runs the app until an activity of that type is on top, resumed (WAIT_BOUND at most); returns the current activity. */
	public Activity awaitScreen(Class<? extends Activity> type) {
		await(() -> type.isInstance(current()) && unresumed == null);
		return current();
	}

	/** Runs the app until the screen (or the dialog on top) shows that text, as screen() prints it (WAIT_BOUND at most). */
	public void awaitText(String text) {
		await(() -> texts().contains(text));
	}

	/** Runs the app until a view that find takes (or a tap reaches: hidden, a menu item, one behind a dialog) is there (WAIT_BOUND at most). */
	public void awaitView(String key) {
		await(() -> find(key, View.class, visibleViews()) != null || dialogOnTop() != null && find(key, View.class, dialogViews()) != null || hidden(key) || tapMenuItem(key, false));
	}

	/** Starts the server and the launcher activity; returns the app's first screen. */
	public Activity start() throws IOException {
		// this test's storage first (the root-URL setting too: once a logout clears the memory cache, it is read back from there)
		PreferenceStore.Companion.setCachedPreferences$bad(null);
		PreferenceStore.Companion.setCachedEditor$bad(null);
		startServer();
		// the onboarding (welcome with cookie consent, terms) seen or not, as ConsentPreferences keeps it
		// (removed first, into this test's storage: a value the memory cache holds is not written again)
		for (String seen : new String[] {"COOKIES_CONSENT_SEEN_PREF_KEY", "HAS_SEEN_ON_BOARDING"}) {
			PreferenceCache.INSTANCE.removeValue(seen);
			PreferenceStore.Companion.setValue(seen, !firstLaunch);
		}
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("com.e_i.bad.OVERRIDE_CRASH_ROOT_URL", server.url()).commit();
		// the device's own id, as every Android device has one
		android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
		// the system's table of the runtime permissions the app asks for (the framework declares them on a device)
		android.content.pm.PermissionGroupInfo phone = new android.content.pm.PermissionGroupInfo();
		phone.name = "android.permission-group.PHONE";
		phone.nonLocalizedLabel = "Phone";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionGroupInfo(phone);
		android.content.pm.PermissionInfo phoneState = new android.content.pm.PermissionInfo();
		phoneState.name = android.Manifest.permission.READ_PHONE_STATE;
		phoneState.group = phone.name;
		phoneState.nonLocalizedLabel = "read phone status and identity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(phoneState);
		if (buildTags != null) org.robolectric.shadows.ShadowBuild.setTags(buildTags);
		// the device's key store, and (a normal permission, granted at install) the fingerprint sensor's use
		host.AndroidKeyStoreProvider.install();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
		if (fingerprint) {
			sensor().setIsHardwareDetected(true);
			sensor().setDefaultFingerprints(1);
		}
		Application app = RuntimeEnvironment.getApplication();
		host.ShadowFirebaseTokenService.pushService = pushService;
		// the system creates the manifest's content providers as the process starts (Robolectric only when one is
		// used): FirebaseInitProvider initialises FirebaseApp; one an earlier test's process left (static) goes first
		if (!com.google.firebase.FirebaseApp.getApps(app).isEmpty() && com.google.firebase.FirebaseApp.getInstance().getApplicationContext() != app) {
			com.google.firebase.FirebaseApp.clearInstancesForTest();
			com.google.firebase.iid.FirebaseInstanceId.clearInstancesForTest();
		}
		try {
			for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers)
				app.getContentResolver().acquireContentProviderClient(p.authority).close();
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch);
		settle(0);
		return current();
	}

	private static org.robolectric.shadows.ShadowFingerprintManager sensor() {
		return org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
	}

	private int wrongFingers;

	/** As the system does after five unknown fingers in a row: the scan ends with its lockout error. */
	private static void lockout() {
		try {
			java.lang.reflect.Field pending = org.robolectric.shadows.ShadowFingerprintManager.class.getDeclaredField("pendingCallback");
			pending.setAccessible(true);
			android.content.res.Resources system = android.content.res.Resources.getSystem();
			((android.hardware.fingerprint.FingerprintManager.AuthenticationCallback) pending.get(null)).onAuthenticationError(
					android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT,
					system.getString(system.getIdentifier("fingerprint_error_lockout", "string", "android")));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the server alone and points the root-URL setting at it (start() does this first). */
	public BankServer startServer() throws IOException {
		server = BankServer.start(Paths.get("stubs/server/bank-data.json"), 0);
		PreferenceCache.INSTANCE.removeValue("com.e_i.bad.OVERRIDE_ROOT_URL");
		PreferenceStore.Companion.setValue("com.e_i.bad.OVERRIDE_ROOT_URL", server.url());
		return server;
	}

	public BankServer server() {
		return server;
	}

	public Activity current() {
		return stack.peek().get();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		ComponentName component = intent.getComponent();
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
			// as the system does with the intent's flags: NEW_TASK|CLEAR_TASK ends the task's screens (the new one is its
			// root); CLEAR_TOP ends those above the screen's instance, and that one too unless SINGLE_TOP, which hands the
			// intent to the instance on top (onNewIntent) instead of a new one; an instance already finishing is no match
			ActivityController<? extends Activity> existing = null;
			for (ActivityController<? extends Activity> each : stack) if (existing == null && each.get().getClass() == type && !each.get().isFinishing()) existing = each;
			int flags = intent.getFlags();
			boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && existing != null;
			int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
			boolean resumed = unresumed == null; // the screen on top (unless it waits to resume)
			while ((flags & clearTask) == clearTask ? !stack.isEmpty() : clearTop && stack.peek() != existing) {
				end(stack.pop(), resumed);
				resumed = false;
			}
			if (existing != null && existing == stack.peek() && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
				if (stopped.remove(existing)) existing.restart();
				else if (resumed) existing.pause();
				unresumed = null;
				existing.newIntent(intent).resume();
				return;
			}
			if (clearTop) end(stack.pop(), resumed);
			if (clearTop || (flags & clearTask) == clearTask) unresumed = null;
			opened.add(type);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			// as the system does: an activity started for a result knows the one that asked
			if (!stack.isEmpty() && forResult.removeIf(intent::filterEquals)) shadowOf(controller.get()).setCallingActivity(current().getComponentName());
			// as the system does: the screen below is paused, and stopped once an opaque one covers it
			ActivityController<? extends Activity> below = stack.peek();
			if (below != null && below != unresumed && !stopped.contains(below)) below.pause();
			unresumed = null;
			// as the system does: an activity that finished during its create or start is not resumed; it ends, and the
			// one below gets its result and resumes (unless another screen starts)
			boolean finishedInCreate = controller.create().get().isFinishing();
			if (!finishedInCreate) controller.start();
			if (controller.get().isFinishing()) {
				if (!finishedInCreate) controller.stop();
				controller.destroy();
				if (below != null) deliverResult(controller);
				unresumed = below;
				return;
			}
			stack.push(controller.postCreate(null).resume().visible().topActivityResumed(true));
			android.content.res.TypedArray window = controller.get().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
			if (below != null && !stopped.contains(below) && !window.getBoolean(0, false)) stopped.add(below.stop());
			window.recycle();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no activity " + component.getClassName(), e);
		}
	}

	/** The screen below one that finished during its create or start: paused, it resumes unless another screen starts. */
	private ActivityController<? extends Activity> unresumed;

	/** As the system does with a screen its task clears: it is finished, paused if it was on top, stopped and destroyed. */
	private void end(ActivityController<? extends Activity> screen, boolean resumed) {
		screen.get().finish();
		if (resumed) screen.pause();
		if (!stopped.remove(screen)) screen.stop();
		screen.destroy();
	}

	/** Runs the main looper (and lets background calls finish) for ms, following started and finished activities. */
	public void settle(long ms) {
		run(ms, null);
	}

	/** As settle does; with a condition, until it holds (the test's bound), not past ms. */
	private void run(long ms, java.util.function.BooleanSupplier there) {
		long end = System.currentTimeMillis() + Math.max(ms, 300);
		do {
			if (there != null && holds(there)) return;
			// The main looper's clock moves on with real time, so posted frames (layout passes) run too.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			receivePushes();
			Intent next = nextStarted();
			if (next != null && next.getComponent() == null) {
				outside.add(next);
				System.out.println("started outside the app: " + next.getAction() + " " + next.getData() + " " + next.getType());
				continue;
			}
			if (next != null) {
				open(next);
				continue;
			}
			if (unresumed != null) {
				if (unresumed == stack.peek() && stopped.remove(unresumed)) unresumed.restart();
				if (unresumed == stack.peek()) unresumed.resume();
				unresumed = null;
				continue;
			}
			if (stack.isEmpty()) continue; // the app shows no screen
			if (current().isFinishing() && stack.size() > 1) {
				// as the system does: the one below starts again if it was stopped, gets the result, resumes; then the finished one stops
				ActivityController<? extends Activity> done = stack.pop();
				done.pause();
				if (stopped.remove(stack.peek())) stack.peek().restart();
				deliverResult(done);
				stack.peek().resume();
				done.stop().destroy();
				continue;
			}
			for (View each : visibleViews()) if (each instanceof android.webkit.WebView) loadPage((android.webkit.WebView) each);
			// as the system does: an activity that finished under another one is destroyed at once
			for (ActivityController<? extends Activity> under : new ArrayList<>(stack))
				if (under != stack.peek() && under.get().isFinishing()) {
					stack.remove(under);
					if (!stopped.remove(under)) under.stop();
					under.destroy();
				}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			// A call answered within the last second: the app is still at work on it (a slow machine),
			// so the wait goes on, for ten seconds more at most.
		} while (System.currentTimeMillis() < end
				|| there == null && server != null && server.idleMillis() < 1000 && System.currentTimeMillis() < end + 10000);
	}

	/** Whether the condition holds now (not while the app shows no screen). */
	private boolean holds(java.util.function.BooleanSupplier there) {
		return !stack.isEmpty() && there.getAsBoolean();
	}

	/** The page each web view last loaded, as its clients heard. */
	private final Map<View, String> pagesLoaded = new java.util.WeakHashMap<>();

	/** As a device's web view does: the page it was handed loads, and its clients hear so (Robolectric's loads none). */
	private void loadPage(android.webkit.WebView web) {
		String url = web.getUrl();
		if (url == null || url.equals(pagesLoaded.put(web, url))) return;
		if (shadowOf(web).getWebChromeClient() != null) shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		if (shadowOf(web).getWebViewClient() != null) {
			shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
			shadowOf(web).getWebViewClient().onPageFinished(web, url);
		}
	}

	private final Deque<Intent> started = new ArrayDeque<>();
	private final List<Intent> forResult = new ArrayList<>();

	/** The next activity started, oldest first: of several started at once (a task stack), the last one ends on top. */
	private Intent nextStarted() {
		if (started.isEmpty()) {
			Intent next;
			while (!stack.isEmpty() && (next = shadowOf(current()).getNextStartedActivity()) != null
					|| (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				started.push(next); // Robolectric hands the newest first
			org.robolectric.shadows.ShadowActivity.IntentForResult asked;
			while (!stack.isEmpty() && (asked = shadowOf(current()).getNextStartedActivityForResult()) != null)
				if (asked.requestCode >= 0) forResult.add(asked.intent);
		}
		return started.poll();
	}

	/** The intent another app started a screen with (action intent) and the result that screen gave it, and the device's contacts (action contact). */
	private Intent caller;
	public Intent callerResult;
	private host.DeviceContacts contacts;

	/** As a caller puts an extra: true/false a boolean, int:N an int, contact:NAME (contacts:NAME,...: a list) the
	 *  device's contact as the app reads it, else a String; OUTER/KEY goes in the Bundle extra OUTER. */
	private static void putExtra(Intent intent, String key, String value) {
		String outer = key.contains("/") ? key.substring(0, key.indexOf('/')) : null;
		android.os.Bundle to = outer != null && intent.hasExtra(outer) ? intent.getBundleExtra(outer) : new android.os.Bundle();
		key = key.substring(key.indexOf('/') + 1);
		List<String> names = List.of(value.substring(value.indexOf(':') + 1).split(","));
		if (value.equals("true") || value.equals("false")) to.putBoolean(key, Boolean.parseBoolean(value));
		else if (value.startsWith("int:")) to.putInt(key, Integer.parseInt(value.substring(4)));
		else if (value.matches("[\\w.$]+\\{.*\\}")) try { // one of the app's Serializable types, as the caller built it: CLASS{its fields as JSON}
			String type = value.substring(0, value.indexOf('{'));
			to.putSerializable(key, (java.io.Serializable) new com.google.gson.Gson().fromJson(value.substring(type.length()), Class.forName(type.contains(".") ? type : "app.ui." + type)));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		else if (value.startsWith("contact")) {
			ArrayList<ContactSelection> read = new FileDataSource.ContactReader().loadContacts(RuntimeEnvironment.getApplication());
			read.removeIf(contact -> !names.contains(contact.getName()));
			to.putSerializable(key, value.startsWith("contacts:") ? read : read.get(0));
		} else to.putString(key, value);
		if (outer != null) intent.putExtra(outer, to);
		else intent.putExtras(to);
	}

	/** The result's contacts by name and number, as the caller reads them. */
	private static String describe(Object value) {
		if (value instanceof List) return ((List<?>) value).stream().map(AppDriver::describe).collect(java.util.stream.Collectors.toList()).toString();
		if (!(value instanceof ContactSelection)) return String.valueOf(value);
		return ((ContactSelection) value).getName() + " " + ((ContactSelection) value).getSelectedNumber().format(PhoneNumber.INTERNATIONAL_FORMATTER);
	}

	/** As the system does: a finished activity started for a result hands its result to the one below. */
	private void deliverResult(ActivityController<? extends Activity> done) {
		Intent result = shadowOf(done.get()).getResultIntent();
		if (caller != null && done.getIntent().filterEquals(caller)) { // the app that started it gets the result
			callerResult = result;
			System.out.println("result to the caller: " + (shadowOf(done.get()).getResultCode() == Activity.RESULT_OK ? "OK " : "CANCELED ")
					+ (result == null ? "" : result.getAction() + " " + result.getExtras().keySet().stream().map(k -> k + "=" + describe(result.getExtras().get(k))).collect(java.util.stream.Collectors.toList())));
		}
		try {
			shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), parceled(result));
		} catch (RuntimeException notForResult) {
			// started without a request code: nothing to hand back
		}
	}

	/** As the system hands a result on: a copy written to a parcel and read back (the screen below gets no object of the finished one). */
	private static Intent parceled(Intent result) {
		if (result == null) return null;
		android.os.Parcel parcel = android.os.Parcel.obtain();
		try {
			result.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			Intent copy = Intent.CREATOR.createFromParcel(parcel);
			copy.setExtrasClassLoader(AppDriver.class.getClassLoader());
			return copy;
		} catch (RuntimeException notParcelable) { // a device would fail here; the result is handed on as it is
			System.out.println("result not parcelable: " + notParcelable);
			return result;
		} finally {
			parcel.recycle();
		}
	}

	/** One action line; returns false for an unknown action. */
	public boolean act(String line) throws IOException {
		if (line.contains("{server}")) // the replacement server's address (it ends in /), for a root URL typed in or a caller's page
			line = line.replace("{server}/", server.url()).replace("{server}", server.url());
		String[] words = line.trim().split("\\s+", 3);
		switch (words[0]) {
			case "tap":
				// As a touch does: the view, or the nearest clickable view holding it, takes the click (a disabled one
				// takes it and does nothing); else an item of the options menu (opened with the action bar's overflow)
				String key = line.trim().substring(4).trim();
				awaitView(key);
				View view;
				try {
					view = findNow(key, View.class);
				} catch (IllegalArgumentException notVisible) {
					if (dialogOnTop() != null && (find(key, View.class, visibleViews()) != null || tapMenuItem(key, false))) {
						touchOutside(dialogOnTop(), key);
						break;
					}
					if (tapMenuItem(key, true)) break;
					if (!hidden(key)) throw notVisible;
					System.out.println("'" + key + "' is hidden: the tap does nothing");
					break;
				}
				while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
				if (!view.isEnabled()) System.out.println("'" + key + "' is disabled: the tap does nothing");
				else view.performClick();
				break;
			case "type":
				((EditText) find(words[1], EditText.class)).setText(words.length > 2 ? words[2] : "");
				break;
			case "send":
				EditText field = (EditText) find(words[1], EditText.class);
				field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
				break;
			case "back":
				Activity shown = current();
				shown.onBackPressed();
				// Robolectric's Activity.onBackPressed marks the activity finished itself; a device's ends in
				// the activity's own finish() (finishAfterTransition), which the app may override
				if (shown.isFinishing()) {
					shadowOf(shown).resetIsFinishing();
					shown.finish();
				}
				break;
			case "link":
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(words[1])).addCategory(Intent.CATEGORY_BROWSABLE);
				ResolveInfo taker = current().getPackageManager().resolveActivity(viewIntent, PackageManager.MATCH_DEFAULT_ONLY);
				if (taker != null && taker.activityInfo != null) current().startActivity(viewIntent.setClassName(taker.activityInfo.packageName, taker.activityInfo.name));
				else current().startActivity(Destination.buildIntent(current(), new LinkItem(words[1], LinkItem.LinkType.NATIVE), null));
				break;
			case "intent": // as the system does when another app starts this app's screen CLASS: an explicit intent with KEY=VALUE extras (as putExtra reads them)
				String[] given = line.trim().split("\\s+");
				Intent explicit = new Intent().setClassName(RuntimeEnvironment.getApplication(), given[1].contains(".") ? given[1] : "app.ui." + given[1]);
				for (int i = 2; i < given.length; i++)
					putExtra(explicit, given[i].substring(0, given[i].indexOf('=')), given[i].substring(given[i].indexOf('=') + 1));
				try { // another app may start only a screen that the manifest exports
					if (!RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(explicit.getComponent(), 0).exported) throw new SecurityException(given[1] + " is not exported");
				} catch (PackageManager.NameNotFoundException e) {
					throw new IllegalStateException("no activity " + given[1] + " in the manifest", e);
				}
				open(explicit);
				caller = explicit;
				break;
			case "contact": // the device's address book holds NAME (one word) with that phone NUMBER, or EMAIL (it holds an @)
				if (contacts == null) contacts = Robolectric.buildContentProvider(host.DeviceContacts.class).create(android.provider.ContactsContract.AUTHORITY).get();
				contacts.add(words[1], words[2]);
				break;
			case "select": // in the spinner on screen whose list holds TEXT (the whole text of the item's row in its drop-down list): that item, as a tap in that list does
				String item = line.trim().substring(6).trim();
				for (View each : visibleViews())
					if (each instanceof android.widget.Spinner) for (int i = 0; i < ((android.widget.Spinner) each).getCount(); i++)
						if (shownText(((android.widget.Spinner) each).getAdapter().getDropDownView(i, null, (android.widget.Spinner) each)).equals(item)) {
							if (each.isEnabled()) ((android.widget.Spinner) each).setSelection(i);
							else System.out.println("the spinner holding '" + item + "' is disabled: the tap does nothing");
						}
				break;
			case "pick": // the system's document chooser answers the last intent handed on with that file; contact:NAME, its contact picker with that contact
				Uri file = Uri.fromFile(new File(words[1]).getAbsoluteFile());
				if (words[1].startsWith("contact:")) try (android.database.Cursor people = contacts.query(android.provider.ContactsContract.Contacts.CONTENT_URI, new String[] {"_id", "display_name"}, null, null, null)) {
					while (people.moveToNext()) if (people.getString(1).equals(words[1].substring(8))) file = android.content.ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, people.getLong(0));
				}
				shadowOf(current()).receiveResult(outside.get(outside.size() - 1), Activity.RESULT_OK, new Intent().setData(file));
				break;
			case "frame": // the camera's next preview frame shows that image
				frame(new File(words[1]));
				break;
			case "permission":
				String name = "android.permission." + words[2];
				if (words[1].equals("grant")) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(name);
				else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(name);
				return true;
			case "allow":
			case "deny":
				answerPermissionPrompt(words[0].equals("allow"));
				break;
			case "location": // the device's GPS fix LAT LON, as the system hands it to the app's location services
				android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
				fix.setLatitude(Double.parseDouble(words[1]));
				fix.setLongitude(Double.parseDouble(words[2]));
				fix.setAccuracy(10);
				fix.setTime(System.currentTimeMillis());
				shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
				break;
			case "push": // as the system does with a received push: the app's messaging service gets its data (KEY=VALUE ...)
				Map<String, String> data = new HashMap<>();
				for (String pair : line.trim().substring(4).trim().split("\\s+")) data.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
				receivePush(data);
				break;
			case "install": // the device has that app, with a launcher screen (the rest of the line is its package name)
				android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
				installed.packageName = line.trim().substring(8).trim();
				installed.versionName = "1.0.0";
				org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
				packages.installPackage(installed);
				ComponentName main = new ComponentName(installed.packageName, installed.packageName + ".Main");
				packages.addActivityIfNotPresent(main);
				android.content.IntentFilter home = new android.content.IntentFilter(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_LAUNCHER);
				packages.addIntentFilterForActivity(main, home);
				return true;
			case "finger": // the sensor reads a finger during the app's scan
				if (words[1].equals("add")) { // a print enrolled in the device's settings
					sensor().setIsHardwareDetected(true);
					sensor().setDefaultFingerprints(1);
				} else if (words[1].equals("ok")) {
					wrongFingers = 0;
					sensor().authenticationSucceeds();
				} else {
					sensor().authenticationFails();
					if (++wrongFingers == 5) lockout();
				}
				break;
			case "relaunch":
				newProcess();
				stack.clear();
				act("launch");
				return true;
			case "setting":
				android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), words[1], Integer.parseInt(words[2]));
				return true;
			case "log": // the app's own log (StringDecryptor, its last 60 lines): those holding WORD
				for (String m : StringDecryptor.INSTANCE.messages) if (words.length < 2 || m.contains(words[1])) System.out.println("[log] " + m);
				return true;
			case "jobs":
				runJobs();
				settle(2000);
				return true;
			case "launch":
				Application launcher = RuntimeEnvironment.getApplication();
				open(launcher.getPackageManager().getLaunchIntentForPackage(launcher.getPackageName()));
				break;
			case "actions": // the lines of another action file (the steps a user took before)
				for (String step : Files.readAllLines(Paths.get(words[1])))
					if (!step.isBlank() && !step.startsWith("#")) act(step);
				return true;
			case "wait":
				settle(words.length > 1 ? Long.parseLong(words[1]) : 1000);
				return true;
			case "shot":
				shot(Paths.get(words[1]));
				return true;
			case "clock":
				clock(Long.parseLong(words[1]) * 60_000L);
				break;
			case "scroll": // as a swipe up from that view does: the list holding it moves on by its height (without one: each list on screen)
				if (words.length == 1) {
					for (View each : visibleViews()) if (each.canScrollVertically(1)) each.scrollBy(0, each.getHeight());
					break;
				}
				View list = find(line.trim().substring(7).trim(), View.class);
				while (!list.canScrollVertically(1) && list.getParent() instanceof View) list = (View) list.getParent();
				list.scrollBy(0, list.getHeight());
				break;
			case "touch":
				View screen = current().getWindow().getDecorView();
				// as on a device, the finger touches a drawn screen (a chart lays out its points as it draws)
				screen.draw(new Canvas(Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888)));
				long now = android.os.SystemClock.uptimeMillis();
				for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
					screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0));
				break;
			case "date": // on the date picker shown (Android's or the app's): that day (YYYY-MM-DD) on its picker, then its OK button
				Dialog dates = ShadowDialog.getLatestDialog();
				boolean own = !(dates instanceof android.app.DatePickerDialog);
				String[] day = words[1].split("-");
				(own ? (android.widget.DatePicker) dates.findViewById(com.cic_prod.bad.R.id.datepicker) : ((android.app.DatePickerDialog) dates).getDatePicker())
						.updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
				dates.findViewById(own ? com.cic_prod.bad.R.id.validate : android.R.id.button1).performClick();
				break;
			default:
				return false;
		}
		settle(0);
		return true;
	}

	/** As the system does with a received push: the app's messaging service gets its data. */
	private static void receivePush(Map<String, String> data) {
		com.google.firebase.messaging.RemoteMessage.Builder message = new com.google.firebase.messaging.RemoteMessage.Builder("app");
		data.forEach(message::addData);
		Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(message.build());
	}

	/** As the device's push service does: the pushes the server sent to a token of this device (the host issued it) are received. */
	private void receivePushes() {
		for (com.google.gson.JsonObject push; server != null && (push = server.pushes.poll()) != null; )
			if (host.ShadowFirebaseTokenService.issued.contains(push.get("to").getAsString()))
				receivePush(new com.google.gson.Gson().fromJson(push.get("data"), new com.google.gson.reflect.TypeToken<Map<String, String>>() {}.getType()));
	}

	private final java.util.Set<Object> answeredPrompts = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
	private final Map<String, Integer> refusals = new HashMap<>();

	/**
	 * As the system's permission prompt (the app's last request, an intent handed to the system) does when the user
	 * answers it: its permissions are granted or refused, and the activity that asked gets the answer. As from
	 * Android 11, after a first refusal the app may still explain why it asks; a second one means "don't ask again".
	 */
	private void answerPermissionPrompt(boolean allow) {
		Intent prompt = null;
		for (Intent each : outside) if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(each.getAction())) prompt = each;
		if (prompt == null || !answeredPrompts.add(prompt)) throw new IllegalStateException("no permission prompt on " + current().getClass().getSimpleName());
		String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
		int[] results = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
			else {
				shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names[i]);
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(names[i], refusals.merge(names[i], 1, Integer::sum) == 1);
			}
			results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		}
		shadowOf(current()).receiveResult(prompt, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
	}

	/**
	 * The clock moves on by ms: the app reads the JVM's wall clock, which a test cannot move, so the
	 * session's deadline (SessionManager) moves back by ms instead; then the alarms due by then go off.
	 */
	public void clock(long ms) {
		ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
		// an alarm the app set (by the JVM's clock) has waited since the clock's moves before it was set
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) alarmsSet.putIfAbsent(alarm, clocked);
		clocked += ms;
		try {
			java.lang.reflect.Field until = SessionManager.class.getDeclaredField("authenticatedUntil");
			until.setAccessible(true);
			if (until.getLong(null) > 0) until.setLong(null, until.getLong(null) - ms);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (alarm.getTriggerAtMs() <= System.currentTimeMillis() + clocked - alarmsSet.get(alarm)) alarms.fireAlarm(alarm);
	}

	/** How far the clock has moved, and how far it had when each alarm was set. */
	private long clocked;
	private final Map<ShadowAlarmManager.ScheduledAlarm, Long> alarmsSet = new java.util.IdentityHashMap<>();

	/** As the system does: each job the app scheduled runs in its JobService, with the job's id and extras. */
	@SuppressWarnings("unchecked")
	private void runJobs() {
		android.app.job.JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(android.app.job.JobScheduler.class);
		for (android.app.job.JobInfo job : scheduler.getAllPendingJobs()) {
			scheduler.cancel(job.getId());
			try {
				Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(job.getService().getClassName());
				android.app.job.JobService service = (android.app.job.JobService) Robolectric.buildService(type).create().get();
				// JobParameters' constructor is the system's own: its id and extras, the rest left empty
				java.lang.reflect.Constructor<?> make = null;
				for (java.lang.reflect.Constructor<?> c : android.app.job.JobParameters.class.getDeclaredConstructors())
					if (java.util.Arrays.asList(c.getParameterTypes()).contains(android.os.PersistableBundle.class)) make = c;
				Object[] args = new Object[make.getParameterCount()];
				boolean id = false;
				for (int i = 0; i < args.length; i++) {
					Class<?> p = make.getParameterTypes()[i];
					if (p == int.class) { args[i] = id ? 0 : job.getId(); id = true; }
					else if (p == boolean.class) args[i] = false;
					else if (p == long.class) args[i] = 0L;
					else if (p == android.os.PersistableBundle.class) args[i] = job.getExtras();
				}
				make.setAccessible(true);
				service.onStartJob((android.app.job.JobParameters) make.newInstance(args));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The visible view of that type whose id is named so, else the visible text view of that type showing that text (waited for, WAIT_BOUND at most). */
	public View find(String key, Class<? extends View> type) {
		await(() -> find(key, type, dialogOnTop() != null ? dialogViews() : visibleViews()) != null);
		return findNow(key, type);
	}

	private View findNow(String key, Class<? extends View> type) {
		Activity activity = current();
		// a dialog on top (a bottom sheet, an alert's buttons) takes the touch alone
		Dialog dialog = dialogOnTop();
		View found = find(key, type, dialog != null ? dialogViews() : visibleViews());
		if (found == null) throw new IllegalArgumentException("no visible view '" + key + "' on " + activity.getClass().getSimpleName() + (dialog != null ? "'s dialog" : ""));
		return found;
	}

	/** Of those views, the one of that type whose id is named so (KEY#N: the Nth), else the text view showing that text; null when none. */
	private View find(String key, Class<? extends View> type, List<View> views) {
		int hash = key.lastIndexOf('#');
		int skip = hash > 0 ? Integer.parseInt(key.substring(hash + 1)) - 1 : 0;
		int id = current().getResources().getIdentifier(hash > 0 ? key.substring(0, hash) : key, "id", current().getPackageName());
		for (View view : views) {
			if (id != 0 && view.getId() == id && type.isInstance(view) && skip-- == 0) return view;
		}
		for (View view : views) { // as given or as shown (a button's capitals)
			if (view instanceof TextView && type.isInstance(view) && (key.contentEquals(((TextView) view).getText()) || key.equals(shown((TextView) view)))) return view;
		}
		return null;
	}

	/** The dialog showing on the current screen, else null (a dialog of a screen below is hidden under the current one). */
	private Dialog dialogOnTop() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) return null;
		android.content.Context owner = dialog.getContext();
		while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) owner = ((android.content.ContextWrapper) owner).getBaseContext();
		return !(owner instanceof Activity) || owner == current() ? dialog : null;
	}

	/**
	 * As a tap outside a dialog does (on a view behind it): the dialog's window gets the touch, out of its bounds; a
	 * dialog that closes on it (cancelable, canceled on a touch outside, as its window says) is canceled. No view behind is pressed.
	 */
	private void touchOutside(Dialog dialog, String key) {
		long now = android.os.SystemClock.uptimeMillis();
		for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
			dialog.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, -10000, -10000, 0));
		System.out.println("'" + key + "' is behind the dialog: the touch outside it " + (dialog.isShowing() ? "does nothing" : "closes the dialog"));
	}

	/** Whether the screen or the dialog on top holds a view that find would take were it shown. */
	private boolean hidden(String key) {
		List<View> all = new ArrayList<>();
		Dialog dialog = dialogOnTop();
		if (dialog != null) collect(dialog.getWindow().getDecorView(), all, true);
		collect(current().getWindow().getDecorView(), all, true);
		int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
		for (View view : all)
			if (id != 0 && view.getId() == id || view instanceof TextView && key.contentEquals(((TextView) view).getText())) return true;
		return false;
	}

	/** As a person opens the action bar's overflow and taps the item of the options menu with that id or title (tap false: only looks); false when none has. */
	private boolean tapMenuItem(String key, boolean tap) {
		int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
		for (View each : visibleViews()) {
			android.view.Menu menu = each instanceof androidx.appcompat.widget.ActionMenuView ? ((androidx.appcompat.widget.ActionMenuView) each).getMenu()
					: each instanceof android.widget.ActionMenuView ? ((android.widget.ActionMenuView) each).getMenu() : null;
			for (int i = 0; menu != null && i < menu.size(); i++) {
				android.view.MenuItem item = menu.getItem(i);
				if (id != 0 && item.getItemId() == id || key.contentEquals(item.getTitle())) {
					if (!tap) return true;
					if (!item.isVisible() || !item.isEnabled()) System.out.println("'" + key + "' is " + (item.isVisible() ? "disabled" : "hidden") + ": the tap does nothing");
					else menu.performIdentifierAction(item.getItemId(), 0);
					return true;
				}
			}
		}
		return false;
	}

	private List<View> dialogViews() {
		List<View> views = new ArrayList<>();
		collect(dialogOnTop().getWindow().getDecorView(), views);
		return views;
	}

	private List<View> visibleViews() {
		List<View> views = new ArrayList<>();
		collect(current().getWindow().getDecorView(), views);
		return views;
	}

	/** The views shown, parents first (ScreenChecks reads a screen through it too). */
	static void collect(View view, List<View> out) {
		collect(view, out, false);
	}

	/** The views shown (with hidden: those not shown too), parents first. */
	private static void collect(View view, List<View> out, boolean hidden) {
		if (view.getVisibility() != View.VISIBLE && !hidden) return;
		out.add(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out, hidden);
		}
	}

	/** The current activity and the texts on screen, one a line; then those of a dialog on top. */
	public String screen() {
		return screen(true);
	}

	/** The screen's texts as screen() prints them, a toast not yet printed included (it stays to print). */
	private String texts() {
		return screen(false);
	}

	private String screen(boolean printed) {
		StringBuilder out = new StringBuilder("[" + current().getClass().getSimpleName() + "]\n");
		texts(visibleViews(), out);
		if (ShadowToast.shownToastCount() > toasts) {
			if (printed) toasts = ShadowToast.shownToastCount();
			out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		if (dialogOnTop() != null) {
			out.append("[dialog]\n");
			texts(dialogViews(), out);
		}
		return out.toString();
	}

	private static void texts(List<View> views, StringBuilder out) {
		for (View view : views) {
			// a web view shows the page it loaded (no page is drawn here)
			if (view instanceof android.webkit.WebView && ((android.webkit.WebView) view).getUrl() != null)
				out.append("  [web] ").append(((android.webkit.WebView) view).getUrl()).append('\n');
			if (view instanceof TextView && ((TextView) view).getText().length() > 0)
				out.append("  ").append(shown((TextView) view)).append('\n');
		}
	}

	/** The text as shown: a password field's dots, a button's capitals. */
	private static String shown(TextView text) {
		return (text.getTransformationMethod() == null ? text.getText()
				: text.getTransformationMethod().getTransformation(text.getText(), text)).toString();
	}

	/** The texts a view shows (a list row), as one line. */
	private static String shownText(View view) {
		List<View> views = new ArrayList<>();
		collect(view, views);
		StringBuilder out = new StringBuilder();
		texts(views, out);
		return out.toString().trim().replaceAll("\\s*\n\\s*", " ");
	}

	/** Hands the image's grey levels (the luminance plane of a camera frame) to the screen's camera preview callback. */
	private void frame(File image) throws IOException {
		byte[] file = Files.readAllBytes(image.toPath()); // decodeFile's descriptor is closed to the native graphics
		Bitmap bitmap = BitmapFactory.decodeByteArray(file, 0, file.length);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		byte[] yuv = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int c = bitmap.getPixel(x, y);
				yuv[y * w + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
			}
		for (View view : visibleViews())
			if (view instanceof Camera.PreviewCallback && (view instanceof ScannerView || view instanceof ImageCaptureView)) {
				// the capture SDK's camera view (kmc stand-in) has no camera of its own: the device's back camera
				Camera camera = view instanceof ScannerView ? ((ScannerView) view).getCamera().getCamera() : Camera.open();
				Camera.Parameters parameters = camera.getParameters();
				parameters.setPreviewSize(w, h);
				camera.setParameters(parameters);
				((Camera.PreviewCallback) view).onPreviewFrame(yuv, camera);
				settle(0);
				return;
			}
		throw new IllegalArgumentException("no camera preview on " + current().getClass().getSimpleName());
	}

	public void shot(Path file) throws IOException {
		View root = current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = dialogOnTop();
		if (dialog != null) { // its window over the dimmed screen, as a device shows it
			View window = dialog.getWindow().getDecorView();
			canvas.drawColor(0x99000000);
			canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file.toFile())) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void runActions() throws IOException {
		String file = System.getProperty("actions", "examples/login.txt");
		start();
		System.out.println(screen());
		for (String line : Files.readAllLines(Paths.get(file))) {
			if (line.isBlank() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			if (!act(line)) System.out.println("unknown action: " + line);
			System.out.println(screen());
		}
		System.out.println("opened: " + opened);
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
		// the test's device goes: the next test's app (created before its @Before) starts on its own storage, memory empty
		PreferenceStore.Companion.getMemoryCache().cache.clear();
		PreferenceStore.Companion.setCachedPreferences$bad(null);
		PreferenceStore.Companion.setCachedEditor$bad(null);
	}
}
