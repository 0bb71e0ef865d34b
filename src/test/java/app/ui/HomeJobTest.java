package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 9, 10, 11 and 58 (Home and navigation) from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobTest {

	private final AppDriver app = new AppDriver();

	@Before
	public void newProcess() {
		app.newProcess();
	}

	private void logIn() throws Exception {
		app.logIn("10000001", "secret1");
		app.awaitScreen(HomeActivity.class);
		assertEquals(app.opened.toString(), HomeActivity.class, app.current().getClass());
	}

	/** Job 10: Home shows the account widget, the advisor card and the news, from the server's data. */
	@Test
	public void homeShowsAccountsAdvisorAndNews() throws Exception {
		logIn();
		// the server's data, a piece of each source: the card's month (ENCCPT2/ENCCRT2), the operations, the advisor, the news
		app.awaitText("  4970 XXXX XXXX 1234\n  -122,95 €\n");
		app.awaitText("  Prlv Loyer\n  03/12\n  -750,00 €\n");
		app.awaitText("  Strasbourg Centre\n");
		app.awaitText("  Budget at a glance\n");
		String screen = app.screen();
		// The widget: the current account with its balance and last operations (PRC2, LSTMVT2),
		// and its card's month (ENCCPT2/ENCCRT2): two pages, so the plural title.
		assertTrue(screen, screen.contains("  Compte Cheques\n  M JEAN MARTIN\n  2\u202f741,75 €\n"));
		assertTrue(screen, screen.contains("  Prlv Loyer\n  03/12\n  -750,00 €\n"));
		assertTrue(screen, screen.contains("  s_7f11021b décembre\n  4970 XXXX XXXX 1234\n  -122,95 €\n"));
		assertTrue(screen, screen.contains("  First widgets title\n"));
		// The advisor card: the advisor's name and branch (CONS.html).
		assertTrue(screen, screen.contains("  F Sophie Leroy\n  Strasbourg Centre\n"));
		// The news cards: title and text of each (notifications/read.json).
		assertTrue(screen, screen.contains("  Your savings rate goes up\n  From January your Livret A earns 3 %.\n"));
		assertTrue(screen, screen.contains("  Budget at a glance\n"));
		// the advisor's name above the branch, the operations one below the other, each button with its word
		assertEquals(List.of(), ScreenChecks.faults(app.current()));
		// the widget's page is drawn (its pager in Home's scrolling list as tall as the page), on the screen once scrolled to
		app.act("scroll");
		assertTrue(app.find("2\u202f741,75 €", android.widget.TextView.class).getGlobalVisibleRect(new android.graphics.Rect()));
	}

	/** Job 11: the tab bar from the server's menu; a tab opens its screen; the Menu tab lists the other entries. */
	@Test
	public void tabsAndMenuOpenTheirScreens() throws Exception {
		logIn();
		// the tab bar from the server's menu
		app.awaitText("  Menu\n");
		String screen = app.screen();
		for (String tab : new String[] {"Home", "Accounts", "Messages", "Documents", "Menu"})
			assertTrue(screen, screen.contains("  " + tab + "\n"));
		assertEquals(1, ((android.widget.TextView) app.find("Documents", android.widget.TextView.class)).getLineCount());
		touchTab(1);
		app.awaitScreen(AccountTabsActivity.class);
		assertEquals(AccountTabsActivity.class, app.current().getClass());
		touchTab(4);
		app.awaitScreen(MenuActivity.class);
		assertEquals(MenuActivity.class, app.current().getClass());
		touchTab(0);
		app.awaitScreen(HomeActivity.class);
		assertEquals(HomeActivity.class, app.current().getClass());
		app.act("tap Menu");
		app.awaitText("Branches");
		assertTrue(app.screen(), app.screen().contains("Branches"));
		app.act("tap Budget");
		app.awaitScreen(OperationsTabFragment.class);
		assertEquals(OperationsTabFragment.class, app.current().getClass());
	}

	/** A finger on the tab bar's tab (of five) at index: the bar lies within the screen's height. */
	private void touchTab(int index) throws Exception {
		android.view.View bar = app.current().findViewById(com.cic_prod.bad.R.id.navigation);
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		int bottom = app.current().getWindow().getDecorView().getHeight();
		assertTrue(at[1] + " + " + bar.getHeight() + " > " + bottom, bar.getHeight() > 0 && at[1] + bar.getHeight() <= bottom);
		app.act("touch " + (at[0] + bar.getWidth() * (2 * index + 1) / 10) + " " + (at[1] + bar.getHeight() / 2));
	}

	/**
	 * Job 58: a tap on a news card opens the card's link (account:// = the accounts screen); the enrolment card of a
	 * user whose device is not enrolled (10000002; security_enrolment://) opens the enrolment screen.
	 */
	@Test
	public void newsCardOpensItsLink() throws Exception {
		app.logIn("10000002", "secret2");
		app.act("tap Your savings rate goes up");
		app.awaitScreen(AccountTabsActivity.class);
		assertEquals(app.opened.toString(), AccountTabsActivity.class, app.current().getClass());
		// a native link no module handles: the unavailable-feature screen
		app.act("link late_payment://");
		app.awaitScreen(FragmentLauncher.class);
		app.awaitText("  Unavailable feature error message\n");
		assertEquals(app.opened.toString(), FragmentLauncher.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("  Unavailable feature error message\n"));
		app.act("back");
		app.act("back");
		app.act("tap Cache action required");
		app.awaitScreen(MandatoryEnrolmentScreen.class);
		// the enrolment screen, which asks for the phone permission first
		assertTrue(app.opened.toString(), app.opened.contains(MandatoryEnrolmentScreen.class) && !app.opened.contains(SecurityActivity.class));
		app.act("permission grant READ_PHONE_STATE");
		app.act("tap validate");
		assertEquals(app.opened.toString(), MandatoryEnrolmentScreen.class, app.current().getClass());
	}

	/** Job 9: Disconnect logs out (DCNX) and shows the login screen. */
	@Test
	public void disconnectShowsTheLoginScreen() throws Exception {
		logIn();
		app.act("tap disconnect");
		app.awaitScreen(AuthActivity.class);
		app.awaitText("M Jean Martin");
		assertEquals(app.screen(), AuthActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("M Jean Martin"));
	}

	/** Job 9, the timeout: five idle minutes later the alarm logs out with the app's expired message. */
	@Test
	public void sessionTimeoutShowsTheLoginScreenWithTheExpiredMessage() throws Exception {
		logIn();
		app.clock(6 * 60_000L);
		app.awaitScreen(AuthActivity.class);
		app.awaitText("[toast] Votre session a expiré, veuillez vous reconnecter.");
		String screen = app.screen();
		assertEquals(screen, AuthActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("[toast] Votre session a expiré, veuillez vous reconnecter."));
	}

	@After
	public void stop() {
		app.stopServer();
	}
}
