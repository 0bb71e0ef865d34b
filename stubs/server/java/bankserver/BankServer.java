// Stands in for the bank's server (which can't be had): a small localhost HTTP server, written from
// the app's own requests and SAX parsers. It loads its data (stubs/server/bank-data.json) into
// memory and computes every answer from it; the app reaches it through its root URL.
package bankserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public final class BankServer {

	/** One call: its parameters (query and form), the session's user (null if none) and extra headers. */
	public static final class Call {
		public final Map<String, String> params = new HashMap<>();
		public final List<String> setCookies = new ArrayList<>();
		public HttpExchange exchange;
		public JsonObject user;
		public String token, prefix;
		/** The request's body as sent (a multipart form is parsed by its route), and as text. */
		public byte[] body;
		public String text;
		public int status = 200;
		/** The answer's type, and its bytes when they are no text (a picture). */
		public String type = "application/xml; charset=utf-8";
		public byte[] bytes;
		public String param(String name) { return params.get(name); }
	}

	public interface Route { String answer(Call call); }

	private record Session(JsonObject user, long[] lastSeen, JsonElement previousLogin) {}

	private final JsonObject data;
	private final Map<String, Route> routes = new LinkedHashMap<>();
	private final Set<String> open = new HashSet<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private volatile long lastCall;

	private BankServer(Path dataFile) throws IOException {
		data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
		// Password form of AuthPage (UserRepository.ide): getString(2131822635) when the session is
		// kept, getString(2131821952) when not. The resource helper names them by their hex id.
		route("s_7f11082b", false, this::login);
		route("s_7f110580", false, this::login);
		// The developer root-URL form's login (CustomUrlRequest, res web_service_predefined_basic_url): the same form.
		route("web_service_predefined_basic_url", false, this::login);
		// Session replay (AuthPage's IdSes constructor, GET "IDE2.html"): the session's own user.
		route("IDE2.html", true, c -> loginAnswer(c, sessions.get(c.token)));
		// Logout: UserRepository.disconnect() sends the absent SessionInfo request, whose path the
		// code does not show; "DCNX" is the name its log line gives ("DCNX has responded").
		route("DCNX.html", true, this::logout);
		// Accounts list: PrcRequest -> AccountListHandler.
		route("banque/PRC2.html", true, this::accounts);
		// Server menu (bottom tabs and "Menu" entries): MenuService -> MenuResponse, read as JSON.
		route("menu.json", true, this::menu);
		// After a login reaches Home (UserRepository.postLogin): UpdateConnectionRequest, answer read
		// as JSON by GsonResponseParser<SerializableRequest>.
		route("nomoupdatelastconnection.html", true, this::lastConnection);
		// After login (UserRepository.postLogin): PFM_API_CONFIGURATION (ApiVersionRequest, JSON
		// AuthenticatedResponse); PFM_INIT (PFMINIT.html) is in PfmRoutes.
		route("pfm/ApiVersion.html", true, this::pfmApi);
		// Each part's endpoints, one file a part.
		HomeRoutes.register(this);

		PageRoutes.register(this);

		AccountRoutes.register(this);

		PfmRoutes.register(this);

		ContentRoutes.register(this);

		LoginSecurityRoutes.register(this);

		ConfirmationRoutes.register(this);

		SettingsRoutes.register(this);

		PaymentRoutes.register(this);

		CardPaymentRoutes.register(this);

		ChatRoutes.register(this);
	}

	/** Adds an endpoint (a path ending in "/" takes every path under it); a call to one with needsSession and no live IdSes answers code_retour 1. */
	public void route(String path, boolean needsSession, Route r) {
		routes.put(path, r);
		if (!needsSession) open.add(path);
	}

	public static BankServer start(Path dataFile, int port) throws IOException {
		BankServer s = new BankServer(dataFile);
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", ex -> {
			s.lastCall = System.currentTimeMillis();
			try {
				s.handle(ex);
			} finally {
				s.lastCall = System.currentTimeMillis();
			}
		});
		s.http.start();
		return s;
	}

	public String url() { return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/"; }

	public void stop() { http.stop(0); }

	/** How long ago the last call came or was answered (for a driver waiting on the app). */
	public long idleMillis() { return System.currentTimeMillis() - lastCall; }

	/** The data in memory, as the calls have left it. */
	public JsonObject data() { return data; }

	/** The pushes sent, as the push service holds them until the device of the token ("to") receives their "data". */
	public final Queue<JsonObject> pushes = new java.util.concurrent.ConcurrentLinkedQueue<>();

	public static void main(String[] args) throws IOException {
		BankServer s = start(Paths.get(args.length > 1 ? args[1] : "stubs/server/bank-data.json"),
				args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.url());
	}

	// ---------------------------------------------------------------- HTTP

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), key = null;
		// Matched on the path's end, so any base the app uses (e.g. .../demonstration/) reaches it.
		for (String k : routes.keySet())
			if (path.equals("/" + k) || path.endsWith("/" + k) || k.endsWith("/") && path.contains("/" + k)) { key = k; break; }
		if (key == null) { reply(ex, 404, "", null); return; }
		Call c = new Call();
		c.exchange = ex;
		c.prefix = path.endsWith(key) ? path.substring(0, path.length() - key.length()) : path.substring(0, path.indexOf("/" + key) + 1);
		readParams(ex.getRequestURI().getRawQuery(), c.params);
		c.body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		c.text = new String(c.body, StandardCharsets.UTF_8);
		if (type != null && type.startsWith("multipart/form-data")) readParts(c.text, type.substring(type.indexOf("boundary=") + 9), c.params);
		else if (!c.text.startsWith("{")) readParams(c.text, c.params);
		c.token = cookie(ex, "IdSes");
		// The PFM REST API sends the session as "Authorization: Bearer <IdSes>" and no cookie.
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (c.token == null && auth != null) c.token = auth.substring(auth.indexOf(' ') + 1);
		Session s = c.token == null ? null : sessions.get(c.token);
		long now = System.currentTimeMillis();
		if (s != null && now - s.lastSeen[0] > 1000L * data.get("session_timeout_seconds").getAsInt()) {
			sessions.remove(c.token);
			s = null;
		}
		if (s != null) { s.lastSeen[0] = now; c.user = s.user; }
		String body = s == null && !open.contains(key) ? envelope(1, "Session expired", "") : routes.get(key).answer(c);
		reply(ex, c.status, c.bytes != null ? c.bytes : body.getBytes(StandardCharsets.UTF_8), c.type, c.setCookies);
	}

	private static void reply(HttpExchange ex, int status, String body, List<String> cookies) throws IOException {
		reply(ex, status, body.getBytes(StandardCharsets.UTF_8), "application/xml; charset=utf-8", cookies);
	}

	private static void reply(HttpExchange ex, int status, byte[] bytes, String type, List<String> cookies) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (cookies != null) for (String ck : cookies) ex.getResponseHeaders().add("Set-Cookie", ck);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
		ex.close();
	}

	private static void readParams(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
			// The app keeps the first of repeated names; so does this.
			into.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** A multipart/form-data body (the app's MultipartWebServiceRequest): each part's name and text. */
	private static void readParts(String body, String boundary, Map<String, String> into) {
		for (String part : body.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
			if (split < 0 || name < 0 || name > split) continue;
			String value = part.substring(split + 4);
			into.putIfAbsent(part.substring(name + 6, part.indexOf('"', name + 6)), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
		}
	}

	private static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String part : header.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) return kv[1];
			}
		return null;
	}

	// ---------------------------------------------------------------- XML

	/** The envelope every SAX handler reads: code_retour (0 success, 1 session expired) and msg_retour. */
	public static String envelope(int code, String msg, String payload) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><code_retour>" + code + "</code_retour><msg_retour>"
				+ esc(msg) + "</msg_retour>" + payload + "</root>";
	}

	public static String el(String name, Object value) { return "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">"; }

	public static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Writes each member as an element (arrays as repeated elements), leaving out the names in skip. */
	public static String xml(JsonObject o, Set<String> skip) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (skip.contains(e.getKey())) continue;
			JsonElement v = e.getValue();
			for (JsonElement item : v.isJsonArray() ? v.getAsJsonArray() : List.of(v))
				b.append(item.isJsonObject() ? "<" + e.getKey() + ">" + xml(item.getAsJsonObject(), skip) + "</" + e.getKey() + ">"
						: item.isJsonNull() ? "" : el(e.getKey(), item.getAsString()));
		}
		return b.toString();
	}

	/** An amount as the app's AmountParser reads it, e.g. "+1234,50 EUR". */
	public static String money(double amount, String currency) {
		return String.format(Locale.ROOT, "%+.2f", amount).replace('.', ',') + " " + currency;
	}

	// ---------------------------------------------------------------- login / logout

	private static final Set<String> USER_PRIVATE = Set.of("login", "password", "accounts", "last_login");

	/** UserRepository.ide -> AuthPage (password form): fields _cm_user and _cm_pwd. */
	private String login(Call c) {
		JsonObject user = user(c.param("_cm_user"));
		// 1000: a code IdentificationFragment.showReturnCodeError shows as a login error.
		if (user == null || !user.get("password").getAsString().equals(c.param("_cm_pwd")))
			return envelope(1000, "Wrong user id or password", "");
		String refused = LoginSecurityRoutes.refusal(this, user, c);
		if (refused != null) return refused;
		return open(c, user);
	}

	/** The user of that login in the data, or null. */
	JsonObject user(String login) {
		for (JsonElement u : data.getAsJsonArray("users"))
			if (u.getAsJsonObject().get("login").getAsString().equals(login)) return u.getAsJsonObject();
		return null;
	}

	/** A new session for the user (its IdSes cookie) and the login answer. */
	String open(Call c, JsonObject user) {
		if (c.token != null) sessions.remove(c.token);
		byte[] t = new byte[24];
		random.nextBytes(t);
		String token = HexFormat.of().formatHex(t);
		Session s = new Session(user, new long[] {System.currentTimeMillis()}, user.get("last_login"));
		sessions.put(token, s);
		c.setCookies.add("IdSes=" + token + "; Path=/; HttpOnly");
		user.addProperty("last_login", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		return loginAnswer(c, s);
	}

	/** UserLoginParser's elements: the user's own fields, the previous login (dtcnx) and root_url. */
	private String loginAnswer(Call c, Session s) {
		return envelope(LoginSecurityRoutes.code(this, s.user), "OK", xml(s.user, USER_PRIVATE) + LoginSecurityRoutes.fields(this, s.user)
				+ (s.previousLogin != null ? el("dtcnx", s.previousLogin.getAsString()) : "")
				+ el("root_url", root(c)));
	}

	/** The address the app called, up to the route (its base URL). */
	public String root(Call c) {
		String host = c.exchange.getRequestHeaders().getFirst("Host");
		return "http://" + (host != null ? host : c.exchange.getLocalAddress().getHostString() + ":" + http.getAddress().getPort()) + c.prefix;
	}

	private String logout(Call c) {
		sessions.remove(c.token);
		c.setCookies.add("IdSes=; Path=/; Max-Age=0");
		return envelope(0, "OK", "");
	}

	/** Records the session user's connection time as last_login (dtcnx of the next login). */
	private String lastConnection(Call c) {
		c.user.addProperty("last_login", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		JsonObject answer = new JsonObject();
		answer.addProperty("code_retour", 0);
		answer.addProperty("msg_retour", "OK");
		return answer.toString();
	}

	/** The PFM API's address for this session: its token and the root the PFM calls go to. */
	private String pfmApi(Call c) {
		JsonObject answer = new JsonObject();
		answer.addProperty("token", c.token);
		answer.addProperty("tokenType", "Bearer");
		answer.addProperty("userId", c.user.get("userid").getAsString());
		answer.addProperty("rootUrl", root(c) + "pfm/");
		return answer.toString();
	}

	// ---------------------------------------------------------------- accounts

	private static final Set<String> ACCOUNT_PRIVATE = Set.of("transactions", "opening_balance", "overdraft");

	/** Sums the booked transactions (plus the opening balance) or the pending ones; [sum, count]. */
	public static double[] total(JsonObject account, boolean pending) {
		double[] r = {pending ? 0 : account.get("opening_balance").getAsDouble(), 0};
		for (JsonElement t : account.getAsJsonArray("transactions")) {
			JsonObject o = t.getAsJsonObject();
			if (pending == (o.has("pending") && o.get("pending").getAsBoolean())) { r[0] += o.get("amount").getAsDouble(); r[1]++; }
		}
		return r;
	}

	/** PrcRequest -> AccountListHandler: category totals, then each compte with its computed amounts. */
	private String accounts(Call c) {
		Map<String, String> categories = new LinkedHashMap<>();
		Map<String, Double> sums = new HashMap<>();
		StringBuilder list = new StringBuilder();
		for (JsonElement a : c.user.getAsJsonArray("accounts")) {
			JsonObject o = a.getAsJsonObject();
			String cur = o.get("devise").getAsString(), category = o.get("category_name").getAsString();
			double booked = total(o, false)[0];
			double[] pending = total(o, true);
			double overdraft = o.has("overdraft") ? o.get("overdraft").getAsDouble() : 0;
			categories.putIfAbsent(category, cur);
			sums.merge(category, booked, Double::sum);
			list.append("<compte>").append(xml(o, ACCOUNT_PRIVATE))
					.append(el("solde", money(booked + pending[0], cur))).append(el("solde_comptable", money(booked, cur)))
					.append(el("transactions_to_come", money(pending[0], cur)))
					.append(el("agreed_overdraft", money(overdraft, cur)))
					.append(el("amount_available", money(booked + overdraft, cur)))
					.append(el("has_pending_transactions", pending[1] > 0 ? "1" : "0"))
					.append(AccountRoutes.cardMonths(this, c, o)).append("</compte>");
		}
		// The handler links an account to a category that closed before it, so categories come first.
		StringBuilder cats = new StringBuilder();
		categories.forEach((name, cur) -> cats.append("<category>").append(el("name", name))
				.append(el("amount", money(sums.get(name), cur))).append("</category>"));
		return envelope(0, "OK", cats.toString() + list);
	}

	// ---------------------------------------------------------------- menu

	/**
	 * MenuService -> MenuResponse (Gson, field names): code_retour, msg_retour and "menus", each entry
	 * {title, image "local://<drawable>", link {url, type, method}, type ENTRY|FEATURE, featureId}: the
	 * global "menu" list, in order, less the entries whose "logins" (the server's own, not sent) leaves
	 * out the session's user.
	 */
	private String menu(Call c) {
		String login = c.user.get("login").getAsString();
		JsonArray menus = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("menu")) {
			JsonObject entry = e.getAsJsonObject().deepCopy();
			JsonElement logins = entry.remove("logins");
			if (logins == null || logins.getAsJsonArray().contains(new JsonPrimitive(login))) menus.add(entry);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code_retour", 0);
		answer.addProperty("msg_retour", "OK");
		answer.add("menus", menus);
		return answer.toString();
	}
}
