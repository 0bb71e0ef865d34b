// Part of the stand-in for the bank's server (see BankServer.java): device enrolment, pending operations, fraud report, push enrolment (issue: mobile confirmation).
package bankserver;

import static bankserver.BankServer.el;
import static bankserver.BankServer.envelope;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ConfirmationRoutes {

	private ConfirmationRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
		// AleaRequest: is this device (deviceId) enrolled for the user, the user's other devices, how the OTP is delivered.
		s.route("databaseEnrolment_topic", true, c -> existsEnrolment(s, c));
		// DeviceActionRequest: delivers the enrolment code (the data's "otp") for the named device; action CANCEL drops it.
		s.route("services_device_action", true, c -> deviceAction(s, c));
		// DeviceRegistrationRequest: the delivered code checked, the device enrolled with its security code; the secret key goes back encrypted with the device's public key.
		// With a push token (pushId) the device keeps it and gets the registration push: a SECURITY push with a random (randomPush).
		s.route("subscribe_topic", true, c -> register(s, c));
		// PushRegistrationRequest: the enrolled device's token registered with the random its registration push brought.
		s.route("pushRegistration_topic", true, c -> registerPush(s, c));
		// PushTransactionRequest: the operations pending for the user, as this enrolled device (deviceId) sees them; 1234 for a device not enrolled.
		s.route("findTransactions_topic", true, c -> findTransactions(s, c));
		// TransactionRequest: the answer to a pending operation (action VALIDATE or CANCEL), signed by the enrolled device; a confirmation with the security code.
		s.route("s_7f110ca9", true, c -> answer(s, c));
		// TransactionValidationRequest: a pending operation reported as fraud by the enrolled device (signed without the security code).
		s.route("s_7f110c67", true, c -> answer(s, c));
		// DeviceInfoRequest: the key a new security code is encrypted with (a key pair made for this change, the private half kept
		// with the enrolled device) and the change's validation id.
		s.route("getDeviceInfo_topic", true, c -> pinUpdateInit(s, c));
		// PinChangeRequest: the new security code, signed with the current one (checked as a confirmation's signature is).
		s.route("publish_topic", true, c -> pinChange(s, c, null));
		// ActivationRequest: a new security code after a forgotten one, signed over the change's validation id instead.
		s.route("configureEnrolment_topic", true, c -> pinChange(s, c, c.param("transactionValidationId")));
		// Push preferences (TokenCategoryRequest, res obori_pushenrollmentstatus): the user's push categories (push.groups; one
		// category when asked), each enabled as this device's token (push.devices) has it, seen once the user chose (push.seen).
		s.route("obori_pushenrollmentstatus", true, c -> pushStatus(s, c));
		// ModeCategoryRequest (res OPT_CONFIG_MODECATEGORY_TAG): the token's categories, "CODE" on, "CODE_N" off; ADD changes
		// those named, UPDATE sets them all.
		s.route("OPT_CONFIG_MODECATEGORY_TAG", true, c -> pushMode(s, c));
		// UpdatePushIdRequest: the device's new token replaces its old one.
		s.route("nomoupdatepushid.html", true, c -> {
			if (of(s, c) == null) return "{\"code_retour\":9012,\"msg_retour\":\"Push notifications are not offered for this contract\"}";
			JsonObject devices = of(s, c).getAsJsonObject("push").getAsJsonObject("devices");
			if (!devices.has(c.param("oldToken"))) return "{\"code_retour\":9010,\"msg_retour\":\"Unknown push token\"}";
			devices.add(c.param("newToken"), devices.remove(c.param("oldToken")));
			return "{\"code_retour\":0}";
		});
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
		if (c.param("pushId") != null && !c.param("pushId").isEmpty()) {
			device.addProperty("pushId", c.param("pushId"));
			device.addProperty("push_random", String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE)));
			JsonObject push = new JsonObject(), data = new JsonObject();
			data.addProperty("type", "SECURITY");
			data.addProperty("randomPush", str(device, "push_random"));
			push.addProperty("to", c.param("pushId"));
			push.add("data", data);
			s.pushes.add(push);
		}
		me.addProperty("security_code", pin);
		otp.remove("sent_to");
		return envelope(0, "", "<enrolmentResult>" + el("secretKey", encrypted) + el("secretKeyHash", "")
				+ "<otpCheckResult>" + el("status", "OK") + "</otpCheckResult></enrolmentResult>");
	}

	/** The device's push token (pushId) registered once the request's random is the one its registration push brought (push_random). */
	static String registerPush(BankServer s, BankServer.Call c) {
		JsonObject device = enrolledDevice(of(s, c), c.param("deviceId"));
		if (device == null) return envelope(1234, "This device is not enrolled for mobile confirmation", "");
		if (!device.has("push_random") || !str(device, "push_random").equals(c.param("random")))
			return envelope(9007, "The push registration could not be checked", "");
		device.remove("push_random");
		device.addProperty("pushId", c.param("pushId"));
		return envelope(0, "", "");
	}

	static String findTransactions(BankServer s, BankServer.Call c) {
		JsonObject me = of(s, c);
		boolean enrolled = false;
		if (me != null) for (JsonElement e : me.getAsJsonArray("devices"))
			if (str(e.getAsJsonObject(), "deviceId").equals(c.param("deviceId"))) enrolled = true;
		if (!enrolled) return envelope(1234, "This device is not enrolled for mobile confirmation", "");
		StringBuilder list = new StringBuilder();
		for (JsonElement e : me.getAsJsonArray("pending")) {
			JsonObject t = e.getAsJsonObject();
			String id = c.param("transactionPushId");
			if (id != null && !id.equals(str(t, "transactionID"))) continue;
			StringBuilder data = new StringBuilder("<TransactionData>" + el("code", "amount") + el("description", "Amount")
					+ el("value", str(t, "amount")) + "</TransactionData>");
			for (JsonElement d : t.getAsJsonArray("details")) {
				JsonObject o = d.getAsJsonObject();
				data.append("<TransactionData>").append(el("code", str(o, "code"))).append(el("description", str(o, "description")))
						.append(el("value", str(o, "value"))).append("</TransactionData>");
			}
			list.append("<Transaction>").append(el("transactionID", str(t, "transactionID")))
					.append(el("transactionType", str(t, "transactionType"))).append(el("transactionLabel", str(t, "transactionLabel")))
					.append(el("validationTransactionId", str(t, "transactionID")))
					.append(el("transactionNonce", str(t, "transactionID").hashCode())).append("<data>").append(data).append("</data>")
					.append(el("canBiometricsBeUsed", false)).append("</Transaction>");
		}
		return envelope(0, "", "<findTransactionsResult>" + el("is_blocked", blocked(me)) + "<transactions>" + list
				+ "</transactions></findTransactionsResult>");
	}

	/** Whether a fraud report blocked the user's contract ("is_blocked"). */
	static boolean blocked(JsonObject me) {
		return me.has("is_blocked") && me.get("is_blocked").getAsBoolean();
	}

	/** The enrolled device (deviceId) of the user, or null. */
	static JsonObject enrolledDevice(JsonObject me, String deviceId) {
		if (me != null) for (JsonElement e : me.getAsJsonArray("devices"))
			if (str(e.getAsJsonObject(), "deviceId").equals(deviceId)) return e.getAsJsonObject();
		return null;
	}

	static String hex(byte[] bytes) {
		StringBuilder out = new StringBuilder();
		for (byte b : bytes) out.append(String.format("%02x", b));
		return out.toString();
	}

	static String hmac(String key, String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * The device's signature as the app computes it (CryptoHelper.signTransaction): a key from the device's secret over the
	 * random and SHA-1(type + code + "Client/Serv"), then HMAC-SHA256 of the signed data; the code is the security code for a
	 * confirmation, none for a refusal.
	 */
	static String signature(String secret, String type, String code, String random, String data) throws Exception {
		String salt = hex(MessageDigest.getInstance("SHA-1").digest((type + code + "Client/Serv").getBytes(StandardCharsets.UTF_8)));
		return hmac(hmac(secret, random + salt), data);
	}

	/** A confirmation (VALIDATE), a refusal (CANCEL) or, without an action, a fraud report of a pending operation, which blocks the contract. */
	static String answer(BankServer s, BankServer.Call c) {
		JsonObject me = of(s, c);
		JsonObject device = enrolledDevice(me, c.param("deviceId"));
		if (device == null) return envelope(1234, "This device is not enrolled for mobile confirmation", "");
		String id = c.param("validationTransactionId"), action = c.param("action"), data = c.param("transactionData");
		JsonArray pending = me.getAsJsonArray("pending");
		for (int i = 0; i < pending.size(); i++) {
			JsonObject t = pending.get(i).getAsJsonObject();
			if (!str(t, "transactionID").equals(id)) continue;
			boolean confirm = "VALIDATE".equals(action), fraud = action == null;
			String expected;
			try {
				expected = signature(str(device, "secret"), str(t, "transactionType"), confirm ? str(me, "security_code") : "", c.param("random"), data);
			} catch (Exception e) {
				return envelope(9004, "The device key is not valid", "");
			}
			if (data == null || !data.contains("ALEA=" + id) || !expected.equals(c.param("transactionToken")))
				return envelope(9005, "The security code is wrong", "<securingVerifyResult>" + el("messageError", "The security code is wrong") + "</securingVerifyResult>");
			pending.remove(i);
			t.addProperty("answer", confirm ? "CONFIRMED" : fraud ? "REPORTED" : "REFUSED");
			t.addProperty("deviceName", str(device, "deviceName"));
			me.getAsJsonArray(fraud ? "fraud_reports" : "done").add(t);
			if (fraud) me.addProperty("is_blocked", true);
			return envelope(0, "", "<securingVerifyResult>" + el("validationTransactionId", id) + el("is_blocked", blocked(me)) + "</securingVerifyResult>");
		}
		return envelope(9006, "This operation is no longer waiting for your answer", "");
	}

	/** The enrolled device's key for a new security code (asym_key, X.509 Base64) and the change's validation id. */
	static String pinUpdateInit(BankServer s, BankServer.Call c) {
		JsonObject device = enrolledDevice(of(s, c), c.param("deviceId"));
		if (device == null) return envelope(1234, "This device is not enrolled for mobile confirmation", "");
		java.security.KeyPair pair;
		try {
			java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			pair = generator.generateKeyPair();
		} catch (Exception e) {
			return envelope(9004, "The device key is not valid", "");
		}
		String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
		device.addProperty("pin_key", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
		device.addProperty("pin_validation_id", String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE)));
		return envelope(0, "", "<PinUpdateInitResult>" + el("asym_key", key) + el("hashed_asym_key", "")
				+ el("transaction_validation_id", str(device, "pin_validation_id")) + "</PinUpdateInitResult>");
	}

	/**
	 * A new security code (newPin: "id::code" encrypted with pinUpdateInit's key). The device's IDN signature over the signed
	 * data (transactionData, else transactionValidationId) is checked with the current security code, or, after a forgotten
	 * one ([validationId] given), with the change's validation id. The new code is the one the next confirmation needs.
	 */
	static String pinChange(BankServer s, BankServer.Call c, String validationId) {
		JsonObject me = of(s, c), device = enrolledDevice(me, c.param("deviceId"));
		if (device == null) return envelope(1234, "This device is not enrolled for mobile confirmation", "");
		if (!device.has("pin_key") || validationId != null && !validationId.equals(str(device, "pin_validation_id")))
			return envelope(9008, "The security code change has expired", "");
		String data = c.param(validationId == null ? "transactionValidationId" : "transactionData"), pin;
		try {
			String expected = signature(str(device, "secret"), "IDN", validationId == null ? str(me, "security_code") : validationId, c.param("random"), data);
			if (data == null || !data.contains("ALEA=" + c.param("random")) || !expected.equals(c.param("validationToken")))
				return envelope(9005, "The security code is wrong", "");
			Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
			rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
					new java.security.spec.PKCS8EncodedKeySpec(Base64.getDecoder().decode(str(device, "pin_key")))));
			String plain = new String(rsa.doFinal(Base64.getDecoder().decode(c.param("newPin"))), StandardCharsets.UTF_8);
			pin = plain.substring(plain.lastIndexOf("::") + 2);
		} catch (Exception e) {
			return envelope(9004, "The device key is not valid", "");
		}
		if (!pin.matches("\\d{6}")) return envelope(9003, "The security code must have 6 digits", "");
		device.remove("pin_key");
		device.remove("pin_validation_id");
		me.addProperty("security_code", pin);
		return envelope(0, "", "");
	}

	static String pushStatus(BankServer s, BankServer.Call c) {
		if (of(s, c) == null) return "{\"code_retour\":9012,\"msg_retour\":\"Push notifications are not offered for this contract\"}";
		JsonObject push = of(s, c).getAsJsonObject("push"), mine = push.getAsJsonObject("devices").getAsJsonObject(c.param("token"));
		boolean elsewhere = false;
		for (String login : s.data().getAsJsonObject("confirmation").keySet())
			elsewhere |= s.data().getAsJsonObject("confirmation").getAsJsonObject(login).getAsJsonObject("push").getAsJsonObject("devices").has(c.param("token"));
		JsonArray groups = new JsonArray();
		for (JsonElement g : push.getAsJsonArray("groups")) {
			JsonArray items = new JsonArray();
			for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
				JsonObject item = i.getAsJsonObject().deepCopy();
				String code = str(item, "functionCode");
				if (c.param("category") != null && !c.param("category").equals(code)) continue;
				item.addProperty("isEnabled", mine != null && mine.getAsJsonArray("enabled").contains(new com.google.gson.JsonPrimitive(code)));
				item.addProperty("seenTuto", push.getAsJsonArray("seen").contains(new com.google.gson.JsonPrimitive(code)));
				items.add(item);
			}
			if (items.isEmpty()) continue;
			JsonObject group = new JsonObject();
			group.addProperty("title", str(g.getAsJsonObject(), "title"));
			group.add("preferenceItems", items);
			groups.add(group);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code_retour", 0);
		answer.addProperty("userEnrolled", mine != null);
		answer.addProperty("deviceEnrolled", elsewhere);
		answer.add("preferences", groups);
		return answer.toString();
	}

	static String pushMode(BankServer s, BankServer.Call c) {
		if (of(s, c) == null) return "{\"code_retour\":9012,\"msg_retour\":\"Push notifications are not offered for this contract\"}";
		JsonObject push = of(s, c).getAsJsonObject("push"), devices = push.getAsJsonObject("devices");
		if (c.param("token") == null || c.param("categories") == null) return "{\"code_retour\":9011,\"msg_retour\":\"No push token or category\"}";
		if (!devices.has(c.param("token")) || "UPDATE".equals(c.param("mode"))) {
			JsonObject device = new JsonObject();
			device.add("enabled", new JsonArray());
			devices.add(c.param("token"), device);
		}
		JsonArray enabled = devices.getAsJsonObject(c.param("token")).getAsJsonArray("enabled");
		for (String code : c.param("categories").split(";")) {
			String plain = code.endsWith("_N") ? code.substring(0, code.length() - 2) : code;
			com.google.gson.JsonPrimitive p = new com.google.gson.JsonPrimitive(plain);
			enabled.remove(p);
			if (!code.endsWith("_N")) enabled.add(p);
			if (!push.getAsJsonArray("seen").contains(p)) push.getAsJsonArray("seen").add(p);
		}
		return "{\"code_retour\":0}";
	}
}
