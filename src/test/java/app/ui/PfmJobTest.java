package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The budget (PFM) jobs from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PfmJobTest {

	private final AppDriver app = new AppDriver();

	private JsonObject pfmUser() {
		return app.server().data().getAsJsonObject("pfm").getAsJsonObject("users").getAsJsonObject("10000001");
	}

	private void logIn() throws Exception {
		app.start();
		app.settle(2000);
		app.act("type lisa_form_item_input 10000001");
		app.act("type lisa_form_item_input#2 secret1");
		app.act("send lisa_form_item_input#2");
		app.settle(3000);
	}

	/** Home's Accounts tab, its Spendings tab's opt-in: "Activer" turns the budget on at the server. */
	private void turnBudgetOn() throws Exception {
		app.act("tap Accounts");
		app.settle(2000);
		app.act("tap Account operations tab debit header title");
		app.settle(2000);
		assertEquals("first_connection", pfmUser().get("state").getAsString());
		assertTrue(app.screen(), app.screen().contains("ACTIVER"));
		app.act("tap Activer");
		app.settle(6000);
		assertEquals("pfm_enabled", pfmUser().get("state").getAsString());
	}

	/**
	 * Job 18: once the budget is on, the Spendings tab shows the month's spendings per category with
	 * their share (computed from the operations); a category opens its sub-categories, a
	 * sub-category its operations.
	 */
	@Test
	public void spendingsTabShowsCategoriesThenSubCategoriesThenOperations() throws Exception {
		logIn();
		turnBudgetOn();
		String screen = app.screen();
		assertFalse(screen, screen.contains("ACTIVER"));
		assertTrue(screen, screen.contains("-750.00 €  90 %\n  Logement\n  -84.35 €  10 %\n  Dépenses à catégoriser\n"));
		app.act("tap Logement");
		app.settle(4000);
		assertEquals(PfmCategoryStatsActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("-750.00 €  100 %\n  Loyer\n"));
		app.act("tap Loyer");
		app.settle(4000);
		assertEquals(PfmCategoryActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("PRLV LOYER"));
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
