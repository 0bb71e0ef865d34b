package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 31-34 and 54-56 (settings, onboarding, links into the app, developer options, crash reports, analytics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		app.newProcess();
	}

	/** Logs in from the login screen: user id and password, or only the password when the user is saved. */
	private void logIn() throws Exception {
		app.logIn("10000001", "secret1");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
	}

	/** Logs in, then enrols this device for mobile confirmation: the steps of examples/mobile-enrolment.txt after its login. */
	private void logInAndEnrol() throws Exception {
		logIn();
		enrol();
	}

	/** From Home: the steps of examples/mobile-enrolment.txt after its login. */
	private void enrol() throws Exception {
		java.util.List<String> steps = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("examples/mobile-enrolment.txt"));
		for (String step : steps.subList(steps.indexOf("tap Menu"), steps.size()))
			if (!step.isBlank() && !step.startsWith("#")) app.act(step);
	}

	/** The page a web view (or the browser) gets at url, with the cookies the app keeps for it: asserts the server answered 200. */
	static String served(String url) throws java.io.IOException {
		java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
		if (cookie != null) http.setRequestProperty("Cookie", cookie);
		assertEquals(url, 200, http.getResponseCode());
		try (java.io.InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	private static CompoundButton firstSwitch(View view) {
		if (view instanceof CompoundButton) return (CompoundButton) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CompoundButton found = firstSwitch(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	/**
	 * Job 31: Menu -> Profile shows the user's name and the rows; Security shows its switches; the auto-logout switch is kept;
	 * Privacy's "learn more" loads the server's page; with no function code D12 personal information has no terms row.
	 */
	@Test
	public void profileShowsTheUserAndSecurityKeepsItsSwitch() throws Exception {
		logIn();
		app.act("tap Menu");
		app.act("tap Profile");
		app.awaitScreen(ProfileActivity.class);
		app.awaitText("  M Jean Martin\n");
		app.awaitText("  s_7f110ae4\n");
		String screen = app.screen();
		assertTrue(screen, screen.startsWith("[ProfileActivity]"));
		assertTrue(screen, screen.contains("  M Jean Martin\n"));
		// the rows' labels are hidden strings (raw ids): accounts, the budget entry, security, privacy
		assertTrue(screen, screen.contains("  s_7f110aa8\n  Pfm title\n  s_7f110ae5\n  s_7f110ae4\n"));
		// the header and the rows below the title
		assertEquals(java.util.List.of(), ScreenChecks.faults(app.current()));
		app.act("tap s_7f110ae5");
		screen = app.screen();
		assertTrue(screen, screen.contains("Settings privacy security auto logout title\n  Settings privacy security auto logout description\n  Changement de mot de passe\n"));
		assertEquals(java.util.List.of(), ScreenChecks.faults(app.current()));
		CompoundButton autoLogout = firstSwitch(app.current().getWindow().getDecorView());
		assertTrue(!autoLogout.isChecked());
		app.act("tap Settings privacy security auto logout title");
		app.act("back");
		app.act("tap s_7f110ae5");
		assertTrue(app.screen(), firstSwitch(app.current().getWindow().getDecorView()).isChecked());
		assertEquals(Boolean.TRUE, PreferenceStore.getInstance().get("DECONNEXION_AUTOMATIC", com.google.gson.reflect.TypeToken.get(Boolean.class)));
		// privacy's "learn more": the server's page under the root
		app.act("back");
		app.act("tap s_7f110ae4");
		app.act("tap Privacy consent learn more title");
		String page = app.server().url() + "intent_utils_shortcuts_data?appVersion=1";
		assertTrue(app.screen(), app.screen().contains("  [web] " + page + "\n"));
		assertTrue(served(page), served(page).contains("<h1>Your privacy</h1>"));
		// no function code D12: personal information has no terms row
		app.act("back");
		app.act("back");
		app.act("scroll");
		app.act("tap Settings personal info screen title");
		// its rows are built at once (the terms row with the other, when there is one)
		app.awaitText("  Settings personal info screen my personal information\n");
		assertTrue(app.screen(), app.screen().contains("  Settings personal info screen my personal information\n") && !app.screen().contains("screen tos"));
	}

	/**
	 * Job 31: the profile's personal information and language rows open their screens; for a user with
	 * function code D12 personal information has the terms row too, and each row loads the server's page
	 * of the user's data; a language asks first: "no" keeps the language, validated it is stored and the
	 * app goes back to its login.
	 */
	@Test
	public void profileOpensPersonalInformationAndLanguageScreens() throws Exception {
		app.logIn("10000013", "secret13");
		app.act("tap Menu");
		app.act("tap Profile");
		app.awaitScreen(ProfileActivity.class);
		app.awaitText("  s_7f110ae4\n");
		app.act("scroll");
		app.act("tap Settings personal info screen title");
		app.awaitText("  Settings personal info screen my personal information\n  Settings personal info screen tos\n");
		// function code D12: the terms row too; each row's page is the server's, from the user's data
		assertTrue(app.screen(), app.screen().contains("  Settings personal info screen my personal information\n  Settings personal info screen tos\n"));
		app.act("tap Settings personal info screen my personal information");
		String page = app.server().url() + "settings_personal_info_screen_my_personal_information_url?appVersion=1";
		assertTrue(app.screen(), app.screen().contains("  [web] " + page + "\n"));
		assertTrue(served(page), served(page).contains("<b>Name</b> MME JULIE FAURE</p>") && served(page).contains("<b>COMPTE CHEQUES</b> 00010000013001"));
		app.act("back");
		app.act("tap Settings personal info screen tos");
		page = app.server().url() + "settings_personal_info_screen_tos_url?appVersion=1";
		assertTrue(app.screen(), app.screen().contains("  [web] " + page + "\n"));
		assertTrue(served(page), served(page).contains("<h1>Terms of use of MME JULIE FAURE</h1>"));
		app.act("back");
		app.act("back");
		app.act("scroll");
		app.act("tap Settings language screen title");
		app.awaitText("  English\n  Dutch\n");
		assertTrue(app.screen(), app.screen().contains("  English\n  Dutch\n"));
		app.act("tap English");
		app.act("tap Common no");
		assertEquals(LanguagePreferences.Language.FRENCH, LanguagePreferences.Companion.getLanguage());
		app.act("tap English");
		app.act("tap Common generic validate");
		app.awaitScreen(AuthActivity.class);
		assertEquals(AuthActivity.class, app.current().getClass());
		assertEquals(LanguagePreferences.Language.ENGLISH, LanguagePreferences.Companion.getLanguage());
	}

	/** Job 32: the first launch shows the welcome (cookie consent), then the terms (the server's page), then the login screen; the next launch goes straight to login. */
	@Test
	public void firstLaunchGoesThroughTheOnboardingOnce() throws Exception {
		app.firstLaunch = true;
		app.start();
		app.awaitScreen(OnboardingActivity.class);
		app.awaitText("  BUTTON VALIDATE\n");
		String screen = app.screen();
		assertTrue(screen, screen.startsWith("[OnboardingActivity]\n  Welcome title\n  s_7f110aa2\n  Analytics info\n  BUTTON CANCEL\n  BUTTON VALIDATE\n"));
		// the privacy link opens the privacy settings
		app.act("tap s_7f110aa2");
		assertEquals(app.opened.toString(), PrivacySettingsActivity.class, app.current().getClass());
		app.act("back");
		app.act("tap Button validate");
		app.awaitText("  BUTTON CONTINUE\n");
		assertTrue(ConsentPreferences.hasSeenCookiesConsent() && ConsentPreferences.hasStoredConsent());
		screen = app.screen();
		assertTrue(screen, screen.startsWith("[OnboardingActivity]\n  BUTTON CONTINUE\n"));
		app.act("tap Button continue");
		String terms = app.server().url() + "re_consent_onboarding_configure_message?appVersion=1";
		app.awaitText("  [web] " + terms + "\n");
		screen = app.screen();
		assertTrue(screen, screen.contains("Consent onboarding cross app title\n  Consent onboarding cross app sub title\n  [web] " + terms + "\n"));
		assertTrue(served(terms), served(terms).contains("<h1>Terms of the app</h1>"));
		View accept = app.find("Button validate", View.class), consent = app.find("lisa_form_item_input", CompoundButton.class);
		assertTrue(!accept.isEnabled() && consent.isEnabled());
		app.act("tap lisa_form_item_input");
		assertTrue(app.screen(), accept.isEnabled() && app.screen().contains("Consent onboarding cross app cta activated\n"));
		app.act("tap Button validate");
		app.awaitScreen(AuthActivity.class);
		assertEquals(app.opened.toString(), AuthActivity.class, app.current().getClass());
		assertTrue(new ConsentPreferences().hasSeenOnBoarding() && DclicService.AnalyticsConsent.hasStoredConsent());
		app.act("launch");
		app.awaitScreen(AuthActivity.class);
		assertEquals(AuthActivity.class, app.current().getClass());
		assertEquals(AuthActivity.class, app.opened.get(app.opened.size() - 1));
		assertEquals(com.e_i.bad.controls.activities.StartActivity.class, app.opened.get(app.opened.size() - 2));
	}

	/** The first launch's onboarding, accepted: the welcome (cookie consent), then the terms with their consent switch turned on. */
	private void acceptOnboarding() throws Exception {
		PreferenceStore.Companion.setValue("SAVED_USERS", null); // the device's first launch: no user saved yet
		app.firstLaunch = true;
		app.start();
		for (String a : new String[] {"tap Button validate", "tap Button continue", "tap lisa_form_item_input", "tap Button validate"}) app.act(a);
		app.awaitScreen(AuthActivity.class);
	}

	/** Job 55: with the consent given and the server's DCLIC_ANALYTICS feature for the user, a screen view's tags reach the server, which keeps them. */
	@Test
	public void consentedScreenViewsAreTaggedOnTheServer() throws Exception {
		acceptOnboarding();
		app.typeLogin("10000002", "secret2");
		// the login screen's view, once the user has logged out, is tagged
		app.act("tap disconnect");
		app.await(() -> app.server().data().getAsJsonObject("settings").has("dclic_tags"));
		com.google.gson.JsonArray tags = app.server().data().getAsJsonObject("settings").getAsJsonArray("dclic_tags");
		assertTrue(String.valueOf(tags), tags != null && tags.size() == 1);
		com.google.gson.JsonObject tag = tags.get(0).getAsJsonObject();
		assertEquals(tag.toString(), "s_7f110358", tag.get("pt").getAsString());
		assertTrue(tag.toString(), tag.has("oc") && tag.has("origin") && tag.has("e"));
	}

	/** Job 56: with "Don't keep activities" on, the app opens on the incompatible-configuration page; once it is off, on the login screen. */
	@Test
	public void dontKeepActivitiesShowsTheIncompatibleConfigurationPage() throws Exception {
		android.provider.Settings.System.putInt(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), "always_finish_activities", 1);
		app.start();
		app.awaitScreen(DeveloperOptionsActivity.class);
		app.awaitText("  QUITTER\n");
		String screen = app.screen();
		assertTrue(screen, screen.startsWith("[DeveloperOptionsActivity]"));
		assertTrue(screen, screen.contains("[DeveloperOptionsActivity]\n  Configuration incompatible\n  Nous avons détecté") && screen.contains("développement.\n  VERS LES OPTIONS DE DÉV.\n  QUITTER\n"));
		app.act("tap Vers les options de dév.");
		assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", app.outside.get(app.outside.size() - 1).getAction());
		screen = app.screen();
		assertTrue(screen, screen.contains("[toast] Tapez sur la coche en haut à droite"));
		app.act("setting always_finish_activities 0");
		app.act("launch");
		app.awaitScreen(AuthActivity.class);
		assertEquals(app.opened.toString(), AuthActivity.class, app.current().getClass());
	}

	/**
	 * Job 56: the developer root-URL form (started from outside, here over a logged-in app) with the root of a server that
	 * is not the app's current one: an empty password shows its own message; then it logs in at the typed root and opens
	 * the typed page there.
	 */
	@Test
	public void developerFormLogsInAtTheTypedRootAndOpensTheTypedPage() throws Exception {
		logIn();
		bankserver.BankServer other = bankserver.BankServer.start(java.nio.file.Paths.get("stubs/server/bank-data.json"), 0);
		try {
			app.act("intent IdentificationActivity");
			app.awaitScreen(IdentificationActivity.class);
			app.awaitText("  LOGIN BUTTON LABEL\n");
			// the toolbar above the form, its fields above the row's three buttons, each drawn, LOGIN the last
			assertTrue(app.screen(), app.screen().startsWith("[IdentificationActivity]\n  Identification\n  Connection mode\n"));
			assertTrue(app.screen(), app.screen().contains("  Authenticate\n  SUBMIT BUTTON LABEL\n  CANCEL BUTTON LABEL\n  LOGIN BUTTON LABEL\n"));
			assertTrue(app.find("Login button label", View.class).getWidth() > 0);
			app.act("type input_ET " + other.url());
			app.act("type input_ET#2 spid/help.html");
			app.act("tap lisa_form_item_input");
			app.act("type input_ET#3 10000002");
			app.act("tap Login button label");
			String screen = app.screen();
			assertTrue(screen, screen.contains("[dialog]\n  Info\n  Error empty credentials\n"));
			app.act("tap VALIDER");
			app.act("type input_ET#4 secret2");
			app.act("tap Login button label");
			app.awaitScreen(SpidLayoutActivity.class);
			app.awaitText("  [web] " + other.url() + "web/help.html\n  Web help\n");
			assertEquals(app.opened + "\n" + app.screen(), SpidLayoutActivity.class, app.current().getClass());
			assertTrue(app.screen(), app.screen().contains("  [web] " + other.url() + "web/help.html\n  Web help\n"));
			assertEquals(other.url(), CurrentSession.getBaseUrl());
		} finally {
			other.stop();
		}
	}

	/** Job 56: in the developer form, the local connection mode (no authentication) hides the credential fields, the Dipass field too. */
	@Test
	public void developerFormLocalModeHidesTheDipassField() throws Exception {
		logIn();
		app.act("intent IdentificationActivity");
		app.awaitScreen(IdentificationActivity.class);
		app.awaitText("  LOGIN BUTTON LABEL\n");
		app.act("tap lisa_form_item_input");
		app.act("type input_ET#5 123456");
		app.awaitText("  \u2022\u2022\u2022\u2022\u2022\u2022\n");
		app.act("select Local mode");
		app.awaitText("  Local mode\n");
		assertTrue(app.screen(), !app.screen().contains("\u2022"));
	}

	/** Job 54: a report (what the crash handler sends first) reaches the server with its fields, the app collector's among them, once the system runs ACRA's sending job. */
	@Test
	public void crashReportReachesTheServer() throws Exception {
		logIn();
		ErrorReportHelper.sendReport(org.acra.ACRA.getErrorReporter(), new IllegalStateException("boom"), LogLevel.ERROR, "java.lang.IllegalStateException : boom");
		app.act("jobs");
		app.await(() -> app.server().data().getAsJsonObject("settings").has("crash_reports"));
		com.google.gson.JsonArray reports = app.server().data().getAsJsonObject("settings").getAsJsonArray("crash_reports");
		assertTrue(reports != null && reports.size() > 0);
		com.google.gson.JsonObject report = reports.get(reports.size() - 1).getAsJsonObject();
		// the report's fields, each value encrypted with the report's key (AES_KEY, IV: RSA-wrapped); APP_NAME is EiCollector's
		for (String field : new String[] {"STACK_TRACE", "CUSTOM_DATA", "REPORT_ID", "APP_NAME", "AES_KEY", "IV"})
			assertTrue(field + " in " + report.keySet(), report.has(field));
	}

	/** Job 55: the analytics cache (CacheActivity, a debug screen started from outside) lists the events the tracker logged; a card opens its detail. */
	@Test
	public void analyticsCacheListsTheTrackedEvents() throws Exception {
		logIn();
		app.act("intent CacheActivity");
		app.awaitScreen(CacheActivity.class);
		app.awaitText("  interaction\n");
		String screen = app.screen();
		assertTrue(screen, screen.startsWith("[CacheActivity]"));
		assertTrue(screen, screen.contains("space : s_7f1103d4\nsubspace : s_7f1103f4\nscreen_name : s_7f110358\n"));
		assertTrue(screen, screen.contains("  screenview\n") && screen.contains("  interaction\n"));
		app.act("tap screenview");
		app.awaitScreen(AnalyticsDetailActivity.class);
		app.awaitText("screen_name : s_7f110358");
		screen = app.screen();
		assertTrue(screen, screen.startsWith("[AnalyticsDetailActivity]\n  screenview\n") && screen.contains("\n  space : s_7f1103d4\nsubspace : s_7f1103f4\nscreen_name : s_7f110358"));
	}

	@After
	public void stop() {
		app.stopServer();
	}

	/**
	 * Job 34: on a device with an enrolled user (the steps of examples/mobile-enrolment.txt), a
	 * /universal-links/ link the configuration maps to account:// opens, over the open session,
	 * Home and the accounts page; a page the configuration does not know opens the in-app browser; the
	 * personal loans' link, after its own login, the server's page it redirects to.
	 */
	@Test
	public void universalLinkOpensTheMappedPageForAnEnrolledDevice() throws Exception {
		logInAndEnrol();
		app.act("link https://mobile.bank.example/universal-links/fr/banque/comptes.html");
		app.awaitScreen(AccountTabsActivity.class);
		app.awaitText("  COMPTE CHEQUES\n  2\u202f741,75 €\n");
		assertEquals(app.opened.toString(), AccountTabsActivity.class, app.current().getClass());
		int checked = app.opened.lastIndexOf(DeepLinkActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.opened.get(checked + 1));
		String screen = app.screen();
		assertTrue(screen, screen.contains("  COMPTE CHEQUES\n  2\u202f741,75 €\n"));
		app.act("link https://mobile.bank.example/universal-links/fr/banque/inconnu.html");
		app.await(() -> app.opened.lastIndexOf(WebViewActivity.class) > app.opened.lastIndexOf(com.e_i.bad.presentationlayer.applinks.views.DeepLinkActivity.class));
		int taken = app.opened.lastIndexOf(com.e_i.bad.presentationlayer.applinks.views.DeepLinkActivity.class);
		assertEquals(app.opened.toString(), WebViewActivity.class, app.opened.get(taken + 1));
		// the personal loans' link redirects to the server's page (its own login first)
		app.act("link https://mobile.bank.example/universal-links/fr/banques/particuliers/prets-personnels/index.html");
		app.typeLogin("10000001", "secret1");
		app.awaitScreen(SpidLayoutActivity.class);
		app.awaitText("  Un prêt personnel pour M JEAN MARTIN\n");
		assertEquals(app.opened.toString(), SpidLayoutActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Un prêt personnel pour M JEAN MARTIN\n"));
	}

	/**
	 * Job 33: with no user enrolled on the device, an aggregator's authorisation link hands the browser
	 * the server's web fallback; on a device with an enrolled user, the link shows the
	 * consent the server's pre-check describes; refused, the third party gets the error at its
	 * redirect URL; after a relaunch (no session), allowed, the login screen asks for the password, then
	 * the third party gets its redirect URL with the code the server issued.
	 */
	@Test
	public void oauthLinkAsksConsentThenLoginThenRedirectsWithTheCode() throws Exception {
		logIn();
		String authorize = "link https://mobile.bank.example/fr/oauth2/authorize?client_id=budgetpal"
				+ "&redirect_uri=https://budgetpal.example/callback&scope=accounts&response_type=code&state=";
		// no user enrolled on this device: the browser gets the server's web fallback for the client
		int handed = app.outside.size();
		app.act(authorize + "web");
		app.await(() -> app.outside.size() > handed);
		String fallback = app.outside.get(app.outside.size() - 1).getData().toString();
		assertTrue(fallback, fallback.startsWith(app.server().url() + "oauth2/web.html?"));
		assertTrue(served(fallback), served(fallback).contains("<h1>BudgetPal asks access to your accounts</h1>") && served(fallback).contains("<li>your operations</li>"));
		app.act("launch");
		app.awaitScreen(HomeActivity.class);
		enrol();
		app.act(authorize + "first");
		app.awaitScreen(ConsentActivity2.class);
		app.awaitText("  BudgetPal will see: your accounts and balances, your operations\n");
		String screen = app.screen();
		assertTrue(screen, screen.startsWith("[ConsentActivity2]"));
		assertTrue(screen, screen.contains("  BudgetPal asks access to your accounts\n  BudgetPal will see: your accounts and balances, your operations\n  AUTH DIALOG BTN ALLOW\n  AUTH DIALOG BTN DENY\n"));
		int refusing = app.outside.size();
		app.act("tap cancel");
		app.await(() -> app.outside.size() > refusing);
		android.net.Uri refused = app.outside.get(app.outside.size() - 1).getData();
		assertEquals("https://budgetpal.example/callback", refused.buildUpon().clearQuery().build().toString());
		assertEquals("access_denied", refused.getQueryParameter("error"));
		assertEquals("first", refused.getQueryParameter("state"));
		// after a relaunch, with no open session
		app.act("relaunch");
		app.awaitScreen(AuthActivity.class);
		app.act(authorize + "second");
		app.awaitScreen(ConsentActivity2.class);
		app.awaitText("  BudgetPal will see: your accounts and balances, your operations\n");
		app.act("tap validate");
		app.awaitScreen(AuthActivity.class);
		assertEquals(app.opened.toString(), AuthActivity.class, app.current().getClass());
		int allowing = app.outside.size();
		app.typeLogin("10000001", "secret1");
		app.await(() -> app.outside.size() > allowing);
		android.net.Uri redirect = app.outside.get(app.outside.size() - 1).getData();
		com.google.gson.JsonArray codes = app.server().data().getAsJsonObject("settings").getAsJsonArray("oauth_codes");
		assertEquals(redirect.toString(), codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString(), redirect.getQueryParameter("code"));
		assertEquals("second", redirect.getQueryParameter("state"));
		assertEquals("budgetpal.example", redirect.getHost());
	}

	/** Job 33: an aggregator's authorisation link without a state, refused: the third party gets the error at its redirect URL, and no state. */
	@Test
	public void oauthLinkWithoutStateRefusedSendsNoState() throws Exception {
		logInAndEnrol();
		app.act("link https://mobile.bank.example/fr/oauth2/authorize?client_id=budgetpal"
				+ "&redirect_uri=https://budgetpal.example/callback&scope=accounts&response_type=code");
		app.awaitScreen(ConsentActivity2.class);
		app.awaitText("  BudgetPal will see: your accounts and balances, your operations\n");
		int refusing = app.outside.size();
		app.act("tap cancel");
		app.await(() -> app.outside.size() > refusing);
		android.net.Uri refused = app.outside.get(app.outside.size() - 1).getData();
		assertEquals("access_denied", refused.getQueryParameter("error"));
		assertEquals(refused.toString(), null, refused.getQueryParameter("state"));
	}
}
