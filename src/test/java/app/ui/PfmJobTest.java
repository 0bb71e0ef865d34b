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

	/** Logs in, then opens the Accounts tab's link (account://) and its Spendings tab. */
	private void openSpendings() throws Exception {
		app.start();
		// the splash goes on to the login screen (slower in the first test of a run)
		for (int i = 0; i < 30 && !(app.current() instanceof AuthActivity); i++) app.settle(1000);
		app.settle(1000);
		app.act("type lisa_form_item_input 10000001");
		app.act("type lisa_form_item_input#2 secret1");
		app.act("send lisa_form_item_input#2");
		app.settle(3000);
		app.act("link account://");
		app.settle(2000);
		app.act("tap Account operations tab debit header title");
		app.settle(2000);
	}

	/** Job 18: the Spendings tab offers the budget; "Activer" turns it on at the server and the opt-in leaves. */
	@Test
	public void spendingsTabTurnsTheBudgetOn() throws Exception {
		openSpendings();
		assertEquals(AccountTabsActivity.class, app.current().getClass());
		assertEquals("first_connection", pfmUser().get("state").getAsString());
		assertTrue(app.screen(), app.screen().contains("ACTIVER"));
		app.act("tap Activer");
		app.settle(3000);
		assertEquals("pfm_enabled", pfmUser().get("state").getAsString());
		assertFalse(app.screen(), app.screen().contains("ACTIVER"));
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
