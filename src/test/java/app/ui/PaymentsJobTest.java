package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 35, 36, 38-41 and 43 (payments, brokerage, insurance, accident report, file follow-up, participants) from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentsJobTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		app.newProcess();
		// The brokerage account list a logout clears (BrokerageDeepLinkResolver's CLEAN_CACHE).
		AlertFormState.getInstance().alertList = null;
	}

	/** Logs in, opens the Menu tab and, scrolled down to it, the entry named so. */
	private void openMenuEntry(String entry) throws Exception {
		app.logIn("10000001", "secret1");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		app.act("tap Menu");
		app.awaitScreen(MenuActivity.class);
		scrollTo(entry);
		app.act("tap " + entry);
	}

	/** Swipes the lists up until the text shows (the list ends above the tab bar), a few times at most. */
	private void scrollTo(String text) throws Exception {
		for (int i = 0; i < 6 && !app.screen().toLowerCase().contains("  " + text.toLowerCase() + "\n"); i++) {
			app.act("scroll"); // the list lays out its next rows as the action comes to rest
		}
	}

	/** The button is drawn: not squeezed to no width beside another of its row. */
	private void assertDrawn(String button) {
		android.view.View view = app.find(button, android.view.View.class);
		assertTrue(button + ": " + view.getWidth() + " px wide", view.getWidth() > 0);
	}

	/** Taps, then awaits each screen (an activity's type) or text given, in turn; returns the screen. */
	@SuppressWarnings("unchecked")
	private String tap(String what, Object... awaited) throws Exception {
		app.act("tap " + what);
		for (Object each : awaited)
			if (each instanceof Class) app.awaitScreen((Class<? extends android.app.Activity>) each);
			else app.awaitText((String) each);
		return app.screen();
	}

	/** The orders on the user's brokerage account, as the server keeps them (its data holds two). */
	private com.google.gson.JsonArray orders() {
		return app.server().data().getAsJsonObject("payments").getAsJsonObject("brokerage").getAsJsonObject("accounts")
				.getAsJsonArray("10000001").get(0).getAsJsonObject().getAsJsonArray("orders");
	}

	/** Awaits the server's keeping a third order on the user's brokerage account; returns it. */
	private com.google.gson.JsonObject awaitPlacedOrder() {
		app.await(() -> orders().size() > 2);
		return orders().get(2).getAsJsonObject();
	}

	/** Job 38: the Bourse menu; the portfolio valued from its positions; the indices with their change; the stock list of an index, its best performer's quote and ranking. */
	@Test
	public void brokeragePortfolioIndicesAndStockLists() throws Exception {
		openMenuEntry("Bourse");
		app.awaitScreen(BourseActivity.class);
		assertEquals(BourseActivity.class, app.current().getClass());
		String screen = tap("Title activity accounts list", ValuationTabsActivity.class, "TOTALENERGIES");
		assertEquals(screen, ValuationTabsActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("TOTALENERGIES"));
		// The account list may answer twice (its onActivityCreated and onResume both ask) and open the valuation twice.
		for (int i = 0; i < 3 && app.current() instanceof ValuationTabsActivity; i++) {
			android.app.Activity shown = app.current();
			app.act("back");
			app.await(() -> app.current() != shown);
		}
		scrollTo("Title options indices");
		screen = tap("Title options indices", IndicesListActivity.class, "CAC 40");
		assertEquals(screen, IndicesListActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("CAC 40"));
		app.act("back");
		scrollTo("Title option stock list");
		tap("Title option stock list");
		screen = tap("CAC 40", "  Plus fortes hausses\n  SOCIETE GENERALE\n  24,60 €\n  +1,23 %\n  LVMH\n");
		assertTrue(screen, screen.contains("  Plus fortes hausses\n  SOCIETE GENERALE\n  24,60 €\n  +1,23 %\n  LVMH\n"));
		screen = tap("SOCIETE GENERALE", "  S_7F1104CE\n");
		assertTrue(screen, screen.contains("  S_7F1104CE\n"));
		screen = tap("s_7f1104ce", PalmaresTabActivity.class, "  Plus fortes hausses\n  SOCIETE GENERALE\n");
		assertEquals(screen, PalmaresTabActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("  Plus fortes hausses\n  SOCIETE GENERALE\n"));
	}

	/** Job 38, following orders: the account's pending orders; an order's detail, cancelled; again, with the one account in the cached list; an executed order's detail: its price. */
	@Test
	public void brokerageFollowOrders() throws Exception {
		openMenuEntry("Bourse");
		String screen = tap("Title follow order", TabbedOrdersActivity.class, "Achat AIR LIQUIDE");
		assertEquals(screen, TabbedOrdersActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("Achat AIR LIQUIDE"));
		screen = tap("Achat AIR LIQUIDE", OrderDetailActivity.class, "  165,00 €\n");
		assertEquals(screen, OrderDetailActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("  Achat\n  5\n  FR0000120073\n  Achat AIR LIQUIDE\n  À cours limité\n  165,00 €\n"));
		tap("Order cancel order");
		screen = tap("VALIDER", "Votre ordre ORD-0002 est annulé.");
		assertTrue(screen, screen.contains("Votre ordre ORD-0002 est annulé."));
		while (app.current().getClass() != BourseActivity.class) app.act("back");
		int chooser = app.opened.size();
		tap("Title follow order", TabbedOrdersActivity.class);
		assertEquals(app.opened.toString(), TabbedOrdersActivity.class, app.opened.get(chooser + 1));
		tap("Tous");
		screen = tap("Achat TOTALENERGIES", OrderDetailActivity.class, "  Exécuté\n");
		assertTrue(screen, screen.contains("  Au marché\n  Order type detail\n  57,84\n  Order status detail\n  Exécuté\n"));
	}

	/** Job 38, following orders: its only pending order cancelled, the pending tab says it has none. */
	@Test
	public void brokeragePendingOrdersTabWithNoneSaysSo() throws Exception {
		openMenuEntry("Bourse");
		tap("Title follow order", TabbedOrdersActivity.class, "Achat AIR LIQUIDE");
		tap("Achat AIR LIQUIDE", OrderDetailActivity.class, "  165,00 €\n");
		tap("Order cancel order");
		tap("VALIDER", "Votre ordre ORD-0002 est annulé.");
		while (app.current().getClass() != BourseActivity.class) app.act("back");
		String screen = tap("Title follow order", TabbedOrdersActivity.class, "  No orders\n");
		assertTrue(screen, screen.contains("  No orders\n"));
	}

	/** Job 38, placing an order: the position's quote, its order book tab (the data's lines and last trades); its buy button opens the order form; an empty quantity shows the app's message; 5 shares are checked (the server's estimate), then placed. */
	@Test
	public void brokeragePlacesAnOrder() throws Exception {
		openMenuEntry("Bourse");
		tap("Title activity accounts list");
		tap("40 TOTALENERGIES");
		String screen = tap("CARNET D'ORDRES", "  58.22 €\n  Detail market buy\n", "  17:34:36\n");
		assertTrue(screen, app.current() instanceof QuoteDetailActivity && screen.contains("Detail market sell\n  Detail market quantity\n  s_7f110508\n  s_7f1104d4\n  2\n  800\n  58.17 €\n  1\n  650\n  58.22 €\n  Detail market buy\n")
				&& screen.contains("  3\n  900\n  58.07 €\n  1\n  400\n  58.02 €\n") && screen.contains("  17:35:09\n  58.12 €\n  500\n  17:34:36\n"));
		tap("COURS");
		screen = tap("s_7f1104c7", RouterActivity.class);
		assertEquals(screen, RouterActivity.class, app.current().getClass());
		screen = tap("Order validate request", "[dialog]\n  Order behavior error quantity");
		assertTrue(screen, screen.contains("[dialog]\n  Order behavior error quantity"));
		tap("Ok");
		app.act("type input_ET 5");
		screen = tap("Order validate request", PositionActivity.class, "295,50 €");
		assertEquals(screen, PositionActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("5 Totalenergies Fr0000120271") && screen.contains("295,50 €"));
		tap("s_7f1105ea");
		com.google.gson.JsonObject placed = awaitPlacedOrder();
		assertEquals(placed.toString(), "FR0000120271 5 EC", placed.get("isin").getAsString() + " " + placed.get("quantity") + " " + placed.get("status").getAsString());
	}

	/** Job 38, the search: a name with no match shows the app's message; the other search by type finds the one bond and opens its quote. */
	@Test
	public void brokerageSearchFiltersTheSecurities() throws Exception {
		openMenuEntry("Bourse");
		tap("Title brokerage search");
		app.act("type input_ET xyz");
		String screen = tap("s_7f1105e4", "Mblc err empty");
		assertTrue(screen, screen.contains("Mblc err empty"));
		app.act("back");
		tap("Autre recherche");
		app.act("select Obligations");
		screen = tap("lisa_button#2", QuoteDetailActivity.class, "OAT 0,5% 2029");
		assertEquals(screen, QuoteDetailActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("OAT 0,5% 2029") && screen.startsWith("[QuoteDetailActivity]\n  Mtrt stocks detail\n"));
		assertTrue(((androidx.appcompat.widget.Toolbar) app.current().findViewById(com.cic_prod.bad.R.id.toolbar)).getNavigationIcon() != null);
	}

	/** Job 38, an order on a searched security: 100 shares cost more than the cash account holds (the server's message); 5 are placed. */
	@Test
	public void brokeragePlacesAnOrderOnASearchedSecurity() throws Exception {
		openMenuEntry("Bourse");
		tap("Title place order");
		app.act("type input_ET liquide");
		tap("s_7f1105e4", QuoteDetailActivity.class);
		tap("s_7f1104c7", RouterActivity.class);
		app.act("type input_ET 100");
		String screen = tap("Order validate request", "ne couvre pas cet ordre (16924,20 EUR)");
		assertTrue(screen, screen.contains("ne couvre pas cet ordre (16924,20 EUR)"));
		tap("Ok");
		app.act("type input_ET 5");
		tap("Order validate request", PositionActivity.class);
		tap("s_7f1105ea");
		com.google.gson.JsonObject placed = awaitPlacedOrder();
		assertEquals(placed.toString(), "FR0000120073 5 EC", placed.get("isin").getAsString() + " " + placed.get("quantity") + " " + placed.get("status").getAsString());
	}

	/** Job 38, the news: a category's news, one in full, and the quote of the security it names; the assistance: its message, phone and the user's e-mail, a mail sent kept. */
	@Test
	public void brokerageNewsOfACategory() throws Exception {
		openMenuEntry("Bourse");
		app.awaitScreen(BourseActivity.class);
		app.act("scroll");
		String screen = tap("Title options fast info", "Clôture : le CAC 40 termine en hausse de 0,52 %");
		assertTrue(screen, screen.contains("Clôture : le CAC 40 termine en hausse de 0,52 %"));
		app.act("select Sociétés");
		screen = tap("TotalEnergies relève son dividende intermédiaire", DepechesActivity.class);
		assertEquals(screen, DepechesActivity.class, app.current().getClass());
		screen = tap("first_action#2", QuoteDetailActivity.class, "TOTALENERGIES");
		assertTrue(screen, screen.contains("TOTALENERGIES"));
		app.act("link brokerage://assistance");
		app.awaitText("  jean.martin@mail.example\n");
		app.awaitText("0,12 € / min");
		screen = app.screen();
		assertTrue(screen, screen.contains("  jean.martin@mail.example\n") && screen.contains("au 09 69 32 05 06 du lundi") && screen.contains("0,12 € / min"));
		app.act("type input_ET#2 Mon ordre n'apparaît pas.");
		tap("s_7f1105d9");
		app.await(() -> app.server().data().getAsJsonObject("payments").getAsJsonObject("brokerage").getAsJsonObject("assistance").has("mails"));
		assertEquals("Mon ordre n'apparaît pas.", app.server().data().getAsJsonObject("payments").getAsJsonObject("brokerage").getAsJsonObject("assistance")
				.getAsJsonArray("mails").get(0).getAsJsonObject().get("message").getAsString());
	}

	/** Job 38, the news: a category of 22 news (a page is 20) shows its second page's too as the list comes to its end. */
	@Test
	public void brokerageNewsOfALongCategoryShowsItsLastPage() throws Exception {
		openMenuEntry("Bourse");
		com.google.gson.JsonArray items = app.server().data().getAsJsonObject("payments").getAsJsonObject("brokerage")
				.getAsJsonObject("news").getAsJsonArray("items");
		for (int day = 1; day <= 20; day++) {
			com.google.gson.JsonObject n = new com.google.gson.JsonObject();
			n.addProperty("num", 600 + day);
			n.addProperty("cat", 1);
			n.addProperty("dat", String.format("202611%02d", day));
			n.addProperty("heu", "173000");
			n.addProperty("tit", day == 1 ? "Première séance de novembre" : "Clôture du " + day + " novembre");
			n.addProperty("text", "<p>La séance du jour.</p>");
			items.add(n);
		}
		app.awaitScreen(BourseActivity.class);
		app.act("scroll");
		tap("Title options fast info", "Clôture : le CAC 40 termine en hausse de 0,52 %");
		// the oldest news, on page 2
		for (int i = 0; i < 10 && !app.screen().contains("Première séance de novembre"); i++) {
			app.act("scroll");
			app.act("wait");
		}
		assertTrue(app.screen(), app.screen().contains("  Première séance de novembre\n"));
	}

	/** Job 38, the videos: the list, a video's picture (the server's placeholder), and its film handed to a player outside the app. */
	@Test
	public void brokerageVideoGoesToThePlayer() throws Exception {
		openMenuEntry("Bourse");
		app.awaitScreen(BourseActivity.class);
		app.act("scroll");
		app.act("scroll");
		tap("Title option video");
		String screen = tap("Le point sur les marchés du 17 décembre", VideosActivity.class);
		assertEquals(screen, VideosActivity.class, app.current().getClass());
		// its picture, the server's placeholder (a PNG)
		assertTrue(SettingsJobTest.served(app.server().url() + "media/point-marches-20261217.jpg").startsWith("\uFFFDPNG"));
		android.graphics.drawable.Drawable picture = ((android.widget.ImageView) app.find("image_IV#2", android.widget.ImageView.class)).getDrawable();
		assertEquals(String.valueOf(picture), 160, ((android.graphics.drawable.BitmapDrawable) picture).getBitmap().getWidth());
		tap("image_IV#2");
		app.await(() -> !app.outside.isEmpty());
		android.content.Intent film = app.outside.get(app.outside.size() - 1);
		assertEquals(app.server().url() + "media/point-marches-20261217.mp4 video/*", film.getData() + " " + film.getType());
	}

	/** Job 38, the videos: the list's reload starts again from page 1, so each video shows once. */
	@Test
	public void brokerageVideosReloadShowsEachVideoOnce() throws Exception {
		openMenuEntry("Bourse");
		app.awaitScreen(BourseActivity.class);
		app.act("scroll");
		app.act("scroll");
		tap("Title option video", VideosMenuActivity.class, "Le point sur les marchés du 16 décembre");
		androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) app.find("recycler_view", androidx.recyclerview.widget.RecyclerView.class);
		assertEquals(2, list.getAdapter().getItemCount());
		app.act("tap action_reload");
		app.act("wait 3000");
		// the server's two videos, not the first page merged into the pages already shown
		assertEquals(app.screen(), 2, list.getAdapter().getItemCount());
	}

	/** Job 41: counters by state, the files of one state, a file's summary (its details), remittances and a remittance's operations; the list's search. */
	@Test
	public void fileFollowUpCountersFilesAndRemittances() throws Exception {
		openMenuEntry("Suivi fichiers");
		app.awaitScreen(FileFollowListActivity.class);
		app.awaitText("A valider (1)");
		String screen = app.screen();
		assertEquals(screen, FileFollowListActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("A valider (1)"));
		screen = tap("A valider (1)", StateHostActivity.class, "Virements SEPA");
		// the state's list under its title (LibraryTitleFragment's "lib (total)")
		assertTrue(screen, screen.startsWith("[StateHostActivity]\n  A valider (1)\n") && screen.contains("Virements SEPA"));
		screen = tap("Virements SEPA", RecordActivity.class, "  Compte hors périmètre\n");
		assertEquals(screen, RecordActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("  A valider\n  Reçu le 10/12/2026\n  Hub numb operations 3\n  4 442,90 EUR\n  18/12/2026\n  Non\n  Compte hors périmètre\n"));
		screen = tap("s_7f110d4f", TopsListActivity.class, "  4 130,50 EUR\n");
		assertEquals(screen, TopsListActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("  Salaires décembre\n  Opérations\n  2\n  4 130,50 EUR\n"));
		app.act("back");
		tap("Remises");
		screen = tap("Salaires décembre", FollowedFileActivity.class, "  2 150,00 EUR\n");
		assertEquals(screen, FollowedFileActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("  DURAND PAUL\n  Exécution\n  18/12/2026\n  2 150,00 EUR\n"));
		app.act("back");
		app.act("back");
		screen = tap("search", FragmentHostActivity.class, "  Tous les comptes\n");
		assertEquals(screen, FragmentHostActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("  Tous les comptes\n"));
		screen = tap("S_7F1105E4", FilterResultActivity.class, "Virements SEPA");
		assertEquals(screen, FilterResultActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("Virements SEPA"));
	}

	/** Job 41, validating a file: Valider asks for a one-time code sent by SMS; a wrong code shows the server's message, the right one has the server validate the file and the app show its message; the file leaves "A valider". */
	@Test
	public void fileFollowUpValidatesAFileWithTheOtp() throws Exception {
		openMenuEntry("Suivi fichiers");
		tap("A valider (1)");
		tap("Virements SEPA", RecordActivity.class);
		String screen = tap("Valider", ValidateFileActivity.class);
		assertEquals(screen, ValidateFileActivity.class, app.current().getClass());
		assertDrawn("s_7f1105d6");
		screen = tap("s_7f1105d6", ValidateFileActivity2.class, "Un code de confirmation a été envoyé par SMS au 06 XX XX XX 78.");
		assertEquals(screen, ValidateFileActivity2.class, app.current().getClass());
		assertTrue(screen, screen.contains("Un code de confirmation a été envoyé par SMS au 06 XX XX XX 78."));
		assertDrawn("s_7f1105ea");
		screen = tap("Vous n'avez pas reçu le code ?", ValidateFileLoaderActivity.class, "Par SMS");
		assertEquals(screen, ValidateFileLoaderActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("Par SMS"));
		app.act("back");
		app.act("type input_ET 111111");
		screen = tap("s_7f1105ea", "Le code saisi est incorrect.");
		assertTrue(screen, screen.contains("Le code saisi est incorrect."));
		tap("Valider");
		app.act("type input_ET 482913");
		screen = tap("s_7f1105ea", "Le fichier Virements SEPA est validé.");
		assertTrue(screen, screen.contains("Le fichier Virements SEPA est validé."));
		screen = tap("Valider", ValidateFileActivity.class);
		assertEquals(screen, ValidateFileActivity.class, app.current().getClass());
		assertFalse(screen, screen.contains("Veuillez patienter"));
		app.act("back");
		app.act("back");
		app.awaitText("A valider (0)"); // the list comes with its title
		screen = app.screen();
		assertTrue(screen, screen.contains("A valider (0)") && !screen.contains("Virements SEPA"));
		assertEquals(screen, "VAL", app.server().data().getAsJsonObject("payments").getAsJsonObject("files").getAsJsonObject("10000001")
				.getAsJsonArray("files").get(0).getAsJsonObject().get("etat").getAsString());
	}

	/** Job 39: the health entry loads the insured's profile and contract, then shows the refund examples form for that contract; the consultation's 25 EUR sent, the server's refund shows (70 % + 20 %), and its chart gets each payer's share and the rest. */
	@Test
	public void healthRefundExamplesForTheContract() throws Exception {
		openMenuEntry("Santé");
		app.awaitScreen(RefundExamplesActivity.class);
		app.awaitText("SSMSA0001234");
		app.awaitText("M JEAN MARTIN");
		String screen = app.screen();
		assertEquals(screen, RefundExamplesActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("SSMSA0001234"));
		assertTrue(screen, screen.contains("M JEAN MARTIN"));
		screen = tap("s_7f1105ea", "s_7f110499 22,50 EUR");
		assertTrue(screen, screen.contains("s_7f110499 22,50 EUR") && screen.contains("\n  Formule Confort\n"));
		tap("s_7f11049a", DetailsActivity.class);
		assertEquals(DetailsActivity.class, app.current().getClass());
		assertEquals("[17,50 EUR, 5,00 EUR, 2,50 EUR]", java.util.Arrays.toString(app.current().getIntent().getStringArrayExtra("tabMnt")));
	}

	/** Job 39, hospital care: the request form shows the contract's subscriber and beneficiary; saving it with the address empty shows the app's own message. */
	@Test
	public void hospitalCareFormWithAnEmptyFieldShowsTheAppsMessage() throws Exception {
		openMenuEntry("Prise en charge hospitalière");
		app.awaitScreen(HospitalCareActivity.class);
		app.awaitText("SSM SA0001234");
		app.awaitText("JEAN MARTIN");
		String screen = app.screen();
		assertEquals(screen, HospitalCareActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("SSM SA0001234"));
		assertTrue(screen, screen.contains("JEAN MARTIN"));
		// the effective date: a date's text, no box
		android.view.View date = ((android.view.ViewGroup) app.find("Contract form effective date", android.widget.TextView.class).getParent()).findViewById(com.cic_prod.bad.R.id.lisa_form_item_input);
		assertFalse(date.toString(), date instanceof android.widget.CompoundButton);
		screen = tap("Change contract button save", "Contract recap hint");
		assertTrue(screen, screen.contains("[dialog]\n  Info\n  Contract recap hint"));
	}

	/** Job 39, hospital care sent: the filled form's request reaches the server, which keeps it for the contract's beneficiary. */
	@Test
	public void hospitalCareRequestSent() throws Exception {
		openMenuEntry("Prise en charge hospitalière");
		app.awaitScreen(HospitalCareActivity.class);
		app.awaitText("JEAN MARTIN");
		app.act("type input_ET 12 rue de l'Hôpital 67000 Strasbourg");
		String screen = tap("Change contract button save", "Votre demande de prise en charge PCH-SA0001234-1 est enregistrée.\n");
		assertTrue(screen, screen.contains("[dialog]\n  Info\n  Votre demande de prise en charge PCH-SA0001234-1 est enregistrée.\n") && !screen.contains("Veuillez patienter"));
		tap("Valider");
		app.await(() -> app.current().getClass() != HospitalCareActivity.class);
		assertTrue(app.opened.toString(), app.current().getClass() != HospitalCareActivity.class);
		com.google.gson.JsonArray requests = app.server().data().getAsJsonObject("payments").getAsJsonObject("health")
				.getAsJsonObject("10000001").getAsJsonArray("requests");
		assertEquals(app.screen(), 1, requests.size());
		assertEquals("12 rue de l'Hôpital 67000 Strasbourg", requests.get(0).getAsJsonObject().get("Etb").getAsString());
		assertEquals("19800312", requests.get(0).getAsJsonObject().get("DatNaiBen").getAsString());
	}

	/** Job 35: the Paylib entry asks the server whether the user has Paylib; without the Paylib app on the device the Paylib tutorial shows. */
	@Test
	public void mobilePaymentShowsThePaylibTutorial() throws Exception {
		openMenuEntry("Paiement mobile");
		app.awaitScreen(PaylibTutorialActivity.class);
		app.awaitText("Cic pay line title");
		String screen = app.screen();
		assertEquals(screen, PaylibTutorialActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("Cic pay line title"));
		assertTrue(app.outside.toString(), app.outside.isEmpty());
	}

	/** Job 35, partner app: the server says the user has Paylib and the device has the Paylib app, so the app hands the Paylib link on to it. */
	@Test
	public void mobilePaymentOpensThePaylibApp() throws Exception {
		app.act("install Paylib package");
		openMenuEntry("Paiement mobile");
		app.await(() -> !app.outside.isEmpty());
		assertEquals(app.outside.toString(), 1, app.outside.size());
		assertEquals(android.content.Intent.ACTION_VIEW, app.outside.get(0).getAction());
		assertEquals("Paylib uriPaylib uri lyfpay", String.valueOf(app.outside.get(0).getData()));
	}

	/** Job 35, Lyf Pay: no partner app and no enrolment, so its onboarding pager (page 0 from the server); Suivant leads on, Plus tard closes it. */
	@Test
	public void mobilePaymentShowsTheLyfPayTutorialPages() throws Exception {
		openMenuEntry("Paiement entre amis");
		app.awaitScreen(FivoryTutorialActivity.class);
		app.awaitText("Payez vos amis");
		String screen = app.screen();
		assertEquals(screen, FivoryTutorialActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("Payez vos amis") && screen.contains("Suivant"));
		tap("Suivant");
		screen = tap("Suivant");
		assertEquals(screen, 2, ((androidx.viewpager.widget.ViewPager) app.current().findViewById(com.cic_prod.bad.R.id.pager)).getCurrentItem());
		assertTrue(screen, screen.contains("Inscription"));
		assertTrue(app.find("Plus tard", android.view.View.class).getGlobalVisibleRect(new android.graphics.Rect()));
		tap("Plus tard", MenuActivity.class);
		assertEquals(MenuActivity.class, app.current().getClass());
	}

	/** Job 35, Lyf Pay sign-up: page 2's Inscription opens the server's page "Payer vos amis" with the user's mobile number; a landline number gets the server's error; a mobile number is kept as the sign-up. */
	@Test
	public void mobilePaymentSignUpPageFromTheServer() throws Exception {
		openMenuEntry("Paiement entre amis");
		tap("Suivant");
		tap("Suivant");
		String screen = tap("Inscription", "\n  06 12 34 56 78\n  VALIDER\n  Payer vos amis\n");
		assertTrue(screen, screen.contains("\n  06 12 34 56 78\n  VALIDER\n  Payer vos amis\n"));
		app.act("type lisa_form_item_input 0388112233");
		screen = tap("Valider", "\n  Le numéro 0388112233 n'est pas un numéro de mobile (06 ou 07, dix chiffres)\n");
		assertTrue(screen, screen.contains("\n  Le numéro 0388112233 n'est pas un numéro de mobile (06 ou 07, dix chiffres)\n"));
		app.act("type lisa_form_item_input 07 11 22 33 44");
		screen = tap("Valider", "\n  Inscription enregistrée\n");
		assertTrue(screen, screen.contains("\n  Numéro de mobile\n  0711223344\n") && screen.contains("\n  Inscription enregistrée\n"));
		assertEquals("0711223344", app.server().data().getAsJsonObject("pages").getAsJsonObject("_p2p").getAsJsonObject("signed_up")
				.getAsJsonObject("10000001").get("phone").getAsString());
	}

	/** Job 40: the car contract's drivers from the server; a tap hands the e-constat app its link, the driver's form encrypted in it. */
	@Test
	public void accidentReportListsTheDriversAndOpensEConstat() throws Exception {
		openMenuEntry("Constat amiable");
		app.awaitScreen(ContractDriverActivity.class);
		app.awaitText("MARTIN CLAIRE");
		String screen = app.screen();
		assertEquals(screen, ContractDriverActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("MARTIN JEAN") && screen.contains("MARTIN CLAIRE") && screen.contains("Contract driver undeclared"));
		tap("MARTIN CLAIRE");
		app.await(() -> !app.outside.isEmpty());
		assertEquals(app.outside.toString(), 1, app.outside.size());
		String link = String.valueOf(app.outside.get(0).getData());
		String prefix = "e-constat-auto-fr://x-callback-url/saisieConstat?idIntE=" + ConstatIds.ID_INT_E + "&";
		assertTrue(link, link.startsWith(prefix));
		String form = FileDataSource.ShapeFill.decrypt(app.current().getString(com.cic_prod.bad.R.string.api_v3_url), link.substring(prefix.length()));
		assertTrue(form, form.contains("&assImmat=AB-123-CD&assACP=ACP0005678&assContrat=AU0005678&cndNom=MARTIN&cndPrenom=CLAIRE&"));
	}

	/** Job 36: another app starts the card payment with its payment; a card number failing the Luhn check shows the app's message; the valid card is authorized by the terminal, the merchant's page confirms it, and OK closes the screen with RESULT_OK. */
	@Test
	public void cardPaymentIsValidatedByTheTerminalAndConfirmed() throws Exception {
		app.start();
		app.awaitScreen(AuthActivity.class);
		app.act("intent CardPaymentActivity webId=CMD-2041 payment=PaymentApi$PaymentInfo{\"token\":\"TPE-7F3A21\",\"key\":\"b51e09c4\"}"
				+ " amount=Money2{\"amount\":42.5,\"currency\":\"EUR\"} finalizePaymentUrl={server}/paiement/confirmation.html isTest=false");
		app.awaitScreen(CardPaymentActivity.class);
		app.awaitText("  S_7F1105A7\n");
		android.app.Activity payment = app.current();
		assertEquals(app.screen(), CardPaymentActivity.class, payment.getClass());
		// the toolbar above the form, its fields above both buttons, drawn
		assertTrue(app.screen(), app.screen().startsWith("[CardPaymentActivity]\n  Règlement par CB\n  s_7f110d58\n  +42,50\n"));
		assertTrue(app.screen(), app.screen().endsWith("  s_7f110c6b\n  S_7F110593\n  S_7F1105A7\n"));
		assertDrawn("s_7f1105a7");
		app.act("type input_ET 4970 1012 3456 7891");
		app.act("type input_ET#2 123");
		app.act("select 11/30");
		String screen = tap("s_7f1105a7", "[dialog]\n  s_7f1106f6");
		assertTrue(screen, screen.contains("[dialog]\n  s_7f1106f6"));
		tap("validate");
		app.act("type input_ET 4970 1012 3456 7893");
		screen = tap("s_7f1105a7", "Votre paiement de 42.50 EUR par la carte XXXX7893 est confirmé");
		assertTrue(screen, screen.contains("Votre paiement de 42.50 EUR par la carte XXXX7893 est confirmé"));
		tap("validate");
		app.await(payment::isFinishing);
		assertTrue(payment.isFinishing());
		assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(payment).getResultCode());
		assertEquals("paid", app.server().data().getAsJsonObject("card_terminal").getAsJsonObject("payments").getAsJsonObject("TPE-7F3A21").get("state").getAsString());
	}

	/** Job 36: the merchant's page does not answer (404) once the terminal has authorized the card: the app says the payment failed, not just closes its wait dialog. */
	@Test
	public void cardPaymentWhoseMerchantPageFailsSaysSo() throws Exception {
		app.start();
		app.awaitScreen(AuthActivity.class);
		app.act("intent CardPaymentActivity webId=CMD-2041 payment=PaymentApi$PaymentInfo{\"token\":\"TPE-7F3A21\",\"key\":\"b51e09c4\"}"
				+ " amount=Money2{\"amount\":42.5,\"currency\":\"EUR\"} finalizePaymentUrl={server}/paiement/absent.html isTest=false");
		app.awaitScreen(CardPaymentActivity.class);
		app.awaitText("  S_7F1105A7\n");
		app.act("type input_ET 4970 1012 3456 7893");
		app.act("type input_ET#2 123");
		app.act("select 11/30");
		String screen = tap("s_7f1105a7", "[dialog]\n  s_7f1106f9");
		assertTrue(screen, screen.contains("[dialog]\n  s_7f1106f9"));
		assertEquals("authorized", app.server().data().getAsJsonObject("card_terminal").getAsJsonObject("payments").getAsJsonObject("TPE-7F3A21").get("state").getAsString());
	}

	/** Job 43: a money-pot caller asks for contacts (at most 2, Alice already in): a landline shows the app's message, Bruno is
	 *  handed back; then it hands a participant to edit: a landline shows the app's message, a mobile number is saved. */
	@Test
	public void participantsPickedFromTheContactsAndEdited() throws Exception {
		app.start();
		for (String contact : new String[] {"Alice +33612345678", "Bruno +33698765432", "Claire +33145678901"}) app.act("contact " + contact);
		app.act("permission grant READ_CONTACTS");
		String args = " SingleFragmentActivity.FRAGMENT_BUNDLE/";
		app.act("intent RemoveParticipantFragment" + args + "EXTRA_MAXIMUM_CONTACTS_SELECTABLE=int:2" + args + "EXTRA_ALREADY_SELECTED_CONTACT_LIST=contacts:Alice");
		String screen = tap("Claire", "Invalid phone number: +33 1 45 67 89 01");
		assertTrue(screen, screen.contains("Bruno") && !screen.contains("Alice") && screen.contains("Invalid phone number: +33 1 45 67 89 01"));
		tap("Button ok");
		tap("Bruno");
		tap("Add contacts button");
		app.await(() -> app.callerResult != null);
		assertEquals(java.util.List.of("Alice", "Bruno"), ((java.util.List<?>) app.callerResult.getSerializableExtra("EXTRA_SELECTED_CONTACT_LIST"))
				.stream().map(contact -> ((ContactSelection) contact).getName()).collect(java.util.stream.Collectors.toList()));
		app.act("intent AddParticipantFragment EXTRA_TITLE=Participant" + args + "EXTRA_PARTICIPANT_DATA=contact:Alice");
		app.act("type lisa_form_item_input#2 +33145678901");
		screen = tap("Save edition", "+33 1 45 67 89 01 is not a mobile number");
		assertTrue(screen, screen.contains("+33 1 45 67 89 01 is not a mobile number"));
		tap("Ok");
		app.act("type lisa_form_item_input Alice Martin");
		app.act("type lisa_form_item_input#2 +33 6 98 76 54 32");
		android.content.Intent picked = app.callerResult;
		tap("Save edition");
		app.await(() -> app.callerResult != picked);
		assertEquals("EXTRA_MODIFIED_PARTICIPANT", app.callerResult.getAction());
		ContactSelection saved = (ContactSelection) app.callerResult.getSerializableExtra("EXTRA_MODIFIED_PARTICIPANT");
		assertEquals("Alice Martin +33 6 98 76 54 32", saved.getName() + " " + saved.getSelectedNumber().format(PhoneNumber.INTERNATIONAL_FORMATTER));
	}

	/** Job 43: a money-pot caller asks for at most 1 contact with Alice and Bruno already in: a tap on another mobile contact shows the app's limit message. */
	@Test
	public void contactPickedPastTheLimitShowsTheLimitMessage() throws Exception {
		app.start();
		for (String contact : new String[] {"Alice +33612345678", "Bruno +33698765432", "Diane +33611223344"}) app.act("contact " + contact);
		app.act("permission grant READ_CONTACTS");
		String args = " SingleFragmentActivity.FRAGMENT_BUNDLE/";
		app.act("intent RemoveParticipantFragment" + args + "EXTRA_MAXIMUM_CONTACTS_SELECTABLE=int:1" + args + "EXTRA_ALREADY_SELECTED_CONTACT_LIST=contacts:Alice,Bruno");
		String screen = tap("Diane", "[dialog]\n  Max number contact exceeded");
		assertTrue(screen, screen.contains("[dialog]\n  Max number contact exceeded"));
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
