package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvaren.mobile.sdk.document2.DetailsProvider;
import com.cyvaren.mobile.sdk.document2.ProductInfo;
import com.cyvaren.mobile.sdk.driverlicense.AamvaParserFactory;
import com.cyvaren.mobile.sdk.providers.DetailsProviderFactory;
import com.cyvaren.mobile.sdk.providers.ProviderModule;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 45-48: the bundled capture SDK (com.cyvaren.mobile.sdk) used as a caller inside the app
 * would use it. Nothing in the app starts the SDK; these tests are its callers.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureSdkJobTest {

	/** The SDK's details provider, built as its DI graph does: ProviderModule over AamvaParser's factory. */
	private static DetailsProvider detailsProvider() {
		ProviderModule module = new ProviderModule(RuntimeEnvironment.getApplication());
		return (DetailsProvider) DetailsProviderFactory.create(module, AamvaParserFactory.create()).get();
	}

	/** Job 48: a driver-licence PDF417 text (examples/driver-licence-barcode.txt) parsed into its header fields and subfile. */
	@Test
	public void aamvaParserReadsTheLicenceBarcode() throws Exception {
		String barcode = new String(Files.readAllBytes(Paths.get("examples/driver-licence-barcode.txt")), StandardCharsets.UTF_8);
		ProductInfo info = detailsProvider().findDetails(barcode);
		System.out.println("issuer number: " + info.getWidth() + "\nAAMVA version: " + info.getLength()
				+ "\nsubfile type: " + info.getName() + "\nsubfile:\n" + info.getDescription());
		assertEquals(636014, info.getWidth());
		assertEquals(9, info.getLength());
		assertEquals("DL", info.getName());
		assertTrue(info.getDescription(), info.getDescription().startsWith("DAQD12345678\nDCSSAMPLE\nDACJANE\n"));
		assertTrue(info.getDescription(), info.getDescription().endsWith("DCGUSA"));
	}

	/** Job 48's mistake: a text that is no AAMVA barcode gives the parser's own error. */
	@Test
	public void textWithoutAamvaHeaderIsRefused() {
		try {
			detailsProvider().findDetails("DCSSAMPLE\nDACJANE\n");
			fail("parsed");
		} catch (RuntimeException e) {
			assertEquals("Parser error", e.getMessage());
			assertTrue(e.getCause() instanceof ParseException);
			assertEquals("Unexpected File Type", e.getCause().getMessage());
		}
	}
}
