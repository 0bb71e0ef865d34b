package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import bankserver.BankServer;
import com.ei.webservice.exceptions.ServiceException;
import com.ei.webservice.exceptions.SessionException;
import io.reactivex.Observable;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own request and parser classes against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

	private BankServer server;

	@Before
	public void startServer() throws Exception {
		server = BankServer.start(Paths.get("stubs/server/bank-data.json"), 0);
		PreferenceStore.Companion.setValue("com.e_i.bad.OVERRIDE_ROOT_URL", server.url());
	}

	/** The outcome a request stream gives after its loading event. */
	private static StreamResult outcome(Observable<? extends StreamResult> stream) {
		return stream.filter(r -> !(r instanceof LoadingResult)).cast(StreamResult.class)
				.timeout(20, TimeUnit.SECONDS).blockingFirst();
	}

	private static StreamResult logIn(String password) {
		return outcome(new UserRepository().ide("10000001", password, SavedLoginUser.LoginType.DEFAULT,
				AuthMethod.PASSWORD, null, false, "10000001", null, null, true).getLink());
	}

	/**
	 * A wrong password is the server's error and sets no session; the right one sets the session
	 * (user, previous connection date, IdSes cookie), and the accounts list comes back parsed with
	 * its amounts.
	 */
	@Test
	public void loginSetsTheSessionAndTheAccountsComeBackParsed() throws Exception {
		CurrentSession.reset();
		FailedResult refused = (FailedResult) logIn("wrong");
		assertTrue(refused.getThrowable() instanceof ServiceException);
		assertEquals(1000, refused.getReturnCode());
		assertEquals("Wrong user id or password", refused.getReturnMessage());
		assertNull(CurrentSession.getSession());

		assertTrue(logIn("secret1") instanceof SuccessResponse);
		UserAccount user = CurrentSession.getSession();
		assertEquals("M JEAN MARTIN", user.getFullName());
		// dtcnx "20261201083000" (yyyyMMddHHmmss): the previous login kept in the data file
		assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse("20261201083000"), user.getLastConnection().getDate());
		assertTrue(CookieManager.getInstance().getCookie(server.url()).contains("IdSes="));
		assertTrue(SessionManager.isValid());

		SuccessResponse answer = (SuccessResponse) outcome(new PrcRequest().asObservable());
		List<?> accounts = (List<?>) ((BaseResponse<?>) answer.getResponse()).objects;
		assertEquals(4, accounts.size());
		Account current = (Account) accounts.get(0);
		assertEquals("COMPTE CHEQUES", current.name);
		// opening 1500 + 2100 - 750 - 84.35 booked, with the -23.90 to come; 400 overdraft
		assertEquals(2741.75, current.getAmount(false).getAmount(), 0.001);
		assertEquals("EUR", current.getAmount(false).getCurrency());
		assertEquals(-23.90, current.transactionsToCome.getAmount(), 0.001);
		assertEquals(3165.65, current.availableAmount.getAmount(), 0.001);
	}

	/** After logout the server answers code 1: the app takes it as an expired session. */
	@Test
	public void afterLogoutACallFindsTheSessionExpired() throws InterruptedException {
		assertTrue(logIn("secret1") instanceof SuccessResponse);
		assertTrue(outcome(UserRepository.Companion.disconnect().getLink()) instanceof SuccessResponse);
		FailedResult expired = (FailedResult) outcome(new PrcRequest().asObservable());
		assertTrue(expired.getThrowable() instanceof SessionException);
		assertEquals(1, expired.getReturnCode());
		// the call marks the session expired right after it hands on the failure
		for (int i = 0; i < 100 && SessionManager.isValid(); i++) Thread.sleep(10);
		assertFalse(SessionManager.isValid());
	}

	@After
	public void stop() {
		server.stop();
	}
}
