package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Login security (jobs 4-8, 52, 57) from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginSecurityJobTest {

	private final AppDriver app = new AppDriver();

	private void logIn(String login, String password) throws Exception {
		app.act("type lisa_form_item_input " + login);
		app.act("type lisa_form_item_input#2 " + password);
		app.act("send lisa_form_item_input#2");
		app.settle(3000);
	}

	private JsonObject user(String login) {
		for (JsonElement u : app.server().data().getAsJsonArray("users"))
			if (u.getAsJsonObject().get("login").getAsString().equals(login)) return u.getAsJsonObject();
		throw new AssertionError(login);
	}

	/** Job 7: an expired password opens the mandatory change; mismatched new ones are refused; the change reaches Home. */
	@Test
	public void expiredPasswordIsChangedBeforeHome() throws Exception {
		app.start();
		app.settle(2000);
		logIn("10000003", "secret3");
		assertEquals(app.opened.toString(), LoginActivity.class, app.current().getClass());
		app.act("type lisa_form_item_input secret3");
		app.act("type lisa_form_item_input#2 Newpass33");
		app.act("type lisa_form_item_input#3 Newpass34");
		app.act("tap lisa_button");
		assertTrue(app.screen(), app.screen().contains("[dialog]\n  Les deux nouveaux mots de passe sont différents."));
		assertEquals("secret3", user("10000003").get("password").getAsString());
		app.act("type lisa_form_item_input#3 Newpass33");
		app.act("tap lisa_button");
		app.settle(3000);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
		assertEquals("Newpass33", user("10000003").get("password").getAsString());
		assertFalse(app.server().data().getAsJsonObject("login_security").getAsJsonObject("10000003").has("password_expired"));
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
