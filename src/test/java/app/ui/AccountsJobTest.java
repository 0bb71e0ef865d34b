package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 13, 14, 15, 16, 17 and 37 (accounts, an account's operations, a loan, an operation's detail,
 * the balance chart, deferred-debit cards) from the app's start,
 * against the replacement server: login, then a tap on Home's "Accounts" tab (the server menu's
 * account:// entry); the loan from the Menu tab's "Prêt immobilier" entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsJobTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		app.newProcess();
	}

	private void openAccounts() throws Exception {
		app.logIn("10000001", "secret1");
		app.act("tap Accounts");
		app.awaitScreen(AccountTabsActivity.class);
		assertEquals(app.opened.toString(), AccountTabsActivity.class, app.current().getClass());
	}

	private void assertShows(String text) {
		assertTrue(app.screen(), app.screen().contains(text));
	}

	/** The text is drawn whole on one line: its view as wide as the text. */
	private void assertDrawn(String text) {
		android.widget.TextView view = (android.widget.TextView) app.find(text, android.widget.TextView.class);
		assertTrue(text + ": " + view.getWidth(), view.getWidth() >= (int) view.getPaint().measureText(view.getText().toString()));
	}

	/**
	 * Job 13: each account with the balance the server computed, and the current account's card months;
	 * the card tab (CREDIT_CARDS feature, the server page of res c_more_details_link) lists the cards.
	 */
	@Test
	public void accountsTabListsAccountsWithBalancesAndCardMonths() throws Exception {
		openAccounts();
		// the accounts and the card months (ENCCPT2) come from the server
		app.awaitText("LIVRET A\n  5\u202f212,50 €");
		app.awaitText("Cartes à débit différé 11/2026\n  -156,00 €");
		// opening 1500 + 2100 - 750 - 84.35, and the pending -23.90
		assertShows("COMPTE CHEQUES\n  2\u202f741,75 €");
		// the month's card operations: -42.80 - 61.15 - 19.00 (VISA) - 35.60 (MASTERCARD)
		assertShows("Cartes à débit différé 12/2026\n  -158,55 €");
		assertShows("Cartes à débit différé 11/2026\n  -156,00 €");
		assertShows("LIVRET A\n  5\u202f212,50 €");
		app.act("tap Tab cards title");
		app.awaitText("MME ANNE MARTIN");
		assertShows("VISA 4970 XXXX XXXX 1234\n  M JEAN MARTIN\n  MASTERCARD 5130 XXXX XXXX 5678\n  MME ANNE MARTIN");
	}

	/** Job 13, a user with no account (10000041): the accounts tab shows the empty state's text. */
	@Test
	public void accountsTabOfAUserWithNoAccountShowsTheEmptyText() throws Exception {
		PreferenceStore.Companion.setValue("SAVED_USERS", null); // no user saved by an earlier test
		app.logIn("10000041", "secret41");
		app.act("tap Accounts");
		app.awaitScreen(AccountTabsActivity.class);
		app.awaitText("  Error data\n");
		assertEquals(app.opened.toString(), AccountTabsActivity.class, app.current().getClass());
		assertShows("  Error data\n");
		PreferenceStore.Companion.setValue("SAVED_USERS", null); // the next test's user logs in with both fields
	}

	/**
	 * Job 14: the current account opens its operations, a page of two (LSTMVT2) and the next one as
	 * the list reaches its end (recoveryKey), grouped by date with signed amounts, then its
	 * characteristics tab (CAREP); the savings account opens its operations.
	 */
	@Test
	public void accountShowsPagedOperationsByDateAndItsCharacteristics() throws Exception {
		openAccounts();
		app.act("tap COMPTE CHEQUES");
		app.awaitScreen(AccountDetailActivity2.class);
		// the pending operations and the booked ones come from the server
		app.awaitText("CB LIBRAIRIE");
		app.awaitText("CB SUPERMARCHE");
		assertEquals(AccountDetailActivity2.class, app.current().getClass());
		// the pending operation first (pending_transactions.html) under their sum (the balance less the
		// booked balance), then the booked ones under the booked balance
		assertShows("2\u202f741,75 €\n  Operations pending and changes\n  -23,90 €\n"
				+ "  mardi 15 décembre 2026\n  -23,90 €\n  CB LIBRAIRIE\n  Operations\n  2\u202f765,65 €\n"
				+ "  mardi 8 décembre 2026\n  -84,35 €\n  CB SUPERMARCHE\n");
		// the list's end comes into view as the user swipes up: the next page loads
		app.act("scroll CB SUPERMARCHE");
		app.act("scroll PRLV LOYER");
		assertShows("  jeudi 3 décembre 2026\n  -750,00 €\n  PRLV LOYER\n"
				+ "  mardi 1 décembre 2026\n  2\u202f100,00 €\n  VIR SALAIRE\n");
		app.act("tap Caractéristiques");
		app.awaitText("+2765,65 EUR");
		assertShows("IBAN\n  FR7600000000010000000100112");
		assertShows("Solde\n  +2765,65 EUR");
		assertDrawn("Intitulé");
		assertDrawn("+2765,65 EUR");
		app.act("back");
		app.act("tap LIVRET A");
		app.awaitScreen(AccountRouterActivity.class);
		app.awaitText("INTERETS");
		assertEquals(AccountRouterActivity.class, app.current().getClass());
		assertShows("lundi 30 novembre 2026\n  12,50 €\n  INTERETS");
	}

	/** Job 37: a month's deferred-debit cards (ENCCPT2) with their sums; a card opens its statement (ENCCRT2). */
	@Test
	public void cardMonthListsCardsAndACardOpensItsStatement() throws Exception {
		openAccounts();
		app.act("tap Cartes à débit différé 12/2026");
		app.awaitScreen(CardsActivity.class);
		app.awaitText("  -122,95 €");
		app.awaitText("  -35,60 €");
		assertEquals(CardsActivity.class, app.current().getClass());
		assertShows("VISA\n  4970 XXXX XXXX 1234\n  M JEAN MARTIN\n  -122,95 €");
		assertShows("MASTERCARD\n  5130 XXXX XXXX 5678\n  MME ANNE MARTIN\n  -35,60 €");
		app.act("tap VISA");
		app.awaitScreen(CardStatementActivity.class);
		app.awaitText("CB RESTAURANT LE PORT");
		assertEquals(CardStatementActivity.class, app.current().getClass());
		// newest first; merchant, then city
		assertShows("samedi 12 décembre 2026\n  -19,00 €\n  CB CINEMA\nMARSEILLE\n  mercredi 9 décembre 2026");
		assertShows("-42,80 €\n  CB RESTAURANT LE PORT");
	}

	/**
	 * Job 15: the server menu's loan entry (loan_details://, webId W100003) looks the account up; a
	 * loan (app code 5) opens AccountDetailActivity with DETPRE's figures, status and instalments. From the
	 * accounts list, a credit (app codes 5 and 7) opens the server's page of res path_webid. The Menu's credit
	 * entry, given an account the user does not hold (10000002's), shows the loading screen's error and its retry.
	 */
	@Test
	public void loanEntryShowsTheLoanFiguresAndInstalments() throws Exception {
		app.start();
		for (com.google.gson.JsonElement entry : app.server().data().getAsJsonArray("menu"))
			if (entry.getAsJsonObject().has("title") && entry.getAsJsonObject().get("title").getAsString().equals("Crédit renouvelable"))
				entry.getAsJsonObject().getAsJsonObject("link").getAsJsonObject("parameters").addProperty("webId", "W200001");
		app.typeLogin("10000001", "secret1");
		app.act("tap Accounts");
		app.act("scroll LIVRET A");
		app.act("tap CREDIT RENOUVELABLE");
		app.awaitScreen(SpidLayoutActivity.class);
		app.awaitText("5,90 %");
		assertEquals(app.opened.toString(), SpidLayoutActivity.class, app.current().getClass());
		// the balance: 1200 owed at the start, 300 drawn, 90 repaid
		assertShows("Montant\n  +3000,00 EUR\n  Capital restant dû\n  +1410,00 EUR\n  Taux\n  5,90 %");
		app.act("back");
		app.act("back");
		app.act("tap Menu");
		app.act("tap Prêt immobilier");
		app.awaitScreen(AccountDetailActivity.class);
		// the loan's figures and status (DETPRE), then its operations
		app.awaitText("Loan type status full");
		app.awaitText("ECHEANCE PRET");
		assertEquals(app.opened.toString(), AccountDetailActivity.class, app.current().getClass());
		// 150000 borrowed, 543.65 + 544.62 + 545.60 repaid: the loan account's balance
		assertShows("150\u202f000,00 €\n  Loan Details7\n  148\u202f366,13 €");
		assertShows("+2,15 %");
		// 240 instalments, 3 paid; the next one
		assertShows("237\n  Loan prochaxuota date 05/01/2027\n  812,40 €");
		assertDrawn("237");
		assertDrawn("812,40 €");
		assertShows("samedi 5 décembre 2026\n  545,60 €\n  ECHEANCE PRET");
		// the loan's status (statut A): paid out in full
		assertShows("Loan type status full");
		app.act("back");
		app.act("scroll Prêt immobilier");
		app.act("tap Crédit renouvelable");
		app.awaitScreen(AccountDetailLauncher.class);
		app.awaitText("ERROR RELOAD BT");
		assertEquals(app.opened.toString(), AccountDetailLauncher.class, app.current().getClass());
		assertShows("Echec lors de la connexion avec le serveur. Veuillez réessayer ultérieurement.\n  ERROR RELOAD BT\n");
	}

	/**
	 * Job 17: the operations header's graph button opens the chart with the account and its operations;
	 * its list button (the drawn chart's bottom right) opens the operations of the day under the cursor.
	 */
	@Test
	public void graphButtonOpensTheChartOfTheOperations() throws Exception {
		openAccounts();
		app.act("tap COMPTE CHEQUES");
		// the chart gets the operations loaded: the pending one and the first page
		app.awaitText("CB LIBRAIRIE");
		app.awaitText("CB SUPERMARCHE");
		app.act("tap graph_icon");
		assertEquals(AccountChartActivity.class, app.current().getClass());
		java.util.List<?> operations = (java.util.List<?>) app.current().getIntent().getSerializableExtra("EXTRA_OPERATIONS");
		// the pending one and the pages the list has loaded (a page of 2; the next comes once the list's end shows)
		assertTrue(String.valueOf(operations.size()), operations.size() >= 3);
		assertEquals("COMPTE CHEQUES", ((Account) app.current().getIntent().getSerializableExtra("EXTRA_ACCOUNT")).name);
		// the cursor's panel (between the chart's 80-pixel margins, under the chart): the cursor's day (the first day
		// loaded, December 1) shows its sum, +2,100.00 in the positive colour, beside its count, inside the panel
		android.view.View chart = app.current().getWindow().getDecorView();
		android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		chart.draw(new android.graphics.Canvas(drawn));
		int amount = 0;
		for (int x = 80; x < chart.getWidth() - 80; x++)
			for (int y = chart.getHeight() * 2 / 3; y < chart.getHeight(); y++)
				if (drawn.getPixel(x, y) == androidx.core.content.ContextCompat.getColor(app.current(), com.cic_prod.bad.R.color.charts_positive)) amount++;
		assertTrue("no amount in the panel", amount > 0);
		app.act("touch 300 440");
		assertEquals(AccountOperationsRoute.class, app.current().getClass());
		assertShows("mardi 1 décembre 2026\n  2\u202f100,00 €\n  VIR SALAIRE");
	}

	/**
	 * From the account's list, an operation the server marks as grouping small card payments (LSTMVT2
	 * detail type PM) opens the server's page of those payments (client/CRP8_GESTPMONT.aspx).
	 */
	@Test
	public void groupedPaymentsOperationOpensItsDetailPage() throws Exception {
		openAccounts();
		app.act("tap COMPTE CHEQUES");
		app.act("tap CB SUPERMARCHE");
		app.awaitScreen(SpidLayoutActivity.class);
		app.awaitText("-84,35 EUR");
		assertEquals(app.opened.toString(), SpidLayoutActivity.class, app.current().getClass());
		assertShows("06/12/2026 CB SUPERMARCHE CASINO\n  -52,10 EUR\n  08/12/2026 CB SUPERMARCHE MARCHE U\n  -32,25 EUR\n"
				+ "  Total\n  -84,35 EUR\n  Paiements regroupés");
	}

	/**
	 * Job 16: an operation opens OperationDetailActivity with its label, date, amount, account and
	 * category: with the budget on, the Spendings tab's Logement, then Loyer lists its operations.
	 */
	@Test
	public void spendingsOperationOpensItsDetail() throws Exception {
		openAccounts();
		app.awaitText("Pfm all operations periods typeone month"); // the screen's PFM status first, as in PfmJobTest.openSpendingsTab
		app.act("tap Account operations tab debit header title");
		app.act("tap Activer");
		app.act("tap Logement");
		app.act("tap Loyer");
		app.act("tap PRLV LOYER");
		app.awaitScreen(OperationDetailActivity.class);
		assertEquals(app.opened.toString(), OperationDetailActivity.class, app.current().getClass());
		assertShows("Prlv Loyer\n  -750,00 €\n  Compte Cheques\n  00010000001001\n  03/12/26\n  Loyer\n");
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
