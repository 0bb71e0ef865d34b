package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 3 (log in) from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		app.newProcess();
	}

	private String lastLogin() {
		JsonObject user = app.server().data().getAsJsonArray("users").get(0).getAsJsonObject();
		return user.get("last_login").getAsString();
	}

	/** A wrong password shows the server's error and records nothing; the right one opens Home. */
	@Test
	public void passwordLoginOpensHomeOnlyWithTheRightPassword() throws Exception {
		app.start();
		app.awaitScreen(AuthActivity.class);
		assertEquals(AuthActivity.class, app.current().getClass());
		String before = lastLogin();
		app.typeLogin("10000001", "wrong");
		app.awaitText("Wrong user id or password");
		assertTrue(app.screen(), app.screen().contains("[dialog]\n  Erreur\n  Wrong user id or password"));
		assertFalse(app.opened.contains(HomeActivity.class));
		assertEquals(AuthActivity.class, app.current().getClass());
		assertEquals(before, lastLogin());
		app.act("tap OK");
		app.typeLogin("10000001", "secret1");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		assertFalse("the server records the login", before.equals(lastLogin()));
	}

	/** An id typed with a space logs in like the same id without it. */
	@Test
	public void passwordLoginAcceptsTheIdTypedWithASpace() throws Exception {
		app.start();
		app.awaitScreen(AuthActivity.class);
		app.typeLogin("1000 0001", "secret1");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
