package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 12, 44, 49 and 50 (server-driven pages, forms with photo and bar-code fields, web views)
 * from the launcher, through AppDriver, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesJobTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		app.newProcess();
	}

	/**
	 * Job 50: a browser_in_app:// row opens WebViewActivity, which hands the page on to the app's
	 * own web view (OperationsActivity; no custom-tab browser on this device); an app_website://
	 * row first gets a ticket for the session, then the web view loads the ticket's page; a WEB_VIEW
	 * page loads its source's address. Each page is the server's (200), the ticket's of its user; an
	 * unknown ticket is refused.
	 */
	@Test
	public void webLinksOpenTheWebView() throws Exception {
		openSettingsPage();
		app.act("tap Offers");
		app.awaitScreen(OperationsActivity.class);
		app.awaitText("web/offers.html?appVersion=1\n");
		assertTrue(app.opened.toString(), app.opened.contains(WebViewActivity.class));
		assertEquals(OperationsActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  [web] " + app.server().url()));
		// the app version goes once, though both the launcher and the web view add it
		assertTrue(app.screen(), app.screen().contains("web/offers.html?appVersion=1\n"));
		assertTrue(SettingsJobTest.served(web()).contains("<h1>Offers for M JEAN MARTIN</h1>"));
		app.act("back");
		app.act("tap Bank website");
		app.awaitScreen(OperationsActivity.class);
		app.awaitText("redirect_link_identifier=HOME_WEB");
		assertEquals(OperationsActivity.class, app.current().getClass());
		String ticket = app.server().data().getAsJsonObject("pages").getAsJsonObject("_tickets").keySet().iterator().next();
		String screen = app.screen();
		assertTrue(screen, screen.contains("web/ticket.html") && screen.contains("ticket=" + ticket) && screen.contains("redirect_link_identifier=HOME_WEB"));
		assertTrue(SettingsJobTest.served(web()).contains("Signed in from the app as M JEAN MARTIN."));
		assertEquals(403, ((java.net.HttpURLConnection) new java.net.URL(web().replace(ticket, "unknown")).openConnection()).getResponseCode());
		// a WEB_VIEW page of the server shows its address in its own web view
		app.act("back");
		app.act("tap Web help");
		app.awaitText("web/help.html\n  Web help\n");
		assertEquals(SpidLayoutActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  [web] " + app.server().url() + "web/help.html\n  Web help\n"));
		assertTrue(SettingsJobTest.served(web()).contains("<h1>Web help</h1>"));
	}

	/** The address the screen's web view loaded. */
	private String web() {
		return app.screen().replaceAll("(?s).*\\[web] (\\S+).*", "$1");
	}

	/** From the launcher: logs in and opens Home's settings button's page (a user saved by an earlier login of this class gets the password field only). */
	private void openSettingsPage() throws Exception {
		app.logIn("10000001", "secret1");
		app.act("tap setting");
		app.awaitScreen(SpidLayoutActivity.class);
	}

	/**
	 * Jobs 44 and 49 on screen: the settings page's "Send a document" row opens the form; sent with
	 * its required subject empty it shows the field's message and stays; the photo field takes the
	 * picked image (the system's document chooser), the bar-code field the value the app's scanner
	 * decodes from a camera frame; the submit is answered with the page of what the server received.
	 */
	@Test
	public void formSendsPhotoAndBarcodeFromTheScreen() throws Exception {
		openSettingsPage();
		app.act("tap Send a document");
		app.awaitText("  Photo of the document\n  CHOOSE LOCAL FILE\n");
		assertTrue(app.screen(), app.screen().contains("\n  Photo of the document\n  CHOOSE LOCAL FILE\n  Bar code\n"));
		// the fields one below the other, each button with its word, no date picker
		assertEquals(List.of(), ScreenChecks.faults(app.current()));
		app.act("tap Send");
		app.awaitText("  Please enter a subject\n");
		String screen = app.screen();
		assertTrue(screen, screen.contains("\n  Please enter a subject\n"));
		assertEquals(SpidLayoutActivity.class, app.current().getClass());
		app.act("permission grant CAMERA");
		app.act("tap lisa_form_item_select");
		app.await(() -> !app.outside.isEmpty() && "android.intent.action.CHOOSER".equals(app.outside.get(app.outside.size() - 1).getAction()));
		assertEquals("android.intent.action.CHOOSER", app.outside.get(app.outside.size() - 1).getAction());
		app.act("pick examples/document-photo.jpg");
		app.awaitText("  COMMON MODIFY\n  COMMON DELETE\n");
		app.act("tap spid_technical_scan_bar_code_button");
		app.awaitScreen(BarCodeScannerActivity.class);
		assertEquals(BarCodeScannerActivity.class, app.current().getClass());
		assertEquals(List.of(), ScreenChecks.faults(app.current()));
		app.act("frame examples/barcode-frame.png");
		app.awaitScreen(SpidLayoutActivity.class);
		app.awaitText("  Bar code\n  3760123456789\n");
		assertEquals(SpidLayoutActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("\n  Bar code\n  3760123456789\n"));
		app.act("type lisa_form_item_input Electricity bill");
		app.act("tap Send");
		app.awaitText("  Document received (1)\n");
		screen = app.screen();
		long size = Files.size(Paths.get("examples/document-photo.jpg"));
		assertTrue(screen, screen.contains("\n  Subject\n  Electricity bill\n"));
		assertTrue(screen, screen.matches("(?s).*\n  Photo of the document\n  IMG_\\w+\\.jpg \\(" + size + " bytes\\)\n.*"));
		assertTrue(screen, screen.contains("\n  Bar code\n  3760123456789\n  Document received (1)\n"));
	}

	/**
	 * Job 12 from the launcher: after login, Home's settings button opens the loading screen,
	 * which asks the server for the page and hands it on to SpidLayoutActivity, showing its title
	 * and rows (the list's items in the simple card layouts the list gives them); a row opens the
	 * next page (My details: its chart row, the accounts' balances), and the tabs page shows its tabs.
	 */
	@Test
	public void settingsButtonOpensTheServersPage() throws Exception {
		openSettingsPage();
		assertTrue(app.opened.toString(), app.opened.contains(SpidLoadingActivity3.class));
		assertEquals(SpidLayoutActivity.class, app.current().getClass());
		app.awaitText("  My contract\n  PAR\n");
		String screen = app.screen();
		assertTrue(screen, screen.contains("\n  My details\n  M JEAN MARTIN\n  My contract\n  PAR\n") && screen.contains("\n  Settings\n"));
		// a row opens the page of its link; the tabs page shows its tab strip and each tab's page
		app.act("tap My details");
		app.awaitText("  Balances\n  My details\n");
		assertTrue(app.screen(), app.screen().contains("\n  IBAN\n  FR7600000000010000000100112\n  Balances\n  My details\n"));
		// its chart row (ChartItemHandler): each account's balance after each day of booked operations
		com.github.mikephil.charting.charts.LineChart chart = app.current().findViewById(com.cic_prod.bad.R.id.chart);
		java.util.Map<String, List<Float>> lines = new java.util.TreeMap<>();
		for (Object each : chart.getData().getDataSets()) {
			com.github.mikephil.charting.data.LineDataSet set = (com.github.mikephil.charting.data.LineDataSet) each;
			lines.put(set.getLabel(), set.getValues().stream().map(com.github.mikephil.charting.data.Entry::getY).collect(java.util.stream.Collectors.toList()));
		}
		assertEquals("{COMPTE CHEQUES=[3600.0, 2850.0, 2765.65], LIVRET A=[5212.5]}", lines.toString());
		// its fullscreen button (its icon) opens the chart's own screen
		assertTrue(((android.widget.ImageButton) app.find("button_fullscreen", android.widget.ImageButton.class)).getDrawable() != null);
		app.act("tap button_fullscreen");
		assertEquals(app.opened.toString(), SpidChartActivity.class, app.current().getClass());
		app.act("back");
		app.act("back");
		app.act("tap My contract");
		app.awaitText("  Contract type\n  PAR\n");
		screen = app.screen();
		assertTrue(screen, screen.contains("\n  MY DETAILS\n  TERMS\n") && screen.contains("\n  Contract type\n  PAR\n"));
	}

	/**
	 * Job 12, a transfer through the server's pages: the settings page's Transfer row, the account
	 * to debit, the account to credit, the amount; more than the balance gets the server's error in
	 * the form; 250 moves it in the server's data and answers the page whose navigation id
	 * (Page_DetailsVirementOK) has the app refresh the accounts and show the disconnect button; the
	 * accounts, and Home's widget, then show the new balances.
	 */
	@Test
	public void transferMovesTheAmountAndRefreshesTheAccounts() throws Exception {
		openSettingsPage();
		// each step's page, by its title, before the next tap (the debit page lists LIVRET A too)
		for (String[] step : new String[][] {{"Transfer", "Account to debit"}, {"COMPTE CHEQUES", "Account to credit"}, {"LIVRET A", "Amount"}}) {
			app.act("tap " + step[0]);
			app.awaitText("\n  " + step[1] + "\n");
		}
		// the amount field under its label
		assertTrue(app.screen(), app.screen().contains("\n  Amount\n"));
		app.act("type lisa_form_item_input 5000");
		app.act("tap Send");
		app.awaitText("  The amount is more than the balance of COMPTE CHEQUES (+2765,65 EUR)\n");
		assertTrue(app.screen(), app.screen().contains("\n  The amount is more than the balance of COMPTE CHEQUES (+2765,65 EUR)\n"));
		app.act("type lisa_form_item_input 250");
		app.act("tap Send");
		app.awaitText("  Disconnect\n");
		app.awaitText("  LIVRET A\n  +5462,50 EUR\n");
		String screen = app.screen();
		assertTrue(screen, screen.contains("\n  Disconnect\n  Amount\n  +250,00 EUR\n  COMPTE CHEQUES\n  +2515,65 EUR\n  LIVRET A\n  +5462,50 EUR\n"));
		com.google.gson.JsonArray ops = app.server().data().getAsJsonArray("users").get(0).getAsJsonObject()
				.getAsJsonArray("accounts").get(1).getAsJsonObject().getAsJsonArray("transactions");
		assertEquals("VIR DE COMPTE CHEQUES", ops.get(ops.size() - 1).getAsJsonObject().get("label").getAsString());
		app.act("tap My accounts");
		app.awaitScreen(AccountTabsActivity.class);
		app.awaitText("\n  LIVRET A\n  5\u202f462,50 €\n");
		assertEquals(AccountTabsActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("\n  COMPTE CHEQUES\n  2\u202f491,75 €\n") && app.screen().contains("\n  LIVRET A\n  5\u202f462,50 €\n"));
		// and Home's account widget too
		while (app.current().getClass() != HomeActivity.class) app.act("back");
		app.awaitText("  M JEAN MARTIN\n  2\u202f491,75 €\n");
		assertTrue(app.screen(), app.screen().contains("\n  Compte Cheques\n  M JEAN MARTIN\n  2\u202f491,75 €\n"));
	}

	@After
	public void stop() {
		// the next test (of any class) starts logged out, as the app does after a session ends
		SessionManager.Companion.setExpired();
		CurrentSession.reset();
		app.stopServer();
	}
}
