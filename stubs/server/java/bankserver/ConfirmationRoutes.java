// Part of the stand-in for the bank's server (see BankServer.java): device enrolment, pending operations, fraud report, push enrolment (issue: mobile confirmation).
package bankserver;

import static bankserver.BankServer.el;
import static bankserver.BankServer.envelope;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import javax.crypto.Cipher;

final class ConfirmationRoutes {

	private ConfirmationRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
		// AleaRequest: is this device (deviceId) enrolled for the user, the user's other devices, how the OTP is delivered.
		s.route("databaseEnrolment_topic", true, c -> existsEnrolment(s, c));
		// DeviceActionRequest: delivers the enrolment code (the data's "otp") for the named device; action CANCEL drops it.
		s.route("services_device_action", true, c -> deviceAction(s, c));
		// DeviceRegistrationRequest: the delivered code checked, the device enrolled with its security code; the secret key goes back encrypted with the device's public key.
		s.route("subscribe_topic", true, c -> register(s, c));
	}

	/** The user's mobile-confirmation data (bank-data.json "confirmation", keyed by login). */
	static JsonObject of(BankServer s, BankServer.Call c) {
		return s.data().getAsJsonObject("confirmation").getAsJsonObject(c.user.get("login").getAsString());
	}

	static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static String device(JsonObject d) {
		return "<enrolmentForUser>" + el("userEnrolmentId", str(d, "userEnrolmentId")) + el("deviceName", str(d, "deviceName"))
				+ el("platform", str(d, "platform")) + el("enrolmentDate", str(d, "enrolmentDate"))
				+ el("isDefault", d.get("isDefault").getAsBoolean()) + "</enrolmentForUser>";
	}

	static String existsEnrolment(BankServer s, BankServer.Call c) {
		JsonObject me = of(s, c);
		if (me == null) return envelope(0, "", "<existsEnrolmentResult>" + el("isEnrolled", false)
				+ "<otpAvailabilityResult>" + el("availability", "Unavailable") + "</otpAvailabilityResult></existsEnrolmentResult>");
		String deviceId = c.param("deviceId");
		boolean enrolled = false;
		StringBuilder others = new StringBuilder();
		for (JsonElement e : me.getAsJsonArray("devices")) {
			JsonObject d = e.getAsJsonObject();
			if (str(d, "deviceId").equals(deviceId)) enrolled = true;
			else others.append(device(d));
		}
		JsonObject otp = me.getAsJsonObject("otp");
		String availability = "<otpAvailabilityResult>" + el("availability", "Available") + "<delivery>" + el("method", str(otp, "method"))
				+ el("desc", str(otp, "desc")) + "<inputPassword>" + el("key", "otp") + el("label", str(otp, "label"))
				+ el("format", "NUMERIC") + el("maxLength", str(otp, "maxLength")) + "</inputPassword></delivery></otpAvailabilityResult>";
		return envelope(0, "", "<existsEnrolmentResult>" + el("isEnrolled", enrolled) + availability
				+ "<otherEnrolmentsForUser>" + others + "</otherEnrolmentsForUser></existsEnrolmentResult>");
	}

	static String deviceAction(BankServer s, BankServer.Call c) {
		JsonObject me = of(s, c);
		if (me == null) return envelope(9001, "Mobile confirmation is not offered for this contract", "");
		JsonObject otp = me.getAsJsonObject("otp");
		if ("CANCEL".equals(c.param("action"))) {
			otp.remove("sent_to");
			return envelope(0, "", "");
		}
		otp.addProperty("sent_to", c.param("deviceName"));
		return envelope(0, "", "<otpDeliveringResult><delivering>" + el("method", str(otp, "method")) + el("desc", str(otp, "desc"))
				+ el("status", "DeliverSuccess") + "<inputPassword>" + el("key", "otp") + el("label", str(otp, "label"))
				+ el("format", "NUMERIC") + el("maxLength", str(otp, "maxLength")) + "</inputPassword></delivering>"
				+ el("serverPublicKeyHash", "") + "</otpDeliveringResult>");
	}

	static String register(BankServer s, BankServer.Call c) {
		JsonObject me = of(s, c);
		if (me == null) return envelope(9001, "Mobile confirmation is not offered for this contract", "");
		JsonObject otp = me.getAsJsonObject("otp");
		String typed = c.param(c.params.containsKey("otp") ? "otp" : "code");
		if (!otp.has("sent_to") || !str(otp, "code").equals(typed))
			return envelope(9002, "The code you entered is wrong", "<enrolmentResult><otpCheckResult>" + el("status", "KO")
					+ el("errorMessage", "The code you entered is wrong") + "</otpCheckResult></enrolmentResult>");
		String pin = c.param("pin");
		if (pin == null || !pin.matches("\\d{6}")) return envelope(9003, "The security code must have 6 digits", "");
		byte[] raw = new byte[32];
		new SecureRandom().nextBytes(raw);
		StringBuilder secret = new StringBuilder();
		for (byte b : raw) secret.append(String.format("%02x", b));
		String encrypted;
		try {
			Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
			rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.getDecoder().decode(c.param("clientPublicKey")))));
			encrypted = Base64.getEncoder().encodeToString(rsa.doFinal(secret.toString().getBytes()));
		} catch (Exception e) {
			return envelope(9004, "The device key is not valid", "");
		}
		JsonArray devices = me.getAsJsonArray("devices");
		String deviceId = c.param("deviceId"), replaced = c.param("enrolmentsToDelete");
		for (int i = devices.size() - 1; i >= 0; i--) {
			JsonObject d = devices.get(i).getAsJsonObject();
			if (str(d, "deviceId").equals(deviceId) || str(d, "userEnrolmentId").equals(replaced)) devices.remove(i);
		}
		boolean byDefault = "true".equals(c.param("isDeviceByDefault"));
		if (byDefault) for (JsonElement e : devices) e.getAsJsonObject().addProperty("isDefault", false);
		JsonObject device = new JsonObject();
		device.addProperty("userEnrolmentId", "ENR-" + (devices.size() + 1) + "-" + deviceId.hashCode());
		device.addProperty("deviceId", deviceId);
		device.addProperty("deviceName", c.param("deviceName"));
		device.addProperty("platform", c.param("platform"));
		device.addProperty("enrolmentDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
		device.addProperty("isDefault", byDefault);
		device.addProperty("secret", secret.toString());
		devices.add(device);
		me.addProperty("security_code", pin);
		otp.remove("sent_to");
		return envelope(0, "", "<enrolmentResult>" + el("secretKey", encrypted) + el("secretKeyHash", "")
				+ "<otpCheckResult>" + el("status", "OK") + "</otpCheckResult></enrolmentResult>");
	}
}
