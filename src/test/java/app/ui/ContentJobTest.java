package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 22-25 and 53 (documents, secure messaging, bank details, advisor, help) from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentJobTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		app.newProcess();
		// no saved user: a test logs in as its own user (the login screen then asks for both fields)
		PreferenceStore.Companion.setValue("SAVED_USERS", null);
	}

	/** Logs in from the login screen: user id and password, or only the password when the user is saved. */
	private void logIn() throws Exception {
		app.logIn("10000001", "secret1");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
	}

	/** Job 22: the Documents tab lists the recent documents by date; a tap saves the server's PDF and starts a viewer; the error's retry reloads; a folder chosen shows its documents. */
	@Test
	public void documentsListByDateAndOpenThePdf() throws Exception {
		logIn();
		app.act("tap Documents");
		app.awaitText("  samedi 31 octobre 2026\n");
		String screen = app.screen();
		// the holder, then each date's header above its documents, newest first
		assertTrue(screen, screen.contains("  M JEAN MARTIN\n  lundi 30 novembre 2026\n  Statement COMPTE CHEQUES\n  November 2026\n"));
		assertTrue(screen, screen.indexOf("samedi 31 octobre 2026") > screen.indexOf("Statement LIVRET A"));
		app.act("tap Statement COMPTE CHEQUES");
		app.await(() -> !app.outside.isEmpty());
		assertEquals(1, app.outside.size());
		Intent view = app.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		File pdf = new File(app.current().getFilesDir(), "pdfs/DVI-Statement_COMPTE_CHEQUES_-_November_2026.pdf");
		assertTrue(pdf.toString(), new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
		// a document without a file: the app's error shows over the list, not under its end, with its retry word
		app.act("scroll Card contract VISA");
		app.act("tap Archived notice");
		app.awaitText("  ERROR RELOAD BT\n");
		assertTrue(app.screen(), app.screen().contains("  ERROR RELOAD BT\n"));
		androidx.fragment.app.Fragment list = null;
		for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) app.current()).getSupportFragmentManager().getFragments())
			if (f instanceof DocumentListFragment) list = f;
		androidx.fragment.app.Fragment error = list.getChildFragmentManager().findFragmentById(com.cic_prod.bad.R.id.error_reload_VG);
		assertTrue(String.valueOf(error), error instanceof RetryErrorFragment && error.isVisible());
		int[] errorAt = new int[2], listAt = new int[2];
		error.getView().getLocationInWindow(errorAt);
		android.view.View rows = list.getView().findViewById(com.cic_prod.bad.R.id.recycler_view);
		rows.getLocationInWindow(listAt);
		assertTrue(errorAt[1] + " " + listAt[1], errorAt[1] <= listAt[1] && error.getView().getBackground() != null);
		// its retry reloads the list (GETLSTFIC); the folder chooser lists the holder's folders of a type (GETFOLDERS), a folder its documents
		app.act("tap ERROR RELOAD BT");
		app.await(() -> app.screen().contains("  Statement LIVRET A\n") && !app.screen().contains("ERROR RELOAD BT"));
		assertTrue(app.screen(), app.screen().contains("  Statement LIVRET A\n") && !app.screen().contains("ERROR RELOAD BT"));
		app.act("tap change_folder_icon");
		app.awaitText("  Documents\n  Account statements\n");
		assertTrue(app.screen(), app.screen().contains("  Documents\n  Account statements\n"));
		app.act("select Contrats");
		app.act("tap Contracts");
		app.await(() -> app.screen().contains("  Contracts\n  M JEAN MARTIN\n  jeudi 15 janvier 2026\n  Card contract VISA\n") && !app.screen().contains("Statement"));
		assertTrue(app.screen(), app.screen().contains("  Contracts\n  M JEAN MARTIN\n  jeudi 15 janvier 2026\n  Card contract VISA\n") && !app.screen().contains("Statement"));
		// a folder the server no longer has: its refusal
		app.act("tap change_folder_icon");
		app.act("select Documents");
		// the chooser's folders of that type, before the server's data changes
		app.awaitText("  Documents\n  Account statements\n");
		app.server().data().getAsJsonObject("content").getAsJsonObject("documents").getAsJsonObject("10000001").getAsJsonArray("holders")
				.get(0).getAsJsonObject().getAsJsonArray("folders").get(0).getAsJsonObject().addProperty("ref", "RELEVES-2025");
		app.act("tap Account statements");
		app.awaitText("  Unknown folder RELEVES\n");
		assertTrue(app.screen(), app.screen().contains("  Unknown folder RELEVES\n  ERROR RELOAD BT\n"));
	}

	/** Job 24: the Messages tab shows the inbox with its unread count; reading marks the mail read; a sent mail goes to the sent folder. */
	@Test
	public void messagesTabReadAndSendAMail() throws Exception {
		logIn();
		app.act("tap Messages");
		app.awaitText("inbox (1)");
		app.awaitText("  Your new VISA card is ready at the branch.\n  10 déc.\n");
		String screen = app.screen();
		assertTrue(screen, screen.contains("  Sophie Bernard\n  Your new card\n  Your new VISA card is ready at the branch.\n  10 déc.\n"));
		assertTrue(screen, screen.contains("inbox (1)") && screen.indexOf("inbox (1)") < screen.indexOf("Sophie Bernard"));
		app.act("tap Your new card");
		app.awaitScreen(MessagingActivity.class);
		app.await(() -> mail("1").get("read").getAsBoolean());
		assertEquals(MessagingActivity.class, app.current().getClass());
		assertTrue(mail("1").get("read").getAsBoolean());
		app.act("back");
		app.awaitText("inbox\n");
		// the inbox has no unread mail left
		assertTrue(app.screen(), app.screen().contains("inbox\n"));
		assertTrue(((android.widget.TextView) app.find("Mailing btn create", android.widget.TextView.class)).getCurrentTextColor() != 0xFFFAFAFA);
		app.act("tap Mailing btn create");
		app.awaitScreen(MailComposeActivity.class);
		app.awaitView("input_ET#2");
		// the form's fields: subject, then message; no checkbox
		java.util.List<android.view.View> shown = new java.util.ArrayList<>();
		AppDriver.collect(app.current().getWindow().getDecorView(), shown);
		assertTrue(shown.stream().noneMatch(v -> v instanceof android.widget.CompoundButton));
		app.act("type input_ET#2 Can the card be sent to my home?");
		// no subject yet: the form does not let the mail go
		assertTrue(!app.find("Ok", android.widget.Button.class).isEnabled());
		app.act("type input_ET Card delivery");
		app.act("tap Ok");
		app.awaitText("[toast] Mail send success");
		screen = app.screen();
		assertTrue(screen, screen.contains("[toast] Mail send success"));
		com.google.gson.JsonObject sent = mail("4");
		assertEquals("SENT", sent.get("folder").getAsString());
		assertEquals("Card delivery", sent.get("subject").getAsString());
		assertEquals("Can the card be sent to my home?", sent.get("message").getAsString());
		assertEquals("Sophie Bernard, your advisor", sent.get("recipient").getAsString());
	}

	/** Job 23: Menu, Bank details lists each account's RIB under its category; one shows its codes, IBAN, BIC and holder; Share e-mails it. */
	@Test
	public void bankDetailsShowARibAndEmailIt() throws Exception {
		logIn();
		app.act("tap Menu");
		app.awaitScreen(MenuActivity.class);
		app.act("scroll");
		app.act("tap Bank details");
		app.awaitScreen(RibListRoute.class);
		app.awaitText("  Epargne\n  Livret A\n  FR7600000000010000000100215\n");
		String screen = app.screen();
		assertEquals(RibListRoute.class, app.current().getClass());
		assertTrue(screen, screen.contains("  Comptes courants\n  Compte Cheques\n  FR7600000000010000000100112\n  M Jean Martin\n"));
		assertTrue(screen, screen.contains("  Epargne\n  Livret A\n  FR7600000000010000000100215\n  M Jean Martin\n"));
		assertEquals(android.view.View.GONE, app.current().findViewById(com.cic_prod.bad.R.id.checkbox).getVisibility());
		app.act("tap Livret A");
		app.awaitText("  Agence Paris Centre, 12 rue de la Paix, 75002 Paris\n  RIB COPY\n  SHARE\n");
		screen = app.screen();
		// the two actions' buttons, no other
		assertTrue(screen, screen.contains("  Banque\n  00000\n  Guichet\n  00001\n  N\u00b0 Compte\n  00000001002\n  Cl\u00e9\n  15\n"
				+ "  Iban\n  FR7600000000010000000100215\n  Bic / Currency\n  CMCIFRPPXXX / EUR\n  Ob owner\n  M Jean Martin\n  Wd bank\n  Agence Paris Centre, 12 rue de la Paix, 75002 Paris\n  RIB COPY\n  SHARE\n"));
		// each label above its value
		assertEquals(java.util.List.of(), ScreenChecks.faults(app.current()));
		app.act("tap Share");
		app.act("tap Irpc contact button");
		app.awaitScreen(RibEmailRoute.class);
		assertEquals(RibEmailRoute.class, app.current().getClass());
		// no address yet: the form does not let the mail go
		assertTrue(!app.find("Button back cancel", android.view.View.class).isEnabled());
		app.act("type lisa_form_item_input jean.martin@example.com");
		app.act("type input_ET For the landlord");
		app.act("tap Button back cancel");
		app.awaitText("[toast] Message sent no info");
		assertTrue(app.screen().contains("[toast] Message sent no info"));
		com.google.gson.JsonObject mail = app.server().data().getAsJsonObject("content").getAsJsonArray("rib_mails").get(0).getAsJsonObject();
		assertEquals("jean.martin@example.com", mail.get("email").getAsString());
		assertEquals("FR7600000000010000000100215", mail.get("iban").getAsString());
		assertEquals("For the landlord", mail.get("message").getAsString());
	}

	/** Job 23: a user with one account's RIB (10000002) gets its details at once, in place of the list. */
	@Test
	public void bankDetailsOfTheOnlyAccountShowAtOnce() throws Exception {
		PreferenceStore.Companion.setValue("SAVED_USERS", null); // as on a fresh install: no user saved by an earlier test
		app.logIn("10000002", "secret2");
		app.act("tap Menu");
		app.awaitScreen(MenuActivity.class);
		app.act("scroll");
		app.act("tap Bank details");
		app.awaitText("  Iban\n  FR7600000000010000000200113\n");
		app.awaitText("  Ob owner\n  Mme Claire Durand\n");
		assertTrue(app.screen(), app.screen().contains("  Iban\n  FR7600000000010000000200113\n  Bic / Currency\n  CMCIFRPPXXX / EUR\n  Ob owner\n  Mme Claire Durand\n"));
	}

	/** Job 23: the e-mail form's contact icon asks for the contacts, then the picker: a contact without an address gets the app's dialog; one with an address fills the field. */
	@Test
	public void bankDetailsMailTakesAPickedContactsAddress() throws Exception {
		logIn();
		app.act("contact Paul 0612345678");
		app.act("contact Lea lea.moreau@example.com");
		app.act("tap Menu");
		app.awaitScreen(MenuActivity.class);
		app.act("scroll");
		app.act("tap Bank details");
		app.awaitScreen(RibListRoute.class);
		app.act("tap Livret A");
		app.act("tap Share");
		app.act("tap Irpc contact button");
		app.awaitScreen(RibEmailRoute.class);
		app.awaitView("select_contact");
		// the icon has a size a finger can touch
		assertTrue(app.find("select_contact", android.view.View.class).getHeight() > 0);
		app.act("tap select_contact");
		app.await(() -> !app.outside.isEmpty());
		app.act("allow");
		app.await(() -> Intent.ACTION_PICK.equals(app.outside.get(app.outside.size() - 1).getAction()));
		assertEquals(android.provider.ContactsContract.Contacts.CONTENT_URI, app.outside.get(app.outside.size() - 1).getData());
		app.act("pick contact:Paul");
		app.awaitText("[dialog]\n  Please select mail\n");
		app.act("tap OK");
		app.act("tap select_contact");
		app.await(() -> app.outside.size() == 3);
		app.act("pick contact:Lea");
		app.awaitText("  lea.moreau@example.com\n");
		assertTrue(app.screen(), app.screen().contains("  lea.moreau@example.com\n") && !app.screen().contains("[dialog]"));
		assertTrue(app.find("Button back cancel", android.view.View.class).isEnabled());
	}

	/** Job 25: Home's advisor card opens the advisor page (CONS.html: name, branch address) with the contact entry the callback's availability gives (WCB_ISAVAILABLE.html) and the appointments (LSTRDV.html); its details open the branch's page; the contact entry's callback form sends a slot and a number (WCB_DEMANDE.html). */
	@Test
	public void advisorCardOpensTheAdvisorPage() throws Exception {
		logIn();
		app.act("tap F Sophie Leroy");
		app.awaitScreen(ConseillerActivity.class);
		app.awaitText("  Share user persona linked\n");
		app.awaitText(" - 14:00 à 15:00\n  Object du rendez-vous : Savings review\n");
		String screen = app.screen();
		assertEquals(ConseillerActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("  F Sophie Leroy\n  12 place Kleber 67000 Strasbourg\n  UI SEE DETAILS\n  Share user persona linked\n"));
		// the user's appointments (LSTRDV.html, feature APPOINTMENTS), one AppointmentCell each
		assertTrue(screen, screen.contains("  Appointment title\n  ") && screen.contains(" - 10:00 à 10:30\n  Object du rendez-vous : Home loan\n  Avec Sophie Leroy (Strasbourg Centre)\n")
				&& screen.contains(" - 14:00 à 15:00\n  Object du rendez-vous : Savings review\n  Avec Sophie Leroy (Strasbourg Centre)\n"));
		// the advisor's branch, asked by its codes
		app.act("tap Ui see details");
		app.awaitScreen(BranchDetailsHost.class);
		app.awaitText("  Numéro de téléphone\n  03 88 11 22 33\n");
		screen = app.screen();
		assertEquals(BranchDetailsHost.class, app.current().getClass());
		assertTrue(screen, screen.contains("  Strasbourg Centre\n  Branch details director Director Claire Dubois\n  12 Place Kleber, 67000 Strasbourg\n"));
		assertTrue(screen, screen.contains("  Numéro de téléphone\n  03 88 11 22 33\n"));
		// back, the contact entry: the help screen's callback form, each day of WCB_PROP.html; a day shows its slots
		app.act("back");
		app.act("tap Share user persona linked");
		app.awaitText("  Maintenant\n");
		screen = app.screen();
		assertTrue(screen, screen.contains("  Title request call\n  Header details\n  Phone call back\n  Maintenant\n"));
		// the days' list shows the row that fits the space left on the page: each next day by a swipe up on the list
		app.act("scroll Maintenant");
		app.act("scroll Vendredi");
		app.awaitText("  Lundi\n");
		assertTrue(app.screen(), app.screen().contains("  Lundi\n"));
		app.act("tap Lundi");
		app.act("tap 10h");
		// a number of 5 digits: the app does not let the request go
		app.act("type lisa_form_item_input 12345");
		assertTrue(!app.find("Menu submit", android.view.View.class).isEnabled());
		app.act("type lisa_form_item_input 0612345678");
		app.act("tap Menu submit");
		app.awaitScreen(ParticipantDetailActivity.class);
		app.awaitText("  Your advisor will call you back on 0612345678");
		assertEquals(ParticipantDetailActivity.class, app.current().getClass());
		// the server offers the coming Friday from the day after tomorrow on, then the Monday after it
		java.time.LocalDate monday = java.time.LocalDate.now().plusDays(2).with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.FRIDAY))
				.with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.MONDAY));
		assertTrue(app.screen(), app.screen().contains("  Your advisor will call you back on 0612345678 between 10:00 and 11:00 on Monday, "
				+ monday.format(java.time.format.DateTimeFormatter.ofPattern("MMMM d, yyyy", java.util.Locale.ENGLISH)) + ".\n"));
		com.google.gson.JsonObject asked = app.server().data().getAsJsonObject("content").getAsJsonObject("callback")
				.getAsJsonObject("10000001").getAsJsonArray("requests").get(0).getAsJsonObject();
		assertEquals(monday.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "100000", asked.get("start").getAsString());
	}

	/** Job 25, appointments: "Gérer vos RDV" opens the server's page of the user's appointments (another user, with one added to the data). */
	@Test
	public void appointmentsButtonOpensTheServersPage() throws Exception {
		com.google.gson.JsonObject rdv = new com.google.gson.JsonObject();
		for (String[] kv : new String[][] {{"id", "RDV101"}, {"date", "2027-02-03"}, {"start", "09:00"}, {"end", "09:45"}, {"subject", "Car loan"}}) rdv.addProperty(kv[0], kv[1]);
		com.google.gson.JsonArray mine = new com.google.gson.JsonArray();
		mine.add(rdv);
		app.logIn("10000002", "secret2");
		app.server().data().getAsJsonObject("content").getAsJsonObject("appointments").add("10000002", mine);
		app.act("tap M Paul Moreau");
		app.awaitScreen(ConseillerActivity.class);
		app.act("tap Gérer vos RDV");
		app.awaitScreen(SpidLayoutActivity.class);
		app.awaitText("  2027-02-03, 09:00 - 09:45\n");
		assertEquals(SpidLayoutActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("\n  Car loan\n  2027-02-03, 09:00 - 09:45\n  Mes rendez-vous\n"));
		assertTrue(app.current().findViewById(com.cic_prod.bad.R.id.icon).getHeight() <= 1); // no image: no box
	}

	/** Job 53: the advisor page's contact entry opens the help screen with the FAQ's questions; one opens its answer page. */
	@Test
	public void helpScreenListsTheFaqAndOpensAnAnswer() throws Exception {
		logIn();
		app.act("tap F Sophie Leroy");
		app.act("tap Share user persona linked");
		app.awaitScreen(HelpActivity.class);
		app.awaitText("  What are the branch opening hours?\n");
		String screen = app.screen();
		assertEquals(screen, HelpActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("  How do I order a new card?\n  How do I send my bank details?\n  What are the branch opening hours?\n"));
		app.act("tap How do I send my bank details?");
		app.awaitText("/refonte/faq_answer.html?appVersion=1&id=2\n");
		screen = app.screen();
		assertTrue(screen, screen.contains("/refonte/faq_answer.html?appVersion=1&id=2\n"));
	}

	/**
	 * Job 27: Menu, Branches, the location granted beforehand: once the GPS gives a fix, the branches nearest it are
	 * listed; one opens its page. An address with no branch: the list's empty state, the map's snackbar with the server's message.
	 */
	@Test
	public void branchesNearestTheFixAndOneBranchPage() throws Exception {
		logIn();
		openBranchesListAtTheFix();
		app.awaitText("  488 Metric meter\n");
		app.awaitText("  PARIS CENTRE\n");
		String screen = app.screen();
		// nearest first: Kleber (488 m), Esplanade, Colmar, Paris
		assertTrue(screen, screen.contains("  STRASBOURG CENTRE\n  12 PLACE KLEBER, 67000 STRASBOURG\n  488 Metric meter\n  STRASBOURG ESPLANADE\n"));
		assertTrue(screen, screen.indexOf("COLMAR GARE") < screen.indexOf("PARIS CENTRE"));
		app.act("tap STRASBOURG ESPLANADE");
		app.awaitScreen(BranchDetailsHost.class);
		app.awaitText("  Numéro de téléphone\n  03 88 61 00 10\n");
		screen = app.screen();
		assertEquals(BranchDetailsHost.class, app.current().getClass());
		assertTrue(screen, screen.contains("  Strasbourg Esplanade\n  Branch details director Director Marc Weber\n  5 Rue De Rome, 67000 Strasbourg\n"));
		assertTrue(screen, screen.contains("  Samedi\n  09:00 - 12:30\n13:45 - 18:00\n"));
		assertTrue(screen, screen.contains("  Numéro de téléphone\n  03 88 61 00 10\n"));
		app.act("back");
		app.act("type search_ac Lyon");
		app.act("send search_ac");
		app.awaitText("  Error data\n");
		assertTrue(app.screen(), app.screen().contains("  Error data\n"));
		// the list in the activity's holder, below the search field ("Lyon"), not over it
		assertEquals(java.util.List.of(), ScreenChecks.faults(app.current()));
		app.act("tap icon");
		assertTrue(app.screen(), app.screen().contains("  No branch found\n"));
		// the map's "Plus d'actions" sheet: its settings row (an icon) is drawn and opens the location settings
		app.act("tap Plus d'actions");
		android.view.View settings = app.find("icon", android.widget.ImageView.class);
		assertTrue(settings.isShown() && settings.getWidth() > 0);
		app.act("tap icon");
		app.awaitScreen(FragmentHostActivity2.class);
		app.awaitText("  Afficher la vue satellite\n");
		assertEquals(app.opened.toString(), FragmentHostActivity2.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Afficher la vue satellite\n"));
	}

	/** Job 27: the list's points keep a branch with a cash dispenser as a branch and add it once as a cash machine. */
	@Test
	public void branchWithACashDispenserIsListedAsBranchAndOnceAsAtm() throws Exception {
		logIn();
		for (com.google.gson.JsonElement b : app.server().data().getAsJsonObject("content").getAsJsonArray("branches"))
			if (b.getAsJsonObject().get("name").getAsString().equals("STRASBOURG CENTRE")) b.getAsJsonObject().addProperty("cash_dispenser", true);
		openBranchesListAtTheFix();
		app.act("wait");
		// the list's points (the search's cached answer, then the list's own copy of it), read as the list reads them
		java.util.List<String> points = new java.util.ArrayList<>();
		for (Object b : (java.util.List<?>) ((SuccessResponse) new PoiStreamProvider().createFilteredPoisStream().getStream().blockingFirst()).getResponse())
			points.add(((Branch) b).getName() + " " + ((Branch) b).getType());
		assertEquals(java.util.List.of("STRASBOURG CENTRE BRANCH", "STRASBOURG ESPLANADE BRANCH", "COLMAR GARE BRANCH", "PARIS CENTRE BRANCH",
				"STRASBOURG CENTRE ATM"), points);
	}

	/** Menu, Branches with the location granted, a fix in Strasbourg, then the list (the map's list icon). */
	private void openBranchesListAtTheFix() throws Exception {
		app.act("permission grant ACCESS_FINE_LOCATION");
		app.act("tap Menu");
		app.act("tap Branches");
		// the fix once the screen listens to the GPS (from its resume)
		app.awaitScreen(PoiLocationActivity.class);
		app.act("location 48.5800 7.7500");
		app.act("tap icon");
	}

	/** The user's mail with that id in the server's data. */
	private com.google.gson.JsonObject mail(String id) {
		for (com.google.gson.JsonElement m : app.server().data().getAsJsonObject("content").getAsJsonObject("messaging")
				.getAsJsonObject("10000001").getAsJsonArray("mails"))
			if (m.getAsJsonObject().get("id").getAsString().equals(id)) return m.getAsJsonObject();
		throw new AssertionError("no mail " + id);
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
