package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bankserver.BankServer;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 12, 44, 49 and 50 (server-driven pages, forms with photo and bar-code fields, web views):
 * the app's own requests and parsers (SpidRequest -> SpidResponse, PrefixedWsRequest ->
 * TicketParser) against the replacement server, in a logged-in session.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesJobTest {

	private BankServer server;
	private final AppDriver app = new AppDriver();

	private void logIn() throws Exception {
		server = BankServer.start(Paths.get("stubs/server/bank-data.json"), 0);
		PreferenceStore.Companion.setValue("com.e_i.bad.OVERRIDE_ROOT_URL", server.url());
		AppSession2.reset();
		assertTrue(outcome(new UserRepository().ide("10000001", "secret1", UserAccount2.LoginType.DEFAULT,
				AuthMethod.PASSWORD, null, false, "10000001", null, null, true).getLink()) instanceof SuccessResponse);
	}

	private static StreamResult outcome(Observable<? extends StreamResult> stream) {
		return stream.filter(r -> !(r instanceof LoadingResult)).cast(StreamResult.class)
				.timeout(20, TimeUnit.SECONDS).blockingFirst();
	}

	private static SpidResponse page(LinkItem link) {
		return (SpidResponse) ((SuccessResponse) outcome(new SpidRequest(link).asObservable())).getResponse();
	}

	private static List<String> texts(SpidView view) {
		List<String> texts = new ArrayList<>();
		for (ContentItem item : view.getAllSectionsItems())
			for (SpidOutput output : item.getOutputs()) texts.add(output.getPosition() + "=" + output.getValue());
		return texts;
	}

	/**
	 * Jobs 44 and 49: the form's submit link, carrying the photo as a typed part (multipart) and
	 * the scanned bar code as a field, is answered with a detail page of what the server received
	 * (the file's name and size), and the server keeps the sending.
	 */
	@Test
	public void formWithPhotoAndBarcodeIsAnsweredWithWhatTheServerReceived() throws Exception {
		logIn();
		SpidView form = (SpidView) page(new LinkItem("spid/document.html", LinkItem.LinkType.RELATIVE)).getContent();
		assertEquals(SpidView.ViewType.FORM, form.getType());
		assertEquals(FieldSpec2.InputType.SCAN, form.getAllSectionsItems().get(1).getInputs().get(0).getType());
		assertEquals(FieldSpec2.InputType.BAR_CODE_SCANNER, form.getAllSectionsItems().get(2).getInputs().get(0).getType());

		LinkItem submit = form.getSubmitAction().getLink();
		byte[] photo = Files.readAllBytes(Paths.get("examples/document-photo.jpg"));
		HashMap<String, Object> values = new HashMap<>();
		values.put("subject", "Electricity bill");
		values.put("barcode", "3760123456789");
		submit.setParameters(values);
		List<AdditionalParameter> files = new ArrayList<>();
		files.add(new AdditionalParameter("photo", aer.aUx("image/jpeg"), photo, "scan-1.jpg"));
		submit.setAdditionalParameters(files);

		SpidView answer = (SpidView) page(submit).getContent();
		assertEquals(SpidView.ViewType.DETAIL, answer.getType());
		List<String> texts = texts(answer);
		assertTrue(texts.toString(), texts.contains("text=scan-1.jpg (" + photo.length + " bytes)"));
		assertTrue(texts.contains("text=3760123456789"));
		assertTrue(texts.contains("text=Electricity bill"));
		JsonObject kept = server.data().getAsJsonObject("pages").getAsJsonObject("_received")
				.getAsJsonArray("10000001").get(0).getAsJsonObject();
		assertEquals("3760123456789", kept.get("barcode").getAsString());
	}

	/** Job 50: the web-view ticket is issued for the session, and the page's address is built from it. */
	@Test
	public void ticketForTheWebPages() throws Exception {
		logIn();
		SuccessResponse answer = (SuccessResponse) outcome(UserRepository.Companion.identificationTicket().getLink());
		ServiceTicket ticket = ((ServiceTicketResponse) answer.getResponse()).objects;
		assertTrue(ticket.getTicketConsumerUrl().startsWith(server.url()));
		assertEquals("10000001", server.data().getAsJsonObject("pages").getAsJsonObject("_tickets")
				.get(ticket.getTicket()).getAsString());
		String url = TicketUrlBuilder.Companion.buildTicketUrl(ticket, null, "HOME_WEB", null);
		assertTrue(url, url.contains("ticket=" + ticket.getTicket()) && url.contains("redirect_link_identifier=HOME_WEB"));
	}

	/**
	 * Job 12 from the launcher: after login, Home's settings button opens the loading screen,
	 * which asks the server for the page and hands it on to SpidLayoutActivity, showing its title
	 * and rows (the list's items in the simple card layouts the list gives them); a row opens the
	 * next page, and the tabs page shows its tabs.
	 */
	@Test
	public void settingsButtonOpensTheServersPage() throws Exception {
		app.start();
		// a user saved by an earlier login of this class is offered with its password field only
		String password = "lisa_form_item_input#2";
		try {
			app.find(password, android.widget.EditText.class);
			app.act("type lisa_form_item_input 10000001");
		} catch (IllegalArgumentException savedUser) {
			password = "lisa_form_item_input";
		}
		app.act("type " + password + " secret1");
		app.act("send " + password);
		app.settle(3000);
		app.act("tap setting");
		app.settle(1000);
		assertTrue(app.opened.toString(), app.opened.contains(SpidLoadingActivity3.class));
		assertEquals(SpidLayoutActivity.class, app.current().getClass());
		String screen = app.screen();
		assertTrue(screen, screen.contains("\n  My details\n  M JEAN MARTIN\n  My contract\n  PAR\n") && screen.contains("\n  Settings\n"));
		// a row opens the page of its link; the tabs page shows its tab strip and each tab's page
		app.act("tap My details");
		app.settle(1000);
		assertTrue(app.screen(), app.screen().contains("\n  FR7600000000010000000100112\n  IBAN\n  My details\n"));
		app.act("back");
		app.act("tap My contract");
		app.settle(1000);
		screen = app.screen();
		assertTrue(screen, screen.contains("\n  MY DETAILS\n  TERMS\n") && screen.contains("\n  PAR\n  Contract type\n"));
	}

	@After
	public void stop() {
		// the next test (of any class) starts logged out, as the app does after a session ends
		SessionManager.Companion.setExpired();
		AppSession2.reset();
		if (server != null) server.stop();
		app.stopServer();
	}
}
