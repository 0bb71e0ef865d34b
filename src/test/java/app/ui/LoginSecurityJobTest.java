package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Login security (jobs 4-8, 52, 57) from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginSecurityJobTest {

	private final AppDriver app = new AppDriver();
	/** Home's tab bar, from the server's menu (the post-login requests). */
	private static final String TABS = "  Home\n  Accounts\n  Messages\n  Documents\n  Menu\n";

	@Before
	public void newProcess() {
		app.newProcess();
		// as on a fresh install: no user saved by an earlier test's login
		PreferenceStore.Companion.setValue("SAVED_USERS", null);
	}

	private JsonObject user(String login) {
		for (JsonElement u : app.server().data().getAsJsonArray("users"))
			if (u.getAsJsonObject().get("login").getAsString().equals(login)) return u.getAsJsonObject();
		throw new AssertionError(login);
	}

	/** Home with its tabs: the tabs come last, from the server's menu. */
	private void awaitHome() {
		app.awaitScreen(HomeActivity.class);
		app.awaitText(TABS);
	}

	/** The saved user's fingerprint prompt: its text shows as the sensor starts listening (the login screen's prompt at once, the PIN screen's on resume). */
	private void awaitPrompt() {
		app.awaitText("Pos46686b09c077c54b100daedb224b29f2");
	}

	/** Job 8's phone check after the login (permission, device name, the server's code, the security code twice), up to its success screen; where the next step's field or text is also on the screen before, its screen or step first. */
	private void enrolThisDevice() throws Exception {
		// the grant comes once the permission screen asks
		app.awaitScreen(PermissionActivity2.class);
		for (String a : new String[] {"permission grant READ_PHONE_STATE", "tap validate", "tap Button continue", "tap Validate"}) app.act(a);
		app.awaitScreen(EnrolmentScreen.class);
		app.act("type lisa_form_item_input 135790");
		app.act("tap Validate");
		app.awaitScreen(SecurityActivity.class);
		app.act("type lisa_form_item_input 246802");
		app.act("tap Button lock pin confirm");
		app.awaitText("Lock pin change title");
		app.act("type lisa_form_item_input 246802");
		app.act("tap Button continue");
	}

	/** Job 7: an expired password opens the mandatory change; mismatched new ones are refused; the change's confirmation goes on with the login: the phone check (not now), then Home with its tabs. */
	@Test
	public void expiredPasswordIsChangedBeforeHome() throws Exception {
		app.logIn("10000003", "secret3");
		app.awaitScreen(LoginActivity.class);
		app.awaitText("Confirmation du nouveau mot de passe");
		assertEquals(app.opened.toString(), LoginActivity.class, app.current().getClass());
		// each field under its label, the button under the fields
		assertTrue(app.screen(), app.screen().contains("  Mot de passe actuel\n  Nouveau mot de passe\n  Confirmation du nouveau mot de passe\n  VALIDATE\n"));
		app.act("type lisa_form_item_input secret3");
		app.act("type lisa_form_item_input#2 Newpass33");
		app.act("type lisa_form_item_input#3 Newpass34");
		app.act("tap lisa_button");
		assertTrue(app.screen(), app.screen().contains("[dialog]\n  Bank\n  Les deux nouveaux mots de passe sont différents."));
		assertEquals("secret3", user("10000003").get("password").getAsString());
		app.act("tap OK");
		app.act("type lisa_form_item_input#3 Newpass33");
		app.act("tap lisa_button");
		app.awaitScreen(LoginActivity2.class);
		assertEquals(app.opened.toString(), LoginActivity2.class, app.current().getClass());
		assertEquals("Newpass33", user("10000003").get("password").getAsString());
		assertFalse(app.server().data().getAsJsonObject("login_security").getAsJsonObject("10000003").has("password_expired"));
		app.act("tap Login error dialog");
		// the grant comes once the phone check's permission screen asks
		app.awaitScreen(PermissionActivity2.class);
		for (String a : new String[] {"permission grant READ_PHONE_STATE", "tap validate", "tap General not now"}) app.act(a);
		// the quit dialog: its button is a validate too
		app.awaitText("Enroll enable security");
		app.act("tap validate");
		awaitHome();
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains(TABS));
	}

	/** Job 6: a user flagged for captcha gets code 3000, the captcha step, and its token lets the login go on to Home. */
	@Test
	public void captchaStepSendsItsTokenAndTheLoginGoesOn() throws Exception {
		app.logIn("10000004", "secret4");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		int captcha = app.opened.indexOf(CaptchaActivity.class);
		assertTrue(app.opened.toString(), captcha > app.opened.indexOf(AuthActivity.class));
		assertEquals(app.opened.toString(), CaptchaHostActivity.class, app.opened.get(captcha - 1));
	}

	/** Job 8: a user with a new id (blocking reason M) gets the migration step before Home; a wrong password is refused; the right one makes the new id the login. */
	@Test
	public void newUserIdIsConfirmedInTheMigrationStep() throws Exception {
		app.logIn("10000005", "secret5");
		app.awaitScreen(UserMigrationActivity.class);
		app.awaitText("s_7f110d66?appVersion=1");
		assertEquals(app.opened.toString(), UserMigrationActivity.class, app.current().getClass());
		// the step's page under the root, the server's (200) page of the new id
		assertTrue(app.screen(), app.screen().contains("  [web] " + app.server().url() + "s_7f110d66?appVersion=1\n"));
		assertTrue(SettingsJobTest.served(app.server().url() + "s_7f110d66?appVersion=1").contains("From now on you log in as 20000005"));
		app.act("tap Button continue");
		app.awaitText("20000005");
		assertTrue(app.screen(), app.screen().contains("20000005"));
		app.act("type lisa_form_item_input wrong5");
		app.act("tap Button security check positive");
		app.awaitText("Wrong password");
		assertTrue(app.screen(), app.screen().contains("[dialog]\n  Erreur\n  Wrong password"));
		assertEquals("10000005", user("10000005").get("login").getAsString());
		app.act("tap OK");
		app.act("type lisa_form_item_input secret5");
		app.act("tap Button security check positive");
		app.awaitScreen(UserIdActivity.class);
		assertEquals(app.opened.toString(), UserIdActivity.class, app.current().getClass());
		assertEquals("secret5", user("20000005").get("password").getAsString());
		app.act("tap Share id information");
		android.content.Intent share = app.outside.get(app.outside.size() - 1).getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertEquals("20000005", share.getStringExtra(android.content.Intent.EXTRA_TEXT));
		// its continue button starts the session: the menu, then Home with its tabs
		app.act("tap Share id button");
		awaitHome();
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains(TABS));
	}

	/** Job 8: an enrolled user whose contract is not signed gets the locked contract screen over Home; back stays; its button logs out. */
	@Test
	public void unsignedContractStopsTheLoginAtTheContractScreen() throws Exception {
		app.logIn("10000009", "secret9");
		app.awaitScreen(ScreenActivity.class);
		assertEquals(app.opened.toString(), ScreenActivity.class, app.current().getClass());
		app.act("back");
		app.act("tap Cancel");
		assertEquals(ScreenActivity.class, app.current().getClass());
		app.act("tap Contract not signed button");
		app.awaitScreen(AuthActivity.class);
		assertEquals(app.opened.toString(), AuthActivity.class, app.current().getClass());
	}

	/** Job 8: a user with no enrolled device and sca TRUE gets the phone check (device enrolment), then Home with its tabs; the server keeps the device. */
	@Test
	public void unenrolledDeviceGetsThePhoneCheckBeforeHome() throws Exception {
		app.logIn("10000010", "secret10");
		app.await(() -> app.opened.contains(MandatoryEnrolmentScreen.class));
		assertTrue(app.opened.toString(), app.opened.contains(MandatoryEnrolmentScreen.class));
		enrolThisDevice();
		app.act("tap Bt close");
		awaitHome();
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains(TABS));
		assertEquals(1, app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000010").getAsJsonArray("devices").size());
	}

	/** Job 8: a user with a welcome workflow gets its page (and its cookies) over Home after the login; the page links to its end page. */
	@Test
	public void welcomeWorkflowPageShowsAfterLogin() throws Exception {
		app.logIn("10000011", "secret11");
		app.awaitScreen(WelcomeWorkflowActivity.class);
		app.awaitText("/web/welcome.html");
		assertEquals(app.opened.toString(), WelcomeWorkflowActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("/web/welcome.html"));
		// the server's pages (200): the welcome's link goes to its end page
		assertTrue(SettingsJobTest.served(app.server().url() + "web/welcome.html").contains("<a href=\"" + app.server().url() + "web/welcome_done.html\">Start</a>"));
		assertTrue(SettingsJobTest.served(app.server().url() + "web/welcome_done.html").contains("<h1>All set, MME ROSE BLANC</h1>"));
		assertTrue(android.webkit.CookieManager.getInstance().getCookie("127.0.0.1").contains("welcome_ref=W-10000011"));
		app.act("back");
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
	}

	/** Job 57: on a device whose build has test keys the start's integrity scan finds root: the login screen shows the compatibility row. */
	@Test
	public void rootedDeviceShowsTheCompatibilityRowOnTheLoginScreen() throws Exception {
		app.buildTags = "test-keys";
		app.start();
		app.awaitScreen(AuthActivity.class);
		app.awaitText("Describe root check hint");
		assertEquals(app.opened.toString(), AuthActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("Message device not compatible\n  Describe root check hint"));
	}

	/** Job 57: after the start's scan the pin refresh runs: the server refuses key 0 (1001), key 1's signed answer checks out and its pins are stored by host. */
	@Test
	public void startRefreshesTheCertificatePinsFromTheServer() throws Exception {
		app.start();
		// key 1's answer: the bank's pin stored, then its additional ones
		app.await(() -> new SecurityBreachHandler().pins().containsKey("media.bank.test"));
		java.util.Map<String, String> pins = new SecurityBreachHandler().pins();
		JsonObject sent = app.server().data().getAsJsonObject("pin_certificate");
		assertEquals(pins.toString(), "sha256/" + sent.get("clear_pin").getAsString(), pins.get(PinStorage.pinFor(CurrentSession.getBaseUrl())));
		assertEquals(pins.toString(), "sha256/" + sent.getAsJsonArray("additional_pins").get(0).getAsJsonObject().get("clear_pin").getAsString(), pins.get("media.bank.test"));
	}

	/** Jobs 5 and 4: after a password login the onboarding registers the print (the server keeps the registration); at the next start the prompt locks after five unknown fingers, and the print logs in to Home. */
	@Test
	public void fingerprintIsRegisteredAfterLoginAndLogsInAtTheNextStart() throws Exception {
		app.fingerprint = true;
		app.logIn("10000006", "secret6");
		app.awaitScreen(FingerprintOnboardingActivity.class);
		assertEquals(app.opened.toString(), FingerprintOnboardingActivity.class, app.current().getClass());
		app.act("tap Button continue");
		// the whole card on the screen: each info row on its line, then the terms switch and the register button
		for (String shown : new String[] {"switch_cgu", "main_action"})
			assertTrue(shown, app.find(shown, android.view.View.class).getGlobalVisibleRect(new android.graphics.Rect()));
		app.act("tap switch_cgu");
		app.act("tap main_action");
		app.await(() -> app.server().data().getAsJsonObject("login_security").getAsJsonObject("10000006").has("fingerprint"));
		assertTrue(user("10000006").toString(), app.server().data().getAsJsonObject("login_security").getAsJsonObject("10000006").has("fingerprint"));
		// the scan listens once its copy shows
		app.awaitText("Bio copy success");
		app.act("finger ok");
		assertEquals(SavedLoginUser.LoginType.FINGERPRINT, UserRepository.Companion.getSavedUsers(false).get(0).getType());
		app.act("relaunch");
		app.awaitScreen(AuthActivity.class);
		assertEquals(app.opened.toString(), AuthActivity.class, app.current().getClass());
		awaitPrompt();
		for (int i = 0; i < 5; i++) app.act("finger wrong");
		assertTrue(app.screen(), app.screen().contains("Too many attempts"));
		// the prompt's password link: the password entry
		app.act("tap Pos0046ea81709a3ac0e0c6f5e3d0c9ad35");
		// (find waits for the field)
		assertTrue(app.screen(), app.find("lisa_form_item_input", android.view.View.class).isShown());
		app.act("relaunch");
		awaitPrompt();
		app.act("finger ok");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
	}

	/** Job 5: "not now" on the onboarding is remembered: the next password login goes straight to Home. */
	@Test
	public void declinedFingerprintOnboardingIsNotOfferedAgain() throws Exception {
		app.fingerprint = true;
		app.logIn("10000007", "secret7");
		app.awaitScreen(FingerprintOnboardingActivity.class);
		assertEquals(app.opened.toString(), FingerprintOnboardingActivity.class, app.current().getClass());
		app.act("tap General not now");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		app.act("relaunch");
		app.typeLogin("10000007", "secret7");
		app.awaitScreen(HomeActivity.class);
		// a check that the onboarding does NOT come (it would come over Home): nothing to await, a fixed rest
		app.settle(4000);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		assertEquals(1, java.util.Collections.frequency(app.opened, FingerprintOnboardingActivity.class));
	}

	@After
	public void stop() {
		app.stopServer();
	}

	/** Job 52: the server requires a newer version than this app's: the blocking update page comes before Home, its button opens the store, and closing it logs out. */
	@Test
	public void requiredUpdateShowsTheBlockingUpdatePage() throws Exception {
		app.logIn("10000008", "secret8");
		app.awaitScreen(ErrorActivity.class);
		app.awaitText("version 2.0 or later is required");
		assertEquals(app.opened.toString(), ErrorActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("Name app\n  Version 1.0 is no longer supported: version 2.0 or later is required.\n  TEXT CONTINUE\n"));
		int handed = app.outside.size();
		app.act("tap main");
		app.await(() -> app.outside.size() > handed);
		assertEquals(app.outside.toString(), "market", app.outside.get(app.outside.size() - 1).getData().getScheme());
		app.act("back");
		app.awaitScreen(AuthActivity.class);
		assertEquals(app.opened.toString(), AuthActivity.class, app.current().getClass());
	}

	/** Jobs 8 and 7: once the device is enrolled (phone check), the next login's MIGRATION step moves the saved user to the PIN login; the login after asks the PIN: a wrong one shows the message and stays, the right one goes on (job 4: a print enrolled then is this PIN user's login, and the PIN screen's). */
	@Test
	public void migratedUserLogsInWithThePinAfterThePassword() throws Exception {
		app.logIn("10000010", "secret10");
		enrolThisDevice();
		app.act("tap Bt close");
		app.act("relaunch");
		app.typeLogin("10000010", "secret10");
		app.awaitScreen(HomeActivity.class);
		assertTrue(app.opened.toString(), app.opened.contains(MigrationActivity.class));
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		assertEquals(SavedLoginUser.LoginType.PASSWORD_AND_PIN_CODE, UserRepository.Companion.getSavedUsers(false).get(0).getType());
		// a print enrolled in the device's settings: the onboarding after this login registers it
		app.act("finger add");
		app.act("relaunch");
		app.typeLogin("10000010", "secret10");
		app.awaitScreen(PinCodeManagementActivity.class);
		assertEquals(app.opened.toString(), PinCodeManagementActivity.class, app.current().getClass());
		// Back keeps the user out: the dialog, no Home; its OK ends the session (the password again)
		app.act("back");
		assertEquals(app.opened.toString(), PinCodeManagementActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("[dialog]\n  Bank\n  Cannot process this request try later\n  VALIDATE\n  CANCEL\n"));
		app.act("tap VALIDATE");
		app.awaitScreen(AuthActivity.class);
		assertEquals(app.opened.toString(), AuthActivity.class, app.current().getClass());
		app.typeLogin("10000010", "secret10");
		app.awaitScreen(PinCodeManagementActivity.class);
		assertEquals(app.opened.toString(), PinCodeManagementActivity.class, app.current().getClass());
		// the forgotten PIN: for this reinforced user the screen that sends to the security setup, and no other dialog behind it
		app.act("tap Code de sécurité oublié ?");
		app.awaitScreen(LoginRequiredActivity.class);
		assertEquals(app.opened.toString(), LoginRequiredActivity.class, app.current().getClass());
		app.act("back");
		assertEquals(app.opened.toString(), PinCodeManagementActivity.class, app.current().getClass());
		assertFalse(app.screen(), app.screen().contains("[dialog]"));
		// the help link: the server's help page
		app.act("tap Help");
		app.awaitScreen(SpidLayoutActivity.class);
		app.awaitText("Web help");
		assertEquals(app.opened.toString(), SpidLayoutActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("web/help.html\n  Web help\n"));
		app.act("back");
		app.act("type lisa_form_item_input 111111");
		app.act("tap Button validate");
		app.awaitText("The PIN code is wrong");
		assertEquals(app.opened.toString(), PinCodeManagementActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("The PIN code is wrong"));
		app.act("type lisa_form_item_input 246802");
		app.act("tap Button validate");
		app.awaitScreen(FingerprintOnboardingActivity.class);
		assertEquals(app.opened.toString(), FingerprintOnboardingActivity.class, app.current().getClass());
		for (String a : new String[] {"tap Button continue", "tap switch_cgu", "tap main_action"}) app.act(a);
		// the scan listens once its copy shows; for this PIN user the print's registration (onEnrolled) runs as the sensor
		// answers, and the scan's button (main_action) stays, so nothing new to await before its tap
		app.awaitText("Bio copy success");
		app.act("finger ok");
		app.act("tap main_action");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		// the print is this PIN user's login (the device's key alone: no password kept)
		SavedLoginUser saved = UserRepository.Companion.getSavedUsers(false).get(0);
		assertEquals(SavedLoginUser.LoginType.FINGERPRINT, saved.getType());
		assertTrue(saved.hasReinforcedLogin());
		app.act("relaunch");
		awaitPrompt();
		app.act("finger ok");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		// after the password the PIN screen takes the print too; an unknown finger leaves the PIN to type
		app.act("relaunch");
		app.act("tap Pos0046ea81709a3ac0e0c6f5e3d0c9ad35");
		app.act("type lisa_form_item_input secret10");
		app.act("send lisa_form_item_input");
		app.awaitScreen(PinCodeManagementActivity.class);
		awaitPrompt();
		app.act("finger wrong");
		assertEquals(app.opened.toString(), PinCodeManagementActivity.class, app.current().getClass());
		app.act("finger ok");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
	}
}
