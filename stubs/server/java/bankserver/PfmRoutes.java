// Part of the stand-in for the bank's server (see BankServer.java): the budget (PFM): init, accounts, REST API (issue: budget).
// Data: "pfm" in bank-data.json: the categories, and per user (keyed by login) the PFM state, settings,
// selected accounts and rules; the operations' categories and check states keyed by transaction id.
package bankserver;

import com.google.gson.*;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class PfmRoutes {

	private PfmRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
		// PfmCategoriesPage -> PfmInitParser: action init, enable or disable (res ws_pfm_update_entry).
		s.route("PFMINIT.html", true, c -> init(s, c));
		// PfmSyncPage -> PfmAccountInfoHandler: the accounts with their selection and counters.
		s.route("banque/PFMPRC.html", true, c -> accounts(s, c));
		// AccountSelectionPage -> ReturnStatusParser: an account joins or leaves the budget.
		s.route("PFMAccountsManager.html", true, c -> select(s, c));
		// PfmTransactionsUpdateRequest (action update_many, is_checked=1): an account's operations checked.
		s.route("PFMTransactionsManager.html", true, c -> checkAll(s, c));
		// UserApi (Retrofit, JSON): every path under the rootUrl that pfm/ApiVersion.html gives.
		s.route("pfm/", true, c -> rest(s, c));
	}

	// ---------------------------------------------------------------- data

	private static JsonObject pfm(BankServer s) { return s.data().getAsJsonObject("pfm"); }

	/** The user's PFM data, made on first use. */
	private static JsonObject user(BankServer s, BankServer.Call c) {
		JsonObject users = pfm(s).getAsJsonObject("users");
		String login = c.user.get("login").getAsString();
		if (!users.has(login)) {
			JsonObject u = new JsonObject();
			u.addProperty("state", "first_connection");
			users.add(login, u);
		}
		JsonObject u = users.getAsJsonObject(login);
		if (!u.has("settings")) u.add("settings", JsonParser.parseString("{\"isCheckingActivated\":true,\"analysisPeriod\":\"ONE_MONTH\"}"));
		if (!u.has("rules")) u.add("rules", new JsonArray());
		if (!u.has("unselected_accounts")) u.add("unselected_accounts", new JsonArray());
		return u;
	}

	private static JsonObject category(BankServer s, String id) {
		for (JsonElement e : pfm(s).getAsJsonArray("categories"))
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
		return null;
	}

	/** The stored category and check state of an operation (by transaction id), made on first use. */
	private static JsonObject state(BankServer s, JsonObject t) {
		JsonObject all = pfm(s).getAsJsonObject("transactions");
		String id = t.get("id").getAsString();
		if (!all.has(id)) {
			JsonObject o = new JsonObject();
			o.addProperty("categoryId", t.get("amount").getAsDouble() < 0 ? "D_AC_1" : "R_AC_1");
			o.addProperty("state", "unchecked");
			all.add(id, o);
		}
		return all.getAsJsonObject(id);
	}

	private static boolean selected(JsonObject u, JsonObject account) {
		return !u.getAsJsonArray("unselected_accounts").contains(account.get("webid"));
	}

	/** The month of the data's latest operations. */
	private static final java.time.YearMonth DATA_MONTH = java.time.YearMonth.of(2026, 12);

	/** The user's booked operations on the selected accounts, as PfmOperation JSON. */
	private static List<JsonObject> operations(BankServer s, BankServer.Call c) {
		JsonObject u = user(s, c);
		String userId = c.user.get("userid").getAsString();
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement a : c.user.getAsJsonArray("accounts")) {
			JsonObject account = a.getAsJsonObject();
			if (!selected(u, account)) continue;
			for (JsonElement e : account.getAsJsonArray("transactions")) {
				JsonObject t = e.getAsJsonObject();
				if (t.has("pending") && t.get("pending").getAsBoolean()) continue;
				list.add(operation(s, t, userId + "-" + account.get("webid").getAsString(), account.get("devise").getAsString()));
			}
		}
		list.sort(Comparator.comparing((JsonObject o) -> o.get("dateUser").getAsString()).reversed());
		return list;
	}

	private static JsonObject operation(BankServer s, JsonObject t, String accountId, String currency) {
		JsonObject st = state(s, t), o = new JsonObject(), money = new JsonObject(), label = new JsonObject();
		// The data's operations are dated in DATA_MONTH; the budget (its figures are the current month's)
		// sees them moved by as many months as now is past it.
		String date = LocalDate.parse(t.get("date").getAsString(), DateTimeFormatter.BASIC_ISO_DATE)
				.plusMonths(Math.max(0, java.time.temporal.ChronoUnit.MONTHS.between(DATA_MONTH, java.time.YearMonth.now()))).toString();
		o.addProperty("id", t.get("id").getAsString());
		o.addProperty("accountId", accountId);
		o.addProperty("categoryId", st.get("categoryId").getAsString());
		o.addProperty("dateTransaction", date);
		o.addProperty("dateUser", st.has("dateUser") ? st.get("dateUser").getAsString() : date);
		o.addProperty("state", st.get("state").getAsString());
		o.addProperty("isRecent", false);
		label.addProperty("id", 1);
		label.addProperty("label", t.get("label").getAsString());
		JsonArray labels = new JsonArray();
		labels.add(label);
		o.add("labelList", labels);
		money.addProperty("amount", t.get("amount").getAsDouble());
		money.addProperty("currency", currency);
		o.add("money", money);
		if (st.has("userLabel")) o.add("userLabel", st.get("userLabel"));
		return o;
	}

	private static String label(JsonObject op) {
		return op.getAsJsonArray("labelList").get(0).getAsJsonObject().get("label").getAsString();
	}

	private static double amount(JsonObject op) { return op.getAsJsonObject("money").get("amount").getAsDouble(); }

	/** Whether the category id is the given one or one of its descendants ("D" holds "D_AL" and "D_AL_1"). */
	private static boolean within(String id, String parent) { return id.equals(parent) || id.startsWith(parent + "_"); }

	private static boolean toCategorize(String categoryId) { return within(categoryId, "D_AC") || within(categoryId, "R_AC"); }

	/** The operations a rule's expression matches: their label contains it (case ignored). */
	private static boolean matches(JsonObject op, String expression) {
		return label(op).toUpperCase(Locale.ROOT).contains(expression.trim().toUpperCase(Locale.ROOT));
	}

	// ---------------------------------------------------------------- XML requests

	/** PFMINIT: init answers the state; enable and disable change it first. The settings go as user_parameters; a maintenance_message puts the budget in maintenance. */
	private static String init(BankServer s, BankServer.Call c) {
		JsonObject u = user(s, c);
		String action = c.param("action");
		if ("enable".equals(action)) u.addProperty("state", "pfm_enabled");
		if ("disable".equals(action)) u.addProperty("state", "pfm_disabled");
		StringBuilder parameters = new StringBuilder("<user_parameters>");
		for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("settings").entrySet())
			parameters.append("<parameter>").append(BankServer.el("name", e.getKey())).append(BankServer.el("value", e.getValue().getAsString())).append("</parameter>");
		return BankServer.envelope(0, "OK", "<initialization>" + BankServer.el("version", pfm(s).get("version").getAsString())
				+ BankServer.el("user_infos", u.get("state").getAsString()) + BankServer.el("user_rules", u.getAsJsonArray("rules").size())
				+ BankServer.el("has_aggregation", 0) + BankServer.el("is_maintenance_mode", u.has("maintenance_message") ? 1 : 0)
				+ (u.has("maintenance_message") ? BankServer.el("message_maintenance_mode", u.get("maintenance_message").getAsString()) : "") + parameters + "</user_parameters></initialization>");
	}

	/** PFMPRC: the PRC2 account fields, whether each is in the budget, and its operations to categorise and to check. */
	private static String accounts(BankServer s, BankServer.Call c) {
		JsonObject u = user(s, c);
		List<JsonObject> ops = operations(s, c);
		StringBuilder list = new StringBuilder();
		int selected = 0;
		for (JsonElement a : c.user.getAsJsonArray("accounts")) {
			JsonObject account = a.getAsJsonObject();
			String cur = account.get("devise").getAsString(), id = c.user.get("userid").getAsString() + "-" + account.get("webid").getAsString();
			boolean in = selected(u, account);
			int notCategorized = 0, notChecked = 0;
			for (JsonObject op : ops) {
				if (!op.get("accountId").getAsString().equals(id)) continue;
				if (toCategorize(op.get("categoryId").getAsString())) notCategorized++;
				if ("unchecked".equals(op.get("state").getAsString())) notChecked++;
			}
			if (in) selected++;
			double booked = BankServer.total(account, false)[0];
			list.append("<account>").append(BankServer.xml(account, Set.of("transactions", "opening_balance", "overdraft", "carte")))
					.append(BankServer.el("solde", BankServer.money(booked, cur))).append(BankServer.el("solde_comptable", BankServer.money(booked, cur)))
					.append(BankServer.el("selected", in ? 1 : 0)).append(BankServer.el("isPFMEligible", 1))
					.append(BankServer.el("nb_operations", account.getAsJsonArray("transactions").size()))
					.append(BankServer.el("nb_not_categorized_operations", notCategorized))
					.append(BankServer.el("nb_not_pointed_operations", notChecked)).append("</account>");
		}
		int total = c.user.getAsJsonArray("accounts").size();
		return BankServer.envelope(0, "OK", "<accounts_informations>" + BankServer.el("state", "synchronized")
				+ BankServer.el("nb_accounts_synced", total) + BankServer.el("nb_accounts_pfm", selected) + BankServer.el("nb_accounts_total", total)
				+ "<accounts_list>" + list + "</accounts_list></accounts_informations>");
	}

	private static JsonObject account(BankServer.Call c, String webid) {
		for (JsonElement a : c.user.getAsJsonArray("accounts"))
			if (a.getAsJsonObject().get("webid").getAsString().equals(webid)) return a.getAsJsonObject();
		return null;
	}

	/** PFMAccountsManager (action UPDATE): is_selected 1 puts the account in the budget, 0 takes it out. */
	private static String select(BankServer s, BankServer.Call c) {
		JsonObject account = account(c, String.valueOf(c.param("webid")));
		if (account == null) return BankServer.envelope(9, "Unknown account", "");
		JsonArray out = user(s, c).getAsJsonArray("unselected_accounts");
		out.remove(account.get("webid"));
		if (!"1".equals(c.param("is_selected"))) out.add(account.get("webid"));
		return BankServer.envelope(0, "OK", "");
	}

	/** PFMTransactionsManager (update_many, is_checked=1): the account's operations (all, without webid) become checked. */
	private static String checkAll(BankServer s, BankServer.Call c) {
		String webid = c.param("webid");
		for (JsonElement a : c.user.getAsJsonArray("accounts")) {
			JsonObject account = a.getAsJsonObject();
			if (webid != null && !account.get("webid").getAsString().equals(webid)) continue;
			for (JsonElement t : account.getAsJsonArray("transactions")) state(s, t.getAsJsonObject()).addProperty("state", "checked");
		}
		return BankServer.envelope(0, "OK", "");
	}

	// ---------------------------------------------------------------- REST (UserApi)

	/** users/{userId}/{resource}[/{id}], by method; answers are Gson bodies (PagedResponse: meta and objects). */
	private static String rest(BankServer s, BankServer.Call c) {
		String path = c.exchange.getRequestURI().getPath();
		String[] parts = path.substring(path.indexOf("/users/") + 7).split("/");
		String method = c.exchange.getRequestMethod(), resource = parts.length > 1 ? parts[1] : "", id = parts.length > 2 ? parts[2] : null;
		if (!parts[0].equals(c.user.get("userid").getAsString())) return error(c, 403, "Not this user");
		JsonObject u = user(s, c);
		switch (resource) {
			case "categories":
				return page(pfm(s).getAsJsonArray("categories"), 0, Integer.MAX_VALUE);
			case "category-stats":
				return stats(s, c);
			case "transactions":
				return "PATCH".equals(method) ? updateOperation(s, c, id) : transactions(s, c);
			case "preview-rule": {
				JsonArray list = new JsonArray();
				String expression = c.param("expression");
				if (expression != null && !expression.isBlank())
					for (JsonObject op : operations(s, c)) if (matches(op, expression)) list.add(op);
				return page(list, 0, Integer.MAX_VALUE);
			}
			case "rules":
				return rules(s, c, u, method, id);
			case "settings":
				if ("PATCH".equals(method)) {
					JsonObject body = JsonParser.parseString(c.text).getAsJsonObject();
					for (Map.Entry<String, JsonElement> e : body.entrySet())
						if (!e.getValue().isJsonNull()) u.getAsJsonObject("settings").add(e.getKey(), e.getValue());
				}
				return u.getAsJsonObject("settings").toString();
			default:
				return error(c, 404, "No " + resource);
		}
	}

	private static String error(BankServer.Call c, int status, String message) {
		c.status = status;
		JsonObject o = new JsonObject();
		o.addProperty("message", message);
		return o.toString();
	}

	private static String page(JsonArray all, int offset, int limit) {
		JsonArray objects = new JsonArray();
		for (int i = offset; i < all.size() && i < (long) offset + limit; i++) objects.add(all.get(i));
		JsonObject meta = new JsonObject(), answer = new JsonObject();
		meta.addProperty("limit", Math.min(limit, 1000));
		meta.addProperty("offset", offset);
		meta.addProperty("totalCount", all.size());
		if ((long) offset + limit < all.size()) meta.addProperty("next", String.valueOf(offset + limit));
		answer.add("meta", meta);
		answer.add("objects", objects);
		return answer.toString();
	}

	private static String date(BankServer.Call c, String name) {
		String d = c.param(name);
		return d == null || d.isEmpty() ? null : d.substring(0, Math.min(10, d.length()));
	}

	private static boolean inPeriod(JsonObject op, String start, String end) {
		String d = op.get("dateUser").getAsString();
		return (start == null || d.compareTo(start) >= 0) && (end == null || d.compareTo(end) <= 0);
	}

	/** GET transactions: filters categoryIdList ("uncategorized": to categorise), parentIdList, dates, account, state, amount, label; offset and limit. */
	private static String transactions(BankServer s, BankServer.Call c) {
		String categories = c.param("categoryIdList"), parents = c.param("parentIdList"), account = c.param("accountIdList");
		String label = c.param("label"), start = date(c, "dateStart"), end = date(c, "dateEnd");
		JsonArray list = new JsonArray();
		for (JsonObject op : operations(s, c)) {
			String cat = op.get("categoryId").getAsString();
			if (categories != null && !("uncategorized".equals(categories) ? toCategorize(cat) : anyWithin(cat, categories))) continue;
			if (parents != null && !parents.isEmpty() && !"root".equals(parents) && !anyWithin(cat, parents)) continue;
			if (account != null && !op.get("accountId").getAsString().equals(account)) continue;
			if (c.param("state") != null && !c.param("state").equals(op.get("state").getAsString())) continue;
			if (!inPeriod(op, start, end)) continue;
			if (label != null && !matches(op, label)) continue;
			double a = Math.abs(amount(op));
			if (c.param("amount") != null && Math.abs(a - Math.abs(Double.parseDouble(c.param("amount")))) > 0.005) continue;
			if (c.param("amountMin") != null && a < Double.parseDouble(c.param("amountMin"))) continue;
			if (c.param("amountMax") != null && a > Double.parseDouble(c.param("amountMax"))) continue;
			list.add(op);
		}
		int offset = c.param("offset") == null ? 0 : Integer.parseInt(c.param("offset"));
		int limit = c.param("limit") == null ? 50 : Integer.parseInt(c.param("limit"));
		return page(list, offset, limit);
	}

	private static boolean anyWithin(String id, String list) {
		for (String p : list.split(",")) if (within(id, p.trim())) return true;
		return false;
	}

	/** PATCH transactions/{id}: keeps the operation's category, check state, date and own label. */
	private static String updateOperation(BankServer s, BankServer.Call c, String id) {
		JsonObject body = JsonParser.parseString(c.text).getAsJsonObject();
		for (JsonObject op : operations(s, c)) {
			if (!op.get("id").getAsString().equals(id)) continue;
			JsonObject st = pfm(s).getAsJsonObject("transactions").getAsJsonObject(id);
			if (body.has("categoryId") && category(s, body.get("categoryId").getAsString()) != null) st.add("categoryId", body.get("categoryId"));
			if (body.has("state")) st.add("state", body.get("state"));
			if (body.has("dateUser") && !body.get("dateUser").isJsonNull()) st.addProperty("dateUser", date(body.get("dateUser").getAsString()));
			if (body.has("userLabel")) st.add("userLabel", body.get("userLabel"));
			for (JsonObject now : operations(s, c)) if (now.get("id").getAsString().equals(id)) return now.toString();
		}
		return error(c, 404, "No operation " + id);
	}

	private static String date(String d) { return d.substring(0, Math.min(10, d.length())); }

	/**
	 * GET category-stats: for each child of parentIdList ("root": the root categories), the period's
	 * total (in its operations' currency), its share of the children's total and the count of operations;
	 * with interval=month, one per month.
	 */
	private static String stats(BankServer s, BankServer.Call c) {
		String parent = c.param("parentIdList"), start = date(c, "dateStart"), end = date(c, "dateEnd");
		int depth = parent == null || parent.isEmpty() || "root".equals(parent) ? 0 : parent.split("_").length;
		List<JsonObject> ops = operations(s, c);
		List<String[]> periods = new ArrayList<>();
		if ("month".equals(c.param("interval")) && start != null && end != null) {
			for (LocalDate m = LocalDate.parse(start).withDayOfMonth(1); !m.isAfter(LocalDate.parse(end)); m = m.plusMonths(1))
				periods.add(new String[] {m.toString(), m.plusMonths(1).minusDays(1).toString()});
		} else periods.add(new String[] {start, end});
		JsonArray list = new JsonArray();
		for (String[] period : periods) {
			Map<String, double[]> sums = new LinkedHashMap<>();
			Map<String, String> currencies = new HashMap<>();
			double all = 0;
			for (JsonElement e : pfm(s).getAsJsonArray("categories")) {
				JsonObject cat = e.getAsJsonObject();
				String cid = cat.get("id").getAsString();
				if (cat.get("depth").getAsInt() != depth || depth > 0 && !cat.get("parentId").getAsString().equals(parent)) continue;
				double[] sum = new double[2];
				for (JsonObject op : ops)
					if (within(op.get("categoryId").getAsString(), cid) && inPeriod(op, period[0], period[1])) {
						sum[0] += amount(op);
						sum[1]++;
						currencies.put(cid, op.getAsJsonObject("money").get("currency").getAsString());
					}
				if (sum[1] == 0) continue;
				sums.put(cid, sum);
				all += Math.abs(sum[0]);
			}
			for (Map.Entry<String, double[]> e : sums.entrySet()) {
				JsonObject o = new JsonObject(), money = new JsonObject();
				o.addProperty("categoryId", e.getKey());
				o.addProperty("dateStart", period[0] != null ? period[0] : "2000-01-01");
				o.addProperty("dateEnd", period[1] != null ? period[1] : LocalDate.now().toString());
				money.addProperty("amount", Math.round(e.getValue()[0] * 100) / 100.0);
				money.addProperty("currency", currencies.get(e.getKey()));
				o.add("money", money);
				o.addProperty("percent", all == 0 ? 0 : Math.round(Math.abs(e.getValue()[0]) * 1000 / all) / 10.0);
				o.addProperty("transactionsCount", (int) e.getValue()[1]);
				list.add(o);
			}
		}
		return page(list, 0, Integer.MAX_VALUE);
	}

	/** rules: GET the list (with the count of operations each matches), POST a new one, PUT rules/{id}, DELETE rules/{id}. */
	private static String rules(BankServer s, BankServer.Call c, JsonObject u, String method, String id) {
		JsonArray rules = u.getAsJsonArray("rules");
		if ("GET".equals(method)) {
			JsonArray list = new JsonArray();
			for (JsonElement r : rules) list.add(withCount(s, c, r.getAsJsonObject()));
			return page(list, 0, Integer.MAX_VALUE);
		}
		JsonObject rule = null;
		for (JsonElement r : rules) if (r.getAsJsonObject().get("id").getAsString().equals(id)) rule = r.getAsJsonObject();
		if (id != null && rule == null) return error(c, 404, "No rule " + id);
		if ("DELETE".equals(method)) {
			rules.remove(rule);
			return "";
		}
		JsonObject body = JsonParser.parseString(c.text).getAsJsonObject();
		String expression = body.has("expression") ? body.get("expression").getAsString().trim() : "";
		String categoryId = body.has("categoryId") ? body.get("categoryId").getAsString() : "";
		if (expression.isEmpty() || category(s, categoryId) == null) return error(c, 400, "A rule needs an expression and a category");
		if (rule == null) {
			rule = new JsonObject();
			int next = 1;
			for (JsonElement r : rules) next = Math.max(next, Integer.parseInt(r.getAsJsonObject().get("id").getAsString().substring(1)) + 1);
			rule.addProperty("id", "R" + next);
			rules.add(rule);
		}
		rule.addProperty("expression", expression);
		rule.addProperty("categoryId", categoryId);
		// A rule applies to the operations it matches.
		for (JsonObject op : operations(s, c))
			if (matches(op, expression)) pfm(s).getAsJsonObject("transactions").getAsJsonObject(op.get("id").getAsString()).addProperty("categoryId", categoryId);
		return withCount(s, c, rule).toString();
	}

	private static JsonObject withCount(BankServer s, BankServer.Call c, JsonObject rule) {
		JsonObject o = rule.deepCopy();
		int n = 0;
		for (JsonObject op : operations(s, c)) if (matches(op, rule.get("expression").getAsString())) n++;
		o.addProperty("totalTransactionsLinked", n);
		return o;
	}
}
