package host;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.HexFormat;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a host service: Play services' reCAPTCHA (SafetyNetClient.verifyWithRecaptcha), which
 * shows Google's challenge sheet and answers a one-time token. Robolectric's device has no Play
 * services, so no sheet is shown: the user counts as having solved it, and the answer is a fresh
 * random token for the app's site key. The app's own captcha step (CaptchaActivity,
 * SafetyNetAttestation) runs unchanged. Registered in robolectric.properties (test class path only).
 */
@Implements(SafetyNetClient.class)
public class ShadowSafetyNetClient {

	@Implementation
	protected Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
		byte[] nonce = new byte[16];
		new SecureRandom().nextBytes(nonce);
		String token = siteKey.replace(' ', '_') + "." + HexFormat.of().formatHex(nonce);
		SafetyNetApi.RecaptchaTokenResponse response = new SafetyNetApi.RecaptchaTokenResponse();
		response.setResult(new SafetyNetApi.RecaptchaTokenResult() {
			@Override
			public String getTokenResult() {
				return token;
			}

			@Override
			public Status getStatus() {
				return Status.RESULT_SUCCESS;
			}
		});
		return Tasks.forResult(response);
	}
}
