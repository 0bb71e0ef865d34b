package host;

import android.os.Bundle;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.remote.FirebaseInstallationServiceClient;
import com.google.firebase.installations.remote.InstallationResponse;
import com.google.firebase.installations.remote.TokenResult;
import java.security.SecureRandom;
import java.util.HexFormat;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the host's part of a push token: Play services' registration service (the Rpc that
 * FirebaseInstanceId's GmsRpc sends to com.google.android.gms) and Firebase's installations server
 * (FirebaseInstallationServiceClient). Robolectric's device has no Play services and the tests reach
 * no outside server, so each answers here: the installation is registered as asked, and a token
 * request gets a fresh random token for this installation. Firebase's own code (FirebaseApp,
 * FirebaseInstanceId, its token store) runs unchanged. Registered in robolectric.properties.
 * A device fact decides whether Play services offers push at all ({@link #pushService}, AppDriver's
 * -DpushService=true): without it the registration answers SERVICE_NOT_AVAILABLE, as on a phone
 * without Google's push, and the app goes on without a token.
 */
public final class ShadowFirebaseTokenService {

	/** Whether the device's Play services offers push (Google's messaging). */
	public static boolean pushService;
	/** The tokens issued to this device: the push service delivers to it what is sent to them. */
	public static final java.util.Set<String> issued = java.util.concurrent.ConcurrentHashMap.newKeySet();

	private ShadowFirebaseTokenService() {}

	static String random() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		return HexFormat.of().formatHex(bytes);
	}

	static TokenResult authToken() {
		return TokenResult.builder().setToken(random()).setTokenExpirationTimestamp(3600)
				.setResponseCode(TokenResult.ResponseCode.OK).build();
	}

	/** Play services' registration service: a token for the installation (appid) that asks. */
	@Implements(Rpc.class)
	public static class ShadowRpc {
		@Implementation
		protected Task<Bundle> send(Bundle data) {
			Bundle answer = new Bundle();
			if (!pushService) answer.putString("error", "SERVICE_NOT_AVAILABLE");
			else {
				answer.putString("registration_id", data.getString("appid") + ":" + random());
				issued.add(answer.getString("registration_id"));
			}
			return Tasks.forResult(answer);
		}
	}

	/** Firebase's installations server: registers the installation id, issues its auth tokens. */
	@Implements(FirebaseInstallationServiceClient.class)
	public static class ShadowInstallationServer {
		@Implementation
		protected InstallationResponse createFirebaseInstallation(String apiKey, String fid, String projectId, String appId, String iidMigrationAuth) {
			return InstallationResponse.builder().setUri("projects/" + projectId + "/installations/" + fid).setFid(fid)
					.setRefreshToken(random()).setAuthToken(authToken()).setResponseCode(InstallationResponse.ResponseCode.OK).build();
		}

		@Implementation
		protected TokenResult generateAuthToken(String apiKey, String fid, String projectId, String refreshToken) {
			return authToken();
		}

		@Implementation
		protected void deleteFirebaseInstallation(String apiKey, String fid, String projectId, String refreshToken) {}
	}
}
