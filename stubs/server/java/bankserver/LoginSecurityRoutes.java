// Part of the stand-in for the bank's server (see BankServer.java): biometric/PIN login, captcha, password change, post-login steps, update gate, pin refresh (issue: login security).
package bankserver;

import com.google.gson.*;
import java.text.SimpleDateFormat;
import java.util.*;

final class LoginSecurityRoutes {

	private LoginSecurityRoutes() {}

	/** The server's own fields of a user's entry under "login_security"; the rest go into the login answer. */
	private static final Set<String> OWN = Set.of("password_expired", "captcha", "min_app_version", "update_link", "new_login", "fingerprint", "welcome");

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
		// Password change (PasswordChangeFragment -> DataPostRequest, res obori_data): JSON body
		// {"data":{old_pwd,new_pwd1,new_pwd2,sviEnabled}}, answer read as JSON PasswordChangeResponse.
		s.route("obori_data.html", true, c -> changePassword(s, c));
		// Version check after login (AppInfoRequest, res getappinfo; menu feature CHECK_APP_VERSION):
		// JSON AppVersionResponse {update:{updateStatus 0|2, updateMessage, updateLink}}.
		s.route("getappinfo.html", true, c -> appInfo(s, c));
		// User id migration (blocking_reason M): UserIdRequest USERID.html gives the new id as JSON
		// UserIdentity {userName}; LoginRequest (s_7f110d65: userId, password) confirms it with the password.
		s.route("USERID.html", true, c -> newUserId(s, c));
		// The same request also records a fingerprint registration (FingerprintRegisterFragment ->
		// UserRepository.passwordCheck): userId is then the Base64 device description, password the
		// Base64 text of the terms the user accepted; kept under the user's "fingerprint".
		s.route("s_7f110d65", true, c -> deviceInfo(c) != null ? registerFingerprint(s, c) : confirmNewUserId(s, c));
		// Welcome workflow after login (GetListRequest s_7f110d68, AppStreams.createCookieSyncStream): JSON
		// WorkflowConfig {has_paci, isMandatory, url, end_url, context (cookies)} from the user's "welcome".
		s.route("s_7f110d68", true, c -> welcome(s, c));
		// The welcome workflow's pages (WelcomeWorkflowFragment's web view: page, then end_page).
		for (Map.Entry<String, JsonElement> e : s.data().getAsJsonObject("login_security").entrySet())
			if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("welcome")) {
				JsonObject w = e.getValue().getAsJsonObject().getAsJsonObject("welcome");
				for (String page : new String[] {"page", "end_page"}) s.route(w.get(page).getAsString(), true, c -> welcomePage(s, c));
			}
		// The migration step's page (MigrationStepFragment's web view, raw res s_7f110d66 under the root).
		s.route("s_7f110d66", true, c -> migrationPage(s, c));
		// PIN login (PinCodeLogin -> PinCodeRequest, res services_account_transaction_validation): the identity
		// transaction (IDN, IDNDEVICE = the device) signed by the enrolled device with the PIN, the user's security
		// code under "confirmation"; a wrong PIN answers 1040; success sets the auth_client_state cookie.
		s.route("services_account_transaction_validation", true, c -> pinLogin(s, c));
		// Print login of an enrolled device (UserRepository.ide's encrypted AuthPage, res s_7f110b4e).
		s.route("s_7f110b4e", false, c -> deviceLogin(s, c));
		registerPinCertificate(s);
	}

	/** Checks the PIN login's signature as ConfirmationRoutes checks an answer signed with the security code. */
	private static String pinLogin(BankServer s, BankServer.Call c) {
		String data = c.param("transactionData");
		JsonObject me = ConfirmationRoutes.of(s, c), device = null;
		if (data != null) for (String part : data.split("\\$\\$"))
			if (part.startsWith("IDNDEVICE=")) device = ConfirmationRoutes.enrolledDevice(me, part.substring("IDNDEVICE=".length()));
		if (device == null) return BankServer.envelope(1234, "This device is not enrolled for mobile confirmation", "");
		String expected;
		try {
			expected = ConfirmationRoutes.signature(ConfirmationRoutes.str(device, "secret"), "IDN",
					ConfirmationRoutes.str(me, "security_code"), c.param("random"), data);
		} catch (Exception e) {
			return BankServer.envelope(9004, "The device key is not valid", "");
		}
		if (!expected.equals(c.param("transactionToken"))) return BankServer.envelope(1040, "The PIN code is wrong", "");
		c.setCookies.add("auth_client_state=" + ConfirmationRoutes.str(device, "userEnrolmentId") + "; Path=/");
		return BankServer.envelope(0, "", "");
	}

	/**
	 * The print login (UserRepository.ide's encrypted AuthPage, authMode BIOMETRICS; CryptoHelper.encrypt:
	 * "id:password:salt" under the key and IV that the salt and id give) of a device enrolled for the user
	 * (_cm_user): the print unlocked that device's key. A refusal answers 1000.
	 */
	private static String deviceLogin(BankServer s, BankServer.Call c) {
		JsonObject user = s.user(c.param("_cm_user"));
		JsonObject me = user == null ? null : s.data().getAsJsonObject("confirmation").getAsJsonObject(user.get("login").getAsString());
		if (ConfirmationRoutes.enrolledDevice(me, c.param("deviceId")) == null)
			return BankServer.envelope(1000, "This device is not enrolled for mobile confirmation", "");
		String[] sent;
		try {
			String id = c.param("userId"), salt = c.param("random");
			byte[] iv = Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest((salt + id).getBytes("UTF-8")), 16);
			javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
			aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(HexFormat.of().parseHex(c.param("transactionData")), "AES"),
					new javax.crypto.spec.IvParameterSpec(iv));
			sent = new String(aes.doFinal(Base64.getDecoder().decode(c.param("transactionToken"))), "UTF-8").split(":", 3);
			if (sent.length < 3 || !sent[0].equals(id) || !sent[2].equals(salt)) sent = null;
		} catch (Exception e) {
			sent = null;
		}
		if (sent == null) return BankServer.envelope(1000, "The login is not signed by this device", "");
		return "BIOMETRICS".equals(c.param("authMode")) ? s.open(c, user) : BankServer.envelope(1000, "Wrong user id or password", "");
	}

	// Certificate-pin refresh (job 57) -------------------------------------------------------------

	/**
	 * Pin refresh at the start (SecurityBreachHandler.handleBreach -> PinCertificateRequest): numcle, alea,
	 * targetbank, forceupdate, withapic. A key number other than pin_certificate's "key" answers 1001 (the
	 * app tries its next key); else JSON PinCertificateResponse: pin (Base64 of SHA-256 over the key
	 * number, the alea and clear_pin, as PinStorage.verify checks it), clear_pin, clear_pfm_pin,
	 * additional_pins, and clear_apic_pin when withapic=1.
	 */
	private static void registerPinCertificate(BankServer s) {
		s.route("sosd/ToolServicePinCertificate.html", false, c -> pinCertificate(s, c));
	}

	private static String pinCertificate(BankServer s, BankServer.Call c) {
		JsonObject d = s.data().getAsJsonObject("pin_certificate");
		String key = sent(c, "numcle"), alea = sent(c, "alea");
		if (d == null || key == null || !key.equals(d.get("key").getAsString())) return answer(1001, "Unknown key " + key);
		JsonObject a = JsonParser.parseString(answer(0, "OK")).getAsJsonObject();
		String clear = d.get("clear_pin").getAsString();
		try {
			byte[] h = java.security.MessageDigest.getInstance("SHA-256").digest((key + alea + clear).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			a.addProperty("pin", Base64.getEncoder().encodeToString(h));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		for (String k : new String[] {"clear_pin", "clear_pfm_pin", "additional_pins"})
			if (d.has(k)) a.add(k, d.get(k));
		if ("1".equals(sent(c, "withapic")) && d.has("clear_apic_pin")) a.add("clear_apic_pin", d.get("clear_apic_pin"));
		return a.toString();
	}

	/** The user's entry under "login_security" (keyed by login), or null. */
	static JsonObject state(BankServer s, JsonObject user) {
		JsonObject all = s.data().getAsJsonObject("login_security");
		JsonElement e = all == null ? null : all.get(user.get("login").getAsString());
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	private static boolean flag(JsonObject state, String name) {
		return state != null && state.has(name) && state.get(name).getAsBoolean();
	}

	/**
	 * A login refused before a session: code 3000 (IdentificationFragment's captcha step) for a
	 * user flagged "captcha" whose login carries no g-recaptcha-response token.
	 */
	static String refusal(BankServer s, JsonObject user, BankServer.Call c) {
		JsonObject st = state(s, user);
		String token = c.param("g-recaptcha-response");
		if (flag(st, "captcha") && (token == null || token.isEmpty()))
			return BankServer.envelope(3000, "Captcha required", "");
		return null;
	}

	/**
	 * The login answer's code: 2000 (a success AuthPage accepts) while the password has expired;
	 * UserRepository.login turns it into the CHANGE_PASSWORD step on the reinforced path (sca).
	 */
	static int code(BankServer s, JsonObject user) {
		return flag(state(s, user), "password_expired") ? 2000 : 0;
	}

	/** The user's login-answer elements from "login_security" (sca TRUE with an expired password). */
	static String fields(BankServer s, JsonObject user) {
		JsonObject st = state(s, user);
		if (st == null) return "";
		return (flag(st, "password_expired") ? BankServer.el("sca", "TRUE") : "") + BankServer.xml(st, OWN);
	}

	/** has_paci true with the page (on this server), its end page, isMandatory and the cookies when the user has a "welcome"; else false. */
	private static String welcome(BankServer s, BankServer.Call c) {
		JsonObject st = state(s, c.user);
		JsonObject w = st != null && st.has("welcome") ? st.getAsJsonObject("welcome") : null;
		JsonObject a = JsonParser.parseString(answer(0, "OK")).getAsJsonObject();
		a.addProperty("has_paci", w != null);
		if (w == null) return a.toString();
		a.addProperty("isMandatory", w.has("mandatory") && w.get("mandatory").getAsBoolean());
		a.addProperty("url", s.root(c) + w.get("page").getAsString());
		if (w.has("end_page")) a.addProperty("end_url", s.root(c) + w.get("end_page").getAsString());
		if (w.has("context")) a.add("context", w.get("context"));
		return a.toString();
	}

	/** The session user's welcome page (its link goes to the end page) or end page; another user's gets a 404. */
	private static String welcomePage(BankServer s, BankServer.Call c) {
		JsonObject st = state(s, c.user), w = st != null && st.has("welcome") ? st.getAsJsonObject("welcome") : null;
		String path = c.exchange.getRequestURI().getPath();
		if (w == null || !path.endsWith("/" + w.get("page").getAsString()) && !path.endsWith("/" + w.get("end_page").getAsString())) {
			c.status = 404;
			return SettingsRoutes.html(c, "No welcome page", "");
		}
		JsonObject fields = c.user.deepCopy();
		fields.addProperty("end_url", s.root(c) + w.get("end_page").getAsString());
		return PageRoutes.web(c, w.getAsJsonObject(path.endsWith("/" + w.get("page").getAsString()) ? "page_text" : "end_text"), fields);
	}

	/** The migration step's page (login_security._migration) of the user's new id; a user with none gets a 404. */
	private static String migrationPage(BankServer s, BankServer.Call c) {
		String id = newLogin(s, c.user);
		if (id == null) {
			c.status = 404;
			return SettingsRoutes.html(c, "No new user id", "");
		}
		JsonObject fields = c.user.deepCopy();
		fields.addProperty("new_login", id);
		return PageRoutes.web(c, s.data().getAsJsonObject("login_security").getAsJsonObject("_migration"), fields);
	}

	/** The JSON body the app posted. */
	static JsonObject body(BankServer.Call c) {
		return c.text.startsWith("{") ? JsonParser.parseString(c.text).getAsJsonObject() : new JsonObject();
	}

	private static String answer(int code, String msg) {
		JsonObject a = new JsonObject();
		a.addProperty("code_retour", code);
		a.addProperty("msg_retour", msg);
		return a.toString();
	}

	/** Checks the current password and the two new ones, then stores the new one and clears the expiry. */
	private static String changePassword(BankServer s, BankServer.Call c) {
		JsonObject d = body(c);
		if (d.has("data")) d = d.getAsJsonObject("data");
		if (d.has("data")) d = d.getAsJsonObject("data");
		String old = d.has("old_pwd") ? d.get("old_pwd").getAsString() : "";
		String new1 = d.has("new_pwd1") ? d.get("new_pwd1").getAsString() : "";
		if (!old.equals(c.user.get("password").getAsString())) return answer(1000, "Wrong current password");
		if (new1.isEmpty() || !new1.equals(d.has("new_pwd2") ? d.get("new_pwd2").getAsString() : null))
			return answer(1000, "The new passwords differ");
		if (new1.equals(old)) return answer(1000, "The new password must differ from the current one");
		String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
		c.user.addProperty("password", new1);
		c.user.addProperty("password_changed_date", date);
		JsonObject st = state(s, c.user);
		if (st != null) st.remove("password_expired");
		JsonObject a = JsonParser.parseString(answer(0, "OK")).getAsJsonObject();
		a.addProperty("password_changed_date", date);
		return a.toString();
	}

	/**
	 * Update status 2 (mandatory) when the _appversion sent is older than the user's
	 * min_app_version in login_security, else 0; the message names both versions.
	 */
	private static String appInfo(BankServer s, BankServer.Call c) {
		JsonObject st = state(s, c.user);
		String min = st != null && st.has("min_app_version") ? st.get("min_app_version").getAsString() : null;
		String sent = c.param("_appversion") == null ? "" : c.param("_appversion");
		boolean old = min != null && compareVersions(sent, min) < 0;
		JsonObject update = new JsonObject();
		update.addProperty("updateStatus", old ? "2" : "0");
		if (old) {
			update.addProperty("updateMessage", "Version " + sent + " is no longer supported: version " + min + " or later is required.");
			if (st.has("update_link")) update.addProperty("updateLink", st.get("update_link").getAsString());
		}
		JsonObject a = JsonParser.parseString(answer(0, "OK")).getAsJsonObject();
		a.add("update", update);
		return a.toString();
	}

	/** A parameter of a JSON body as the app sends it: each value is itself JSON text ({"userId":"\"20000005\""}). */
	private static String sent(BankServer.Call c, String name) {
		JsonObject b = body(c);
		if (!b.has(name)) return c.param(name);
		String v = b.get(name).getAsString();
		return v.startsWith("\"") ? JsonParser.parseString(v).getAsString() : v;
	}

	/** The new user id waiting for this user's confirmation (login_security new_login), or null. */
	private static String newLogin(BankServer s, JsonObject user) {
		JsonObject st = state(s, user);
		return st != null && st.has("new_login") ? st.get("new_login").getAsString() : null;
	}

	private static String newUserId(BankServer s, BankServer.Call c) {
		String id = newLogin(s, c.user);
		JsonObject a = JsonParser.parseString(id == null ? answer(1000, "No new user id") : answer(0, "OK")).getAsJsonObject();
		if (id != null) a.addProperty("userName", id);
		return a.toString();
	}

	/** With the new id and the user's password, the new id becomes the login; the migration is done. */
	private static String confirmNewUserId(BankServer s, BankServer.Call c) {
		String id = newLogin(s, c.user);
		if (id == null || !id.equals(sent(c, "userId"))) return answer(1000, "Unknown user id");
		if (!c.user.get("password").getAsString().equals(sent(c, "password"))) return answer(1000, "Wrong password");
		JsonObject all = s.data().getAsJsonObject("login_security");
		JsonObject st = all.remove(c.user.get("login").getAsString()).getAsJsonObject();
		st.remove("new_login");
		st.remove("blocking_reason");
		all.add(id, st);
		c.user.addProperty("login", id);
		c.user.addProperty("userid", id);
		return answer(0, "OK");
	}

	/** The device description a fingerprint registration sends as its userId ("AndroidVersion:...;Model:..."), or null. */
	private static String deviceInfo(BankServer.Call c) {
		try {
			String text = new String(Base64.getMimeDecoder().decode(String.valueOf(sent(c, "userId"))), "UTF-8");
			return text.startsWith("AndroidVersion:") ? text : null;
		} catch (IllegalArgumentException | java.io.UnsupportedEncodingException notBase64) {
			return null;
		}
	}

	/** Keeps the device and the accepted terms as the user's fingerprint registration (empty terms are refused). */
	private static String registerFingerprint(BankServer s, BankServer.Call c) {
		String terms = new String(Base64.getMimeDecoder().decode(String.valueOf(sent(c, "password"))), java.nio.charset.StandardCharsets.UTF_8);
		if (terms.isBlank()) return answer(1000, "No terms accepted");
		JsonObject all = s.data().getAsJsonObject("login_security");
		String login = c.user.get("login").getAsString();
		if (!all.has(login)) all.add(login, new JsonObject());
		JsonObject print = new JsonObject();
		print.addProperty("device", deviceInfo(c));
		print.addProperty("terms", terms);
		print.addProperty("date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		all.getAsJsonObject(login).add("fingerprint", print);
		return answer(0, "OK");
	}

	/** Compares dotted version numbers part by part (a missing or non-numeric part counts 0). */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(num(x, i), num(y, i));
			if (d != 0) return d;
		}
		return 0;
	}

	private static int num(String[] parts, int i) {
		try { return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0; } catch (NumberFormatException e) { return 0; }
	}
}
