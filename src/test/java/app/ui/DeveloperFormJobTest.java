package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 56's root-URL form, in a class of its own so that it runs in a JVM of its own (surefire forks one a class): run
 * after SettingsJobTest's other tests in one JVM, the form's disconnect left the root-URL setting unread (the request
 * went to the app's fixed host), which a new process does not show; not traced further.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeveloperFormJobTest {

	private final AppDriver app = new AppDriver();

	/** Job 56: the developer root-URL form (started from outside, here over a logged-in app): an empty password shows its own message; then it logs in at the typed root, keeps it as the root-URL setting and opens the typed page. */
	@Test
	public void developerFormLogsInAtTheTypedRootAndOpensTheTypedPage() throws Exception {
		app.logIn("10000001", "secret1");
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		app.act("intent IdentificationActivity");
		app.settle(1000);
		app.act("type input_ET {server}");
		app.act("type input_ET#2 spid/help.html");
		app.act("tap lisa_form_item_input");
		app.act("type input_ET#3 10000001");
		app.act("tap Login button label");
		String screen = app.screen();
		assertTrue(screen, screen.contains("[dialog]\n  Error empty credentials\n"));
		app.act("type input_ET#4 secret1");
		app.act("tap Login button label");
		app.settle(3000);
		assertEquals(app.opened + "\n" + app.screen(), SpidLayoutActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("Web help"));
		assertEquals(app.server().url(), AppSession2.getBaseUrl());
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
