package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.impl.view.DetectorOverlayView;
import com.cyvaren.mobile.sdk.capture.ApplicationContextImageStore;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters_MembersInjector;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureActivity;
import com.cyvaren.mobile.sdk.capture.id.IdWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportWorkflowActivity;
import com.cyvaren.mobile.sdk.document2.DetailsProvider;
import com.cyvaren.mobile.sdk.document2.ProductInfo;
import com.cyvaren.mobile.sdk.driverlicense.AamvaParserFactory;
import com.cyvaren.mobile.sdk.providers.DetailsProviderFactory;
import com.cyvaren.mobile.sdk.providers.ProviderModule;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 45-48: the bundled capture SDK (com.cyvaren.mobile.sdk) used as a caller inside the app
 * would use it. Nothing in the app starts the SDK; these tests are its callers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

	/**
	 * Starts an SDK capture screen as a caller would (an intent for its result), shows it one camera
	 * frame (the image file, as the camera's preview would: its grey levels) and returns the result
	 * the screen hands back.
	 */
	private static Intent capture(Class<? extends CaptureActivity> screen, String frame) throws IOException {
		Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
		ImageCaptureView view = find(activity.getWindow().getDecorView(), ImageCaptureView.class);
		byte[] png = Files.readAllBytes(Paths.get(frame));
		Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		byte[] yuv = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int c = bitmap.getPixel(x, y);
				yuv[y * w + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
			}
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(w, h);
		camera.setParameters(parameters);
		view.onPreviewFrame(yuv, camera);
		camera.release();
		return result(activity, screen.getSimpleName() + " (" + frame + ")");
	}

	/** The result a finished SDK screen hands back (printed with what the screen was shown). */
	private static Intent result(Activity activity, String label) {
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		System.out.println(label + " -> result "
				+ (shadowOf(activity).getResultCode() == Activity.RESULT_CANCELED ? "RESULT_CANCELED" : "RESULT_OK")
				+ ", exceptionType: " + result.getStringExtra(CaptureActivity.EXTRA_EXCEPTION_TYPE)
				+ ", exceptionMessage: " + result.getStringExtra(CaptureActivity.EXTRA_EXCEPTION_MESSAGE));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		return result;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	private static void assertLicenceRefused(Intent result) {
		assertEquals("KmcException", result.getStringExtra(CaptureActivity.EXTRA_EXCEPTION_TYPE));
		assertEquals("SDK licence refused", result.getStringExtra(CaptureActivity.EXTRA_EXCEPTION_MESSAGE));
		assertEquals(null, result.getStringExtra(CaptureActivity.EXTRA_IMAGE_ID));
	}

	/** Job 45: the cheque capture screen takes the camera's frame and returns the SDK's licence refusal. */
	@Test
	public void chequeCaptureEndsWithTheLicenceRefusal() throws IOException {
		assertLicenceRefused(capture(CheckCaptureActivity.class, "examples/cheque-frame.png"));
	}

	/** Job 46: the ID and passport workflows (their capture screens) return the licence refusal; the ID screen turns its guidance messages. */
	@Test
	public void idAndPassportCaptureEndWithTheLicenceRefusal() throws IOException {
		Activity id = Robolectric.buildActivity(IdCaptureActivity.class).setup().get();
		DetectorOverlayView overlay = find(id.getWindow().getDecorView(), DetectorOverlayView.class);
		assertEquals(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT, overlay.getInstructionMsg().getOrientation());
		assertEquals(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT, overlay.getTutorialDismissMsg().getOrientation());
		assertLicenceRefused(workflow(IdWorkflowActivity.class, IdCaptureActivity.class, "examples/id-card-frame.png"));
		assertLicenceRefused(workflow(PassportWorkflowActivity.class, PassportCaptureActivity.class, "examples/passport-frame.png"));
	}

	/** Job 45: the cheque extraction screen, handed a captured image's key and the cheque's parameters, returns the licence refusal. */
	@Test
	public void chequeExtractionEndsWithTheLicenceRefusal() throws IOException {
		AppDriver app = new AppDriver();
		app.startServer();
		byte[] png = Files.readAllBytes(Paths.get("examples/cheque-frame.png"));
		ApplicationContextImageStore.getImageStorage().setImage(BitmapFactory.decodeByteArray(png, 0, png.length), "cheque");
		CheckParameters parameters = CheckParameters_Factory.create(CheckParameters_MembersInjector.create(ExtractionParameters::new)).get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckExtractActivity.class)
				.putExtra(CaptureActivity.EXTRA_IMAGE_ID, "cheque").putExtra(ExtractActivity.EXTRA_PARAMETERS, parameters);
		Activity activity = Robolectric.buildActivity(CheckExtractActivity.class, intent).setup().get();
		assertLicenceRefused(result(activity, "CheckExtractActivity (examples/cheque-frame.png stored as \"cheque\")"));
		app.stopServer();
	}

	/** Job 47: the bill workflow starts the bill capture screen and returns its licence refusal. */
	@Test
	public void billWorkflowEndsWithTheLicenceRefusal() throws IOException {
		assertLicenceRefused(workflow(BillWorkflowActivity.class, BillCaptureActivity.class, "examples/bill-frame.png"));
	}

	/** Runs an SDK workflow as a caller would: its capture screen is shown the frame, and the capture's result goes back to it. */
	private static Intent workflow(Class<? extends WorkflowActivity> screen, Class<? extends CaptureActivity> captureScreen, String frame) throws IOException {
		Activity workflow = Robolectric.buildActivity(screen).setup().get();
		Intent started = shadowOf(workflow).getNextStartedActivity();
		assertEquals(captureScreen.getName(), started.getComponent().getClassName());
		shadowOf(workflow).receiveResult(started, Activity.RESULT_CANCELED, capture(captureScreen, frame));
		return result(workflow, screen.getSimpleName());
	}
}
