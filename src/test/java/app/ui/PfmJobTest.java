package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The budget (PFM) jobs from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PfmJobTest {

	private final AppDriver app = new AppDriver();

	private JsonObject pfmUser() {
		return app.server().data().getAsJsonObject("pfm").getAsJsonObject("users").getAsJsonObject("10000001");
	}

	@Before
	public void newProcess() {
		app.newProcess();
		SmallKeyedCache.INSTANCE.getCache().getLruCache().evictAll();
		// as on a fresh install: no user saved by an earlier test's login (one test logs in as 10000030)
		PreferenceStore.Companion.setValue("SAVED_USERS", null);
	}

	private void logIn() throws Exception {
		app.logIn("10000001", "secret1");
	}

	/**
	 * Home's Accounts tab, then its Spendings tab once the tabs screen's own PFM status has come (its period filter
	 * shows): the Spendings tab's is read from the same init stream, and a tab tapped while the screen's is on its way
	 * can see its own ended unanswered (StreamCache).
	 */
	private void openSpendingsTab() throws Exception {
		app.act("tap Accounts");
		app.awaitText("Pfm all operations periods typeone month");
		app.act("tap Account operations tab debit header title");
	}

	/** The Spendings tab's opt-in: "Activer" turns the budget on at the server. */
	private void turnBudgetOn() throws Exception {
		openSpendingsTab();
		assertEquals("first_connection", pfmUser().get("state").getAsString());
		app.awaitText("ACTIVER");
		assertTrue(app.screen(), app.screen().contains("ACTIVER"));
		app.act("tap Activer");
		app.await(() -> "pfm_enabled".equals(pfmUser().get("state").getAsString()));
		assertEquals("pfm_enabled", pfmUser().get("state").getAsString());
	}

	/**
	 * Job 18: once the budget is on, the Spendings tab shows the month's spendings per category with
	 * their share (computed from the operations); a category opens its sub-categories, a
	 * sub-category its operations; a custom period's start after its end shows the app's message, a
	 * period with no spending its empty stats.
	 */
	@Test
	public void spendingsTabShowsCategoriesThenSubCategoriesThenOperations() throws Exception {
		logIn();
		turnBudgetOn();
		app.awaitText("Logement\n  -750,00 €  90 %\n  Dépenses à catégoriser\n  -84,35 €  10 %\n");
		String screen = app.screen();
		assertFalse(screen, screen.contains("ACTIVER"));
		assertTrue(screen, screen.contains("Logement\n  -750,00 €  90 %\n  Dépenses à catégoriser\n  -84,35 €  10 %\n"));
		// one period filter (the tabs activity's), each label on one line
		List<android.view.View> shown = new java.util.ArrayList<>();
		AppDriver.collect(app.current().getWindow().getDecorView(), shown);
		assertEquals(1, shown.stream().filter(v -> v.getId() == com.cic_prod.bad.R.id.period_filter_tabs_layout).count());
		assertEquals(1, ((android.widget.TextView) app.find("Pfm all operations periods custom period", android.widget.TextView.class)).getLineCount());
		app.act("tap Logement");
		app.awaitScreen(PfmCategoryStatsActivity.class);
		assertEquals(PfmCategoryStatsActivity.class, app.current().getClass());
		app.awaitText("Loyer\n  -750,00 €  100 %\n");
		assertTrue(app.screen(), app.screen().contains("Loyer\n  -750,00 €  100 %\n"));
		// the list below the period filter (in the activity's fragment holder, not over the filter); a fixed period shows no date fields
		assertTrue(((androidx.fragment.app.FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(com.cic_prod.bad.R.id.fragment_holder) instanceof PfmCategoryStatsFragment);
		assertEquals(List.of(), ScreenChecks.faults(app.current()));
		assertFalse(app.screen(), app.screen().contains("  De\n"));
		app.act("tap Loyer");
		app.awaitScreen(PfmCategoryActivity.class);
		assertEquals(PfmCategoryActivity.class, app.current().getClass());
		app.awaitText("PRLV LOYER");
		assertTrue(app.screen(), app.screen().contains("PRLV LOYER"));
		// back on the sub-categories, a custom period starting after its end: the app's message
		app.act("back");
		app.awaitScreen(PfmCategoryStatsActivity.class);
		app.act("tap Pfm all operations periods custom period");
		app.awaitText("  De\n");
		assertTrue(app.screen(), app.screen().contains("  De\n"));
		app.act("tap De");
		app.act("date 2099-01-01");
		assertEquals("La date de début doit être antérieure ou égale à la date de fin.", ShadowToast.getTextOfLatestToast());
		// a period with no spending: its stats screen, the total 0 in the server's currency
		app.act("tap De");
		app.act("date 2020-01-01");
		app.act("tap À");
		app.act("date 2020-01-31");
		app.act("tap TEXT FILTER CONFIRM DATE");
		app.awaitText(" 01/01/2020 31/01/2020\n  0,00 €\n");
		assertTrue(app.screen(), app.screen().contains(" 01/01/2020 31/01/2020\n  0,00 €\n"));
	}

	/** Job 18: a confirmed custom period's search button searches its dates again; its stats stay on the screen. */
	@Test
	public void customPeriodSearchKeepsItsDates() throws Exception {
		logIn();
		turnBudgetOn();
		app.act("tap Logement");
		app.awaitScreen(PfmCategoryStatsActivity.class);
		app.act("tap Pfm all operations periods custom period");
		app.act("tap De");
		app.act("date 2020-01-01");
		app.act("tap À");
		app.act("date 2020-01-31");
		app.act("tap TEXT FILTER CONFIRM DATE");
		app.awaitText(" 01/01/2020 31/01/2020\n  0,00 €\n");
		app.act("tap Search");
		app.act("wait");
		assertTrue(app.screen(), app.screen().contains(" 01/01/2020 31/01/2020\n  0,00 €\n"));
	}

	/**
	 * Job 19: with the budget on, the Menu tab's "Budget" entry opens the "to categorise" and "to
	 * check" tabs (the server's counters choose them), each with its count and its operations; an
	 * operation's detail screen's category picker categorises it at the server: it leaves the list,
	 * and the statistics count it under its new category.
	 */
	@Test
	public void budgetMenuEntryShowsOperationsToCategoriseAndCategorisesOne() throws Exception {
		logIn();
		turnBudgetOn();
		app.act("tap Menu");
		app.act("tap Budget");
		app.awaitScreen(PfmFilterTabsActivity.class);
		assertEquals(PfmFilterTabsActivity.class, app.current().getClass());
		app.awaitText("  7 opérations\n");
		String screen = app.screen();
		assertTrue(screen, screen.contains("À\u00a0CATÉGORISER\n  À\u00a0POINTER\n  6 opérations\n"));
		assertTrue(screen, screen.contains("  7 opérations\n"));
		assertTrue(screen, screen.contains("-84,35 €\n  CB SUPERMARCHE\n  À catégoriser\n"));
		// the lists alone: no search field above them
		List<android.view.View> views = new java.util.ArrayList<>();
		AppDriver.collect(app.current().getWindow().getDecorView(), views);
		assertTrue(views.stream().noneMatch(v -> v instanceof android.widget.EditText));
		app.act("tap CB SUPERMARCHE");
		app.awaitScreen(OperationDetailActivity.class);
		assertEquals(OperationDetailActivity.class, app.current().getClass());
		app.act("tap À catégoriser");
		app.awaitScreen(CategoryPickerActivity.class);
		assertEquals(CategoryPickerActivity.class, app.current().getClass());
		app.act("tap Alimentation");
		app.act("tap Supermarché");
		app.awaitScreen(OperationDetailActivity.class);
		assertEquals(OperationDetailActivity.class, app.current().getClass());
		// the data's 8 December, moved to the current month by the server
		String shown = String.format("08/%1$tm/%1$ty", java.time.LocalDate.now());
		app.awaitText(shown + "\n  Supermarché\n");
		assertTrue(app.screen(), app.screen().contains(shown + "\n  Supermarché\n"));
		JsonObject stored = app.server().data().getAsJsonObject("pfm").getAsJsonObject("transactions").getAsJsonObject("T3");
		// the screen shows the category at once; the server has it once the app's PATCH reaches it
		app.await(() -> "D_AL_1".equals(stored.get("categoryId").getAsString()));
		assertEquals("D_AL_1", stored.get("categoryId").getAsString());
		// back on the tabs, the operation has left the "to categorise" list (it stays to check)
		app.act("back");
		app.awaitScreen(PfmFilterTabsActivity.class);
		app.awaitText("  5 opérations\n");
		app.awaitText("CB SUPERMARCHE\n  Supermarché\n");
		screen = app.screen();
		String toCategorise = screen.substring(screen.indexOf("À\u00a0POINTER"), screen.indexOf("7 opérations"));
		assertTrue(screen, toCategorise.contains("5 opérations\n") && !toCategorise.contains("CB SUPERMARCHE"));
		// the "to check" list shows its new category
		assertTrue(screen, screen.substring(screen.indexOf("7 opérations")).contains("CB SUPERMARCHE\n  Supermarché\n"));
		// and the Spendings tab counts it under its new category
		app.act("back");
		openSpendingsTab();
		app.awaitText("Alimentation\n  -84,35 €  10 %\n");
		assertTrue(app.screen(), app.screen().contains("Alimentation\n  -84,35 €  10 %\n"));
	}

	/**
	 * Job 21: with the budget on, Menu -> Profile -> the budget entry shows the settings; the
	 * selected accounts' check box and the checking switch are kept by the server.
	 */
	@Test
	public void profileBudgetEntryShowsSettingsAndKeepsTheirChanges() throws Exception {
		openBudgetSettings();
		app.awaitText("Gestion de budget\n  Pointage des opérations\n  Comptes sélectionnés\n  Gestion des règles\n");
		assertTrue(app.screen(), app.screen().contains(
				"Gestion de budget\n  Pointage des opérations\n  Comptes sélectionnés\n  Gestion des règles\n"));
		// the settings below their title
		assertEquals(List.of(), ScreenChecks.faults(app.current()));
		// the budget is on: its switch shows it
		android.view.View budget = (android.view.View) app.find("Gestion de budget", android.widget.TextView.class).getParent();
		android.widget.CompoundButton budgetOn = budget.findViewById(com.cic_prod.bad.R.id.check);
		assertTrue(budgetOn.isChecked());
		// a tap on it asks before turning the budget off: "Annuler" keeps it on
		app.act("tap Gestion de budget");
		app.awaitText("désactiver la gestion de budget");
		assertTrue(app.screen(), app.screen().contains("désactiver la gestion de budget"));
		app.act("tap Annuler");
		// nothing to await: the checks are that nothing happens (the budget stays on), so the app is given time to do it
		app.settle(2000);
		assertEquals("pfm_enabled", pfmUser().get("state").getAsString());
		assertTrue(budgetOn.isChecked());
		app.act("tap Comptes sélectionnés");
		app.awaitScreen(SelectedAccountsFragment.class);
		assertEquals(SelectedAccountsFragment.class, app.current().getClass());
		app.awaitText("Compte Cheques");
		app.awaitText("Livret A");
		assertTrue(app.screen(), app.screen().contains("Compte Cheques") && app.screen().contains("Livret A"));
		assertEquals(0, pfmUser().getAsJsonArray("unselected_accounts").size());
		app.act("tap Livret A");
		app.await(() -> pfmUser().getAsJsonArray("unselected_accounts").size() == 1);
		assertEquals(1, pfmUser().getAsJsonArray("unselected_accounts").size());
		app.act("back");
		app.act("tap Pointage des opérations");
		app.await(() -> !pfmUser().getAsJsonObject("settings").get("isCheckingActivated").getAsBoolean());
		assertFalse(pfmUser().getAsJsonObject("settings").get("isCheckingActivated").getAsBoolean());
	}

	/** Job 13's accounts tab with the budget in maintenance (user 10000030's PFMINIT): its card above the accounts. */
	@Test
	public void accountsTabShowsTheBudgetMaintenanceCard() throws Exception {
		app.logIn("10000030", "secret30");
		app.act("tap Accounts");
		app.awaitText("Budget en maintenance jusqu'à 18h\n");
		app.awaitText("COMPTE CHEQUES");
		String screen = app.screen();
		assertTrue(screen, screen.contains("Budget en maintenance jusqu'à 18h\n") && screen.indexOf("maintenance") < screen.indexOf("COMPTE CHEQUES"));
	}

	/**
	 * Job 13's accounts tab with the budget on: an account out of the budget asks first (the budget
	 * dialog); "Annuler" leaves it out, "Ajouter" puts it in at the server (PFMAccountsManager) and opens it.
	 */
	@Test
	public void accountOutOfTheBudgetAsksToJoinItFirst() throws Exception {
		logIn();
		turnBudgetOn();
		pfmUser().getAsJsonArray("unselected_accounts").add("W100002");
		app.act("back");
		app.act("tap Accounts");
		app.awaitScreen(AccountTabsActivity.class);
		app.act("tap LIVRET A");
		app.awaitText("Ajouter ce compte à votre budget ?");
		assertTrue(app.screen(), app.screen().contains("[dialog]\n  Gestion de budget\n  Ajouter ce compte à votre budget ?\n  AJOUTER\n  ANNULER\n"));
		app.act("tap Annuler");
		assertEquals(AccountTabsActivity.class, app.current().getClass());
		assertEquals(1, pfmUser().getAsJsonArray("unselected_accounts").size());
		app.act("tap LIVRET A");
		app.act("tap Ajouter");
		app.awaitScreen(AccountRouterActivity.class);
		assertEquals(AccountRouterActivity.class, app.current().getClass());
		assertEquals(0, pfmUser().getAsJsonArray("unselected_accounts").size());
	}

	/** Logged in, the budget turned on: Menu -> Profile -> the budget entry (the budget settings). */
	private void openBudgetSettings() throws Exception {
		logIn();
		turnBudgetOn();
		app.act("tap Menu");
		app.act("tap Profile");
		app.act("tap Pfm title");
	}

	/** The budget settings' "Gestion des règles": the rules with their counts. */
	private void openRules() throws Exception {
		openBudgetSettings();
		app.act("tap Gestion des règles");
		app.awaitScreen(PfmRuleHostActivity.class);
		assertEquals(PfmRuleHostActivity.class, app.current().getClass());
		app.awaitText("Loyer\n  Loyer\n  1 transaction\n");
		assertTrue(app.screen(), app.screen().contains("Loyer\n  Loyer\n  1 transaction\n"));
	}

	/** The rule's category row, the picker's Alimentation -> Supermarché, then the confirm action (to the confirmation screen). */
	private void pickSupermarketAndConfirm(String categoryRow) throws Exception {
		app.act("tap " + categoryRow);
		app.act("tap Alimentation");
		app.act("tap Supermarché");
		app.awaitScreen(RuleCategoryPickerActivity.class);
		app.act("tap Common generic validate");
	}

	/**
	 * Job 20: the rule list's add button opens the rule form; without an expression its confirm
	 * action stays disabled; with "CB SUPER" and Supermarché the confirmation shows the rule and the
	 * operations it would recategorise (preview-rule); the server saves it (recategorising the
	 * operations it matches), and the rule list opens again.
	 */
	@Test
	public void ruleIsCreatedFromTheRuleListNotWithoutExpression() throws Exception {
		openRules();
		app.act("tap Ph rule list empty text");
		app.awaitScreen(RuleCategoryPickerActivity.class);
		assertEquals(RuleCategoryPickerActivity.class, app.current().getClass());
		pickSupermarketAndConfirm("Sélectionner une catégorie");
		// nothing to await: the check is that the disabled confirm action does nothing, so the app is given time to do it
		app.settle(3000);
		assertFalse(app.find("Common generic validate", android.view.View.class).isEnabled());
		app.act("type lisa_form_item_input CB SUPER");
		app.act("tap Common generic validate");
		app.awaitText("CB SUPERMARCHE\n  À catégoriser\n  Supermarché\n");
		// the confirmation's impact preview: the operation the expression matches, from its category to the rule's
		assertTrue(app.screen(), app.screen().contains("CB SUPER\n  Supermarché\n  1 transaction\n"));
		assertTrue(app.screen(), app.screen().contains("CB SUPERMARCHE\n  À catégoriser\n  Supermarché\n"));
		assertEquals(1, pfmUser().getAsJsonArray("rules").size());
		app.act("tap Common generic validate");
		app.awaitScreen(PfmRuleHostActivity.class);
		assertEquals(PfmRuleHostActivity.class, app.current().getClass());
		JsonObject rule = pfmUser().getAsJsonArray("rules").get(1).getAsJsonObject();
		assertEquals("CB SUPER", rule.get("expression").getAsString());
		assertEquals("D_AL_1", rule.get("categoryId").getAsString());
		assertEquals("D_AL_1", app.server().data().getAsJsonObject("pfm").getAsJsonObject("transactions").getAsJsonObject("T3").get("categoryId").getAsString());
	}

	/** Job 20: a rule's row opens it for edition; a new expression and category are kept by the server (PUT rules/{id}), and the list opened again shows them. */
	@Test
	public void ruleIsEditedFromItsRow() throws Exception {
		openRules();
		app.act("tap Loyer");
		app.awaitText("LOYER\n  Loyer\n");
		assertTrue(app.screen(), app.screen().contains("LOYER\n  Loyer\n"));
		app.act("type lisa_form_item_input PRLV LOYER");
		pickSupermarketAndConfirm("Loyer");
		// the confirmation's impact preview
		app.awaitText("  1 transaction\n");
		// back from the confirmation, the form still holds the category picked
		app.act("back");
		app.awaitView("Delete"); // the form's own action (the confirmation shows the rule's expression and category too)
		assertTrue(app.screen(), app.screen().contains("PRLV LOYER\n  Supermarché\n"));
		app.act("tap Common generic validate");
		app.awaitText("  1 transaction\n");
		app.act("tap Common generic validate");
		app.awaitScreen(PfmRuleHostActivity.class);
		assertEquals(PfmRuleHostActivity.class, app.current().getClass());
		app.awaitText("Prlv Loyer\n  Supermarché\n  1 transaction\n");
		assertTrue(app.screen(), app.screen().contains("Prlv Loyer\n  Supermarché\n  1 transaction\n"));
		JsonObject rule = pfmUser().getAsJsonArray("rules").get(0).getAsJsonObject();
		assertEquals("PRLV LOYER", rule.get("expression").getAsString());
		assertEquals("D_AL_1", rule.get("categoryId").getAsString());
	}

	/** Job 20: the rule's delete action asks for confirmation; confirmed, the server drops the rule. */
	@Test
	public void ruleIsDeletedAfterConfirmation() throws Exception {
		openRules();
		app.act("tap Loyer");
		app.act("tap Delete");
		app.awaitText("[dialog]\n");
		assertTrue(app.screen(), app.screen().contains("[dialog]\n"));
		app.act("tap Bad country no");
		app.awaitScreen(PfmRuleHostActivity.class);
		assertEquals(PfmRuleHostActivity.class, app.current().getClass());
		assertEquals(0, pfmUser().getAsJsonArray("rules").size());
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
