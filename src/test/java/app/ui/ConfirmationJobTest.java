package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Mobile confirmation (jobs 28, 29, 30, 42, 51) from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmationJobTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		app.newProcess();
		PreferenceStore.Companion.setValue("SAVED_USERS", null);
	}

	/** Logs in and opens the security settings' "Confirmation Mobile" (Menu tab, Profile, Security). */
	private void openMobileConfirmation(String login, String password) throws Exception {
		app.logIn(login, password);
		app.act("tap Menu");
		app.act("tap Profile");
		app.act("tap s_7f110ae5");
		app.act("tap Confirmation Mobile");
		app.awaitScreen(PermissionActivity2.class);
	}

	/** Job 51: the rationale screen comes before READ_PHONE_STATE; validate asks the system: refused once, the app explains again; allowed, the enrolment goes on. */
	@Test
	public void phonePermissionIsAskedOfTheSystemAndTheGrantGoesOn() throws Exception {
		openMobileConfirmation("10000002", "secret2");
		assertEquals(app.opened.toString(), PermissionActivity2.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Enrolment phone permission required\n  Enrolment select phone permission\n  S_7F110596\n  S_7F1105E0\n"));
		app.act("tap validate");
		app.act("deny");
		assertEquals(PermissionActivity2.class, app.current().getClass());
		assertTrue(app.screen(), !app.screen().contains("[dialog]"));
		app.act("tap validate");
		app.act("allow");
		app.awaitScreen(MandatoryEnrolmentScreen.class);
		assertEquals(app.opened.toString(), MandatoryEnrolmentScreen.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  BUTTON CONTINUE\n"));
	}

	/** Job 51's refusal: refused twice ("don't ask again"), the app shows its denied dialog. */
	@Test
	public void phonePermissionRefusedTwiceShowsTheDeniedDialog() throws Exception {
		openMobileConfirmation("10000001", "secret1");
		for (String a : new String[] {"tap validate", "deny", "tap validate", "deny"}) app.act(a);
		app.awaitText("  Permission dialog required title\n");
		String screen = app.screen();
		assertTrue(screen, screen.contains("[dialog]\n"));
		assertTrue(screen, screen.contains("  Permission dialog required title\n"));
		assertTrue(screen, screen.contains("read phone status and identity"));
	}

	/** Job 28: the registration enrols the device on the server and the app shows its success screen. */
	@Test
	public void deviceIsEnrolledWithTheSentCodeAndANewSecurityCode() throws Exception {
		enrolWithCode("10000001", "secret1", "246810");
		app.awaitScreen(ParticipantDetailActivity.class);
		assertEquals(app.opened.toString(), ParticipantDetailActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Enrolment enrolment unenrol success\n"));
		JsonObject me = app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000001");
		JsonArray devices = me.getAsJsonArray("devices");
		assertEquals(1, devices.size());
		assertEquals("robolectric", devices.get(0).getAsJsonObject().get("deviceName").getAsString());
		assertEquals("135790", me.get("security_code").getAsString());
		// the enrolled device's security settings: the security code's change opens
		openSecurityAgain();
		app.act("tap Changer le code de s\u00e9curit\u00e9");
		app.awaitScreen(PinCodeModificationActivity.class);
		assertEquals(app.opened.toString(), PinCodeModificationActivity.class, app.current().getClass());
	}

	/** Job 28's mistake: a wrong code is refused by the server; the app's error screen shows its message, nothing is enrolled. */
	@Test
	public void wrongCodeShowsTheRefusalAndEnrolsNothing() throws Exception {
		enrolWithCode("10000001", "secret1", "111111");
		app.awaitText("  The code you entered is wrong\n");
		assertEquals(app.opened.toString(), EnrolmentActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  The code you entered is wrong\n"));
		JsonObject me = app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000001");
		assertEquals(0, me.getAsJsonArray("devices").size());
	}

	/**
	 * Job 28, a user with another enrolled device: Continue lists it (DeviceListFragment's EnrolledDeviceCell rows), this
	 * device is enrolled beside it, and the security settings' "Appareils enrôlés" lists it.
	 */
	@Test
	public void deviceIsEnrolledBesideTheUsersOtherDevice() throws Exception {
		openMobileConfirmation("10000012", "secret12");
		enrol("520741", "Enregistrer un nouvel appareil");
		app.awaitText("  Enrolment enrolment unenrol success\n");
		assertTrue(app.screen(), app.screen().contains("  Enrolment enrolment unenrol success\n"));
		JsonArray devices = app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000012").getAsJsonArray("devices");
		assertEquals(devices.toString(), 2, devices.size());
		assertEquals("Tablet of Marc", devices.get(0).getAsJsonObject().get("deviceName").getAsString());
		assertEquals("robolectric", devices.get(1).getAsJsonObject().get("deviceName").getAsString());
		openSecurityAgain();
		app.act("tap Appareils enr\u00f4l\u00e9s");
		app.awaitScreen(EnrolmentSelectionScreen.class);
		app.awaitText("  Tablet of Marc\n");
		assertEquals(app.opened.toString(), EnrolmentSelectionScreen.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Tablet of Marc\n"));
	}

	/**
	 * Jobs 37/28, "Changer le code de sécurité" (res getDeviceInfo_topic, publish_topic): the current code signs the
	 * change; the server takes the new one, and the old one is then refused with its message.
	 */
	@Test
	public void securityCodeIsChangedWithTheCurrentOne() throws Exception {
		enrolWithCode("10000001", "secret1", "246810");
		openSecurityAgain();
		changeSecurityCode("135790", "246802");
		app.awaitText("  Confirmation pin changed subject\n");
		assertTrue(app.screen(), app.screen().contains("  Confirmation pin changed subject\n"));
		assertEquals("246802", app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000001").get("security_code").getAsString());
		app.act("tap Button validate");
		changeSecurityCode("135790", "975310");
		app.awaitText("  The security code is wrong\n");
		assertTrue(app.screen(), app.screen().contains("[dialog]\n  Erreur\n  The security code is wrong\n"));
		assertEquals("246802", app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000001").get("security_code").getAsString());
	}

	private void changeSecurityCode(String current, String next) throws Exception {
		app.act("tap Changer le code de s\u00e9curit\u00e9");
		app.act("type lisa_form_item_input " + current);
		app.act("tap ACTION CONTINUE");
		app.awaitScreen(SecurityActivity.class);
		app.act("type lisa_form_item_input " + next);
		app.act("tap Button lock pin confirm");
		app.awaitText("  Lock pin change title\n");
		app.act("type lisa_form_item_input " + next);
		assertTrue(app.screen(), app.screen().contains("  BUTTON CONTINUE\n")); // a button, no longer grey text
		app.act("tap Button continue");
	}

	/** After the success screen: the security settings again, now for this enrolled device. */
	private void openSecurityAgain() throws Exception {
		app.act("tap Bt close");
		app.awaitScreen(ProfileActivity.class);
		app.act("back");
		app.act("tap s_7f110ae5");
		app.act("tap Confirmation Mobile");
	}

	/** Job 29 with nothing pending: "Opération à confirmer" shows the app's message on its check screen. */
	@Test
	public void noPendingOperationShowsTheAppsMessage() throws Exception {
		enrolWithCode("10000001", "secret1", "246810");
		openSecurityAgain();
		app.act("tap Op\u00e9ration \u00e0 confirmer");
		app.awaitScreen(SecurityActivity2.class);
		app.awaitText("  Detail transaction missing error\n");
		assertEquals(app.opened.toString(), SecurityActivity2.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("[dialog]\n  Detail transaction missing error\n  NEGATIVE\n"));
	}

	private void enrolWithCode(String login, String password, String code) throws Exception {
		openMobileConfirmation(login, password);
		enrol(code, null);
	}

	/**
	 * Job 28's steps after the permission: the status screen, the row of the user's device list (when the user
	 * has another device), the device name, the code the server sent (res services_device_action), the new
	 * security code twice; then the registration (res subscribe_topic).
	 */
	private void enrol(String code, String row) throws Exception {
		app.act("permission grant READ_PHONE_STATE");
		app.act("tap validate");
		app.act("tap Button continue");
		if (row != null) {
			app.act("tap " + row);
		}
		app.awaitText("  VALIDATE\n");
		// the device-name form: its label, its field and its button's word, no date picker or other leftover
		assertTrue(app.screen(), app.screen().contains("  Current device header\n"));
		assertEquals(List.of(), ScreenChecks.faults(app.current()));
		app.act("tap Validate");
		app.awaitText("  SMS to 0");
		assertTrue(app.screen(), app.screen().contains("  SMS to 0"));
		// the code's field alone: no empty field or unlabelled checkbox above it
		List<android.view.View> shown = new java.util.ArrayList<>();
		AppDriver.collect(app.current().getWindow().getDecorView(), shown);
		assertEquals(1, shown.stream().filter(v -> v instanceof android.widget.EditText || v instanceof android.widget.CompoundButton).count());
		app.act("type lisa_form_item_input " + code);
		app.act("tap Validate");
		app.awaitScreen(SecurityActivity.class);
		app.act("type lisa_form_item_input 135790");
		app.act("tap Button lock pin confirm");
		app.awaitText("  Lock pin change title\n");
		app.act("type lisa_form_item_input 135790");
		app.act("tap Button continue");
	}

	/**
	 * Job 29: with this device enrolled and an operation pending on the server, the app opens it (label, amount,
	 * details); a wrong security code is refused with the server's message, the right one confirms it and the server
	 * no longer holds it.
	 */
	@Test
	public void pendingOperationIsConfirmedWithTheSecurityCode() throws Exception {
		enrolWithCode("10000002", "secret2", "864213");
		app.awaitText("  Paul Durand FR76 3000 4000 0500 0012 3456 789\n");
		assertEquals(app.opened.toString(), SecurityActivity.class, app.current().getClass());
		String screen = app.screen();
		assertTrue(screen, screen.contains("  Transfer to Paul Durand\n"));
		assertTrue(screen, screen.contains("  1250.00 EUR\n"));
		assertTrue(screen, screen.contains("  Paul Durand FR76 3000 4000 0500 0012 3456 789\n"));
		// below the screen's bar, the validate button with its word, no date picker
		assertEquals(List.of(), ScreenChecks.faults(app.current()));
		app.act("type lisa_form_item_input 111111");
		app.act("tap Button validate");
		app.awaitText("  The security code is wrong\n");
		assertTrue(app.screen(), app.screen().contains("  The security code is wrong\n"));
		JsonObject me = app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000002");
		assertEquals(1, me.getAsJsonArray("pending").size());
		app.act("type lisa_form_item_input 135790");
		app.act("tap Button validate");
		app.awaitScreen(ParticipantDetailActivity.class);
		app.awaitText("  Operation confirmed\n");
		assertEquals(app.opened.toString(), ParticipantDetailActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Operation confirmed\n"));
		assertEquals(0, me.getAsJsonArray("pending").size());
		assertEquals("CONFIRMED", me.getAsJsonArray("done").get(0).getAsJsonObject().get("answer").getAsString());
	}

	/** Job 29's refusal: the operation is answered without the security code; the server records the refusal. */
	@Test
	public void pendingOperationIsRefused() throws Exception {
		enrolWithCode("10000002", "secret2", "864213");
		app.awaitText("  Paul Durand FR76 3000 4000 0500 0012 3456 789\n");
		assertEquals(app.opened.toString(), SecurityActivity.class, app.current().getClass());
		app.act("tap Button cancel");
		app.awaitScreen(ParticipantDetailActivity.class);
		app.awaitText("  Operation refused\n");
		assertEquals(app.opened.toString(), ParticipantDetailActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Operation refused\n"));
		JsonObject me = app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000002");
		assertEquals(0, me.getAsJsonArray("pending").size());
		assertEquals("REFUSED", me.getAsJsonArray("done").get(0).getAsJsonObject().get("answer").getAsString());
	}

	/** Job 42: from the confirmation screen the operation is reported as fraud; the server records the report. */
	@Test
	public void pendingOperationIsReportedAsFraud() throws Exception {
		enrolWithCode("10000002", "secret2", "864213");
		app.awaitText("  Paul Durand FR76 3000 4000 0500 0012 3456 789\n");
		app.act("tap Signaler une op\u00e9ration frauduleuse");
		app.act("tap Signaler");
		app.awaitScreen(ParticipantDetailActivity.class);
		app.awaitText("  Txn alert blocked\n"); // the result screen's look for operations to confirm, its last call
		assertEquals(app.opened.toString(), ParticipantDetailActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Fraud report confirm message\n"));
		JsonObject me = app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000002");
		assertEquals(0, me.getAsJsonArray("pending").size());
		assertEquals("TX-1001", me.getAsJsonArray("fraud_reports").get(0).getAsJsonObject().get("transactionID").getAsString());
		// the contract is blocked, as the dialog said: the result screen's look for operations to confirm (TransactionCallbacks) shows it
		assertTrue(me.get("is_blocked").getAsBoolean());
		assertTrue(app.screen(), app.screen().contains("[dialog]\n  Txn alert blocked\n"));
	}

	/** Job 30: a security push naming the pending operation, received by the app's messaging service, leads to its confirmation screen. */
	@Test
	public void securityPushOpensThePendingOperation() throws Exception {
		enrolWithCode("10000002", "secret2", "864213");
		app.awaitText("  Paul Durand FR76 3000 4000 0500 0012 3456 789\n");
		int before = app.opened.size();
		app.act("push type=SECURITY transactionId=TX-1001");
		app.await(() -> app.opened.lastIndexOf(SecurityActivity.class) > before && app.current() instanceof SecurityActivity);
		app.awaitText("  Transfer to Paul Durand\n");
		assertEquals(app.opened.toString(), SecurityActivity2.class, app.opened.get(before));
		assertEquals(app.opened.toString(), SecurityActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Transfer to Paul Durand\n"));
	}

	/** On a device with push: logs in and opens Profile's Notifications (res s_7f110b05), which loads this device's push token. */
	private void openNotifications(String login, String password) throws Exception {
		app.pushService = true;
		app.logIn(login, password);
		app.act("tap Menu");
		app.act("tap Profile");
		app.act("scroll s_7f110ae4");
		app.act("tap s_7f110b05");
		app.awaitText("  New operations to put in your budget\n"); // the server's categories
	}

	/**
	 * Job 30, the enrolment on a device with push (the token fetched at the app's launch): the server sends
	 * its registration push to the token the registration gave, the app registers the token with the push's random
	 * (res pushRegistration_topic) and the success screen shows.
	 */
	@Test
	public void enrolmentWithAPushTokenEndsOnTheRegistrationPush() throws Exception {
		app.pushService = true;
		enrolWithCode("10000001", "secret1", "246810");
		app.awaitScreen(ParticipantDetailActivity.class);
		assertEquals(app.opened.toString(), ParticipantDetailActivity.class, app.current().getClass());
		JsonObject device = app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000001")
				.getAsJsonArray("devices").get(0).getAsJsonObject();
		assertTrue(device.toString(), host.ShadowFirebaseTokenService.issued.contains(device.get("pushId").getAsString()));
		assertTrue(device.toString(), !device.has("push_random"));
	}

	/**
	 * Job 30 (preferences): Profile -> Notifications lists the server's push categories for this
	 * device's token (res obori_pushenrollmentstatus); a category's switch enrols the token for it
	 * (res OPT_CONFIG_MODECATEGORY_TAG) and the screen opened again shows it on.
	 */
	@Test
	public void pushPreferenceEnrolsTheTokenForACategory() throws Exception {
		openNotifications("10000001", "secret1");
		assertTrue(app.screen(), app.screen().contains("  Account alerts\n  Operations to categorise\n  New operations to put in your budget\n"));
		app.act("tap Operations to confirm");
		app.await(() -> { // the server enrols the token for the category (read as its calls do, one at a time)
			synchronized (app.server()) {
				return app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000001").getAsJsonObject("push").getAsJsonObject("devices").toString().contains("\"SEC\"");
			}
		});
		JsonObject devices = app.server().data().getAsJsonObject("confirmation").getAsJsonObject("10000001")
				.getAsJsonObject("push").getAsJsonObject("devices");
		assertEquals(devices.toString(), 1, devices.size());
		String token = devices.keySet().iterator().next();
		assertEquals(token, PushMessages.Companion.getPushToken(CurrentSession.getSession().getUniqueId()));
		assertEquals("[\"SEC\"]", devices.getAsJsonObject(token).get("enabled").toString());
		app.act("back");
		app.act("tap s_7f110b05");
		app.awaitText("  New operations to put in your budget\n"); // the server's categories, each with its switch
		// the row of that category: the first group above its title holding a switch
		android.view.View row = app.find("Operations to confirm", android.view.View.class);
		while (switchIn(row) == null) row = (android.view.View) row.getParent();
		assertTrue(switchIn(row).isChecked());
	}

	private static android.widget.CompoundButton switchIn(android.view.View view) {
		if (view instanceof android.widget.CompoundButton) return (android.widget.CompoundButton) view;
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++)
			if (switchIn(((android.view.ViewGroup) view).getChildAt(i)) != null) return switchIn(((android.view.ViewGroup) view).getChildAt(i));
		return null;
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
