/*
 * Checks the app's currency text under a French default locale: a trailing EUR code becomes the €
 * sign with outer spaces trimmed, while other codes are left exactly as written. A signed amount
 * string is grouped and signed. The app's string resources are also checked to load in a plain
 * Application.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import android.content.Context;
import com.cic_prod.bad.R;
import java.util.Currency;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
// a plain Application: the formatter needs none of BankApplication's start-up
@Config(application = android.app.Application.class)
public class CurrencyFormatterTest {

	@Test
	public void euroCodeBecomesSymbolAndOtherCurrenciesShowTheirCode() {
		Locale.setDefault(Locale.FRANCE);
		// The padded input shows the result is trimmed only when EUR is swapped for €.
		assertEquals("12,50 €", CurrencyFormatter.INSTANCE.appendCurrencySymbol(" 12,50 EUR "));
		assertEquals(" 3 USD", CurrencyFormatter.INSTANCE.appendCurrencySymbol(" 3 USD"));
		Currency usd = Currency.getInstance("USD");
		// Whatever symbol the JDK gives USD is turned back into its code.
		assertEquals("3 USD", CurrencyFormatter.INSTANCE.formatWithCurrency("3 " + usd.getSymbol(), usd));
		// the app's own resources reach the host
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Bank", context.getString(R.string.app_name));
	}

	@Test
	public void signedAmountGroupsItsDigitsWithNoSpaceAfterTheSign() {
		Locale.setDefault(Locale.FRANCE);
		// The sign stays attached to the first digit group, and "EUR" becomes a spaced €.
		assertEquals("+123 456,78 €", new Amount("+123456.78EUR").toString());
	}
}
