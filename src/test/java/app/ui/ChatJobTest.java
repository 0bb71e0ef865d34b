package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 26 (the chat with the virtual assistant, after its terms) from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatJobTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		app.newProcess();
	}

	@After
	public void stop() {
		app.stopServer();
	}

	/** The toolbar's chat button, the terms accepted (the consent recorded), then a message and the answer the server computes from it. */
	@Test
	public void toolbarChatAcceptTermsSendAMessage() throws Exception {
		// 10000006's menu has the feature IRCC: the screens' toolbars get the chat button
		app.logIn("10000006", "secret6");
		app.act("tap Accounts");
		// the toolbars of Home and of the accounts both have the chat button
		app.awaitScreen(AccountTabsActivity.class);
		app.act("tap ircc_entry");
		app.act("tap Ircc advisor ask txt our Ircc assistant name");
		app.awaitScreen(TermsActivity.class);
		assertEquals(app.opened.toString(), TermsActivity.class, app.current().getClass());
		app.act("tap Button validate");
		app.awaitScreen(ConsentActivity.class);
		app.awaitText("Hello, I am your virtual assistant.");
		assertEquals(ConsentActivity.class, app.current().getClass());
		assertTrue(chat().getAsJsonObject("consents").getAsJsonObject("10000006").get("hasAccepted").getAsBoolean());
		assertTrue(app.screen(), app.screen().contains("Hello, I am your virtual assistant."));
		JsonObject conversation = chat().getAsJsonObject("chats").getAsJsonObject("C1");
		// an empty message is not sent (the send button: its icon)
		assertTrue(((android.widget.ImageButton) app.find("button_send_message", android.widget.ImageButton.class)).getDrawable() != null);
		app.act("tap button_send_message");
		// nothing may be sent: no sign to await, so a fixed rest
		app.settle(2000);
		assertEquals(1, conversation.getAsJsonArray("messages").size());
		app.act("type ircc_message_input My card was stolen");
		app.act("tap button_send_message");
		app.awaitText("Block your card now from Cards, then order a new one: it arrives in 5 days.");
		String screen = app.screen();
		assertTrue(screen, screen.contains("  My card was stolen\n  Block your card now from Cards, then order a new one: it arrives in 5 days.\n"));
		assertEquals("My card was stolen", conversation.getAsJsonArray("messages").get(1).getAsJsonObject().get("text").getAsString());
		// the accepted terms again, by the chat's native link: the read-only terms screen
		app.act("link ircc_consult_terms://");
		app.awaitScreen(TermsReadOnlyActivity.class);
		assertEquals(app.opened.toString(), TermsReadOnlyActivity.class, app.current().getClass());
	}

	private JsonObject chat() {
		return app.server().data().getAsJsonObject("chat");
	}
}
