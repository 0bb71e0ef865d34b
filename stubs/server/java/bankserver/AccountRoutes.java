// Part of the stand-in for the bank's server (see BankServer.java): accounts, operations, loans, cards (issue: accounts, cards and transactions).
package bankserver;

import static bankserver.BankServer.el;
import static bankserver.BankServer.envelope;
import static bankserver.BankServer.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class AccountRoutes {

	private AccountRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
		// An account's booked operations, newest first, a page at a time (WebIdPagingRequest -> AccountDetailHandler).
		s.route("LSTMVT2.html", true, c -> operations(s, c));
		// An account's characteristics (WebIdRequest "CAREP.html" -> ProductDocumentHandler).
		s.route("CAREP.html", true, c -> characteristics(s, c));
		// A loan's detail and instalments (DeviceRequest "DETPRE.html" -> LoanDetailsHandler).
		s.route("DETPRE.html", true, c -> loan(s, c));
		// The deferred-debit cards of an account for a month (EncryptedPaymentRequest -> CardListHandler).
		s.route("ENCCPT2.html", true, c -> cards(s, c));
		// One card's operations of that month (EncryptedCertRequest -> CardOperationsHandler).
		s.route("ENCCRT2.html", true, c -> cardOperations(s, c));
		// The small card payments an operation groups (Transaction.typeDetailIntent, detail type PM: a server page).
		s.route("client/CRP8_GESTPMONT.aspx", true, c -> groupedPayments(s, c));
		// The Accounts screen's CARD tab (ContentFragment: res c_more_details_link, a SpidRequest): the user's cards.
		s.route("CARTES.html", true, c -> cardsPage(c));
		// An account's pending operations (PendingTransactionsRequest, GET webid; JSON ObjectCollection of TransactionItem).
		s.route("pending_transactions.html", true, c -> pending(c));
		// A credit's page from the accounts list (AccountTabsActivity.openWebidScreen: res path_webid, POST webid).
		s.route("CREDIT.html", true, c -> creditPage(s, c));
	}

	/** The session user's account with the call's webid, or null. */
	private static JsonObject account(BankServer.Call c) {
		for (JsonElement a : c.user.getAsJsonArray("accounts"))
			if (a.getAsJsonObject().get("webid").getAsString().equals(c.param("webid"))) return a.getAsJsonObject();
		return null;
	}

	/** This part's data for the account (account_extras / login / webid), or an empty object. */
	private static JsonObject extras(BankServer s, BankServer.Call c) {
		JsonObject all = s.data().getAsJsonObject("account_extras");
		JsonObject user = all.has(c.user.get("login").getAsString()) ? all.getAsJsonObject(c.user.get("login").getAsString()) : null;
		return user != null && user.has(c.param("webid")) ? user.getAsJsonObject(c.param("webid")) : new JsonObject();
	}

	private static String unknown() {
		return envelope(2, "Compte inconnu", "");
	}

	private static String str(JsonObject o, String name) {
		return o.has(name) ? o.get(name).getAsString() : "";
	}

	/** A server page (JSON SpidResponse, LIST) with a row per card of the user's accounts: type and masked number, holder. */
	private static String cardsPage(BankServer.Call c) {
		JsonArray items = new JsonArray();
		for (JsonElement a : c.user.getAsJsonArray("accounts"))
			if (a.getAsJsonObject().has("carte"))
				for (JsonElement e : a.getAsJsonObject().getAsJsonArray("carte")) {
					JsonObject card = e.getAsJsonObject();
					String number = card.get("numcrt").getAsString().replaceAll("(.{4})(?!$)", "$1 ");
					items.add(row(card.get("typcrt").getAsString() + " " + number, str(card, "tit")));
				}
		return listPage("Cartes", items);
	}

	/** A server page (JSON SpidResponse) of type LIST: one section of these rows under the title. */
	private static String listPage(String title, JsonArray items) {
		JsonObject section = new JsonObject(), view = new JsonObject(), answer = new JsonObject();
		JsonArray sections = new JsonArray();
		section.add("items", items);
		sections.add(section);
		view.addProperty("type", "LIST");
		view.addProperty("layout", "holder_list_default");
		view.addProperty("title", title);
		view.add("sections", sections);
		answer.add("view", view);
		answer.addProperty("code_retour", 0);
		answer.addProperty("msg_retour", "OK");
		return answer.toString();
	}

	/** A data date (yyyyMMdd) as a page shows it: dd/MM/yyyy. */
	private static String day(String date) {
		return date.substring(6) + "/" + date.substring(4, 6) + "/" + date.substring(0, 4);
	}

	/** A server page's refusal: code 2 with the message the app shows. */
	private static String pageError(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code_retour", 2);
		answer.addProperty("msg_retour", message);
		return answer.toString();
	}

	/**
	 * A credit's page (loan or revolving credit of account_extras): amount, remaining capital (the
	 * account's negative balance), rate, next instalment.
	 */
	private static String creditPage(BankServer s, BankServer.Call c) {
		JsonObject a = account(c), loan = extras(s, c).getAsJsonObject("loan");
		if (a == null || loan == null) return pageError("Compte inconnu");
		String cur = a.get("devise").getAsString();
		JsonArray items = new JsonArray();
		items.add(row("Montant", money(loan.get("amount").getAsDouble(), cur)));
		items.add(row("Capital restant dû", money(-BankServer.total(a, false)[0], cur)));
		items.add(row("Taux", str(loan, "rate") + " %"));
		items.add(row("Prochaine échéance " + day(str(loan, "next_date")), money(loan.get("instalment").getAsDouble(), cur)));
		return listPage(str(a, "int"), items);
	}

	private static JsonObject label(String position, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("type", "LABEL");
		o.addProperty("value", value);
		o.addProperty("position", position);
		return o;
	}

	/**
	 * The small card payments one operation (trnref) of the account groups, for that card contract: a
	 * server page (JSON SpidResponse, LIST) with a row per payment and their total.
	 */
	private static String groupedPayments(BankServer s, BankServer.Call c) {
		JsonObject a = account(c);
		JsonObject grouped = extras(s, c).has("grouped") ? extras(s, c).getAsJsonObject("grouped") : new JsonObject();
		JsonObject group = a == null || !grouped.has(String.valueOf(c.param("trnref"))) ? null : grouped.getAsJsonObject(c.param("trnref"));
		if (group == null || !group.get("contract").getAsString().equals(c.param("contract"))) return pageError("Opération inconnue");
		String cur = a.get("devise").getAsString();
		JsonArray items = new JsonArray();
		double total = 0;
		for (JsonElement e : group.getAsJsonArray("payments")) {
			JsonObject p = e.getAsJsonObject();
			items.add(row(day(p.get("date").getAsString()) + " " + p.get("label").getAsString(),
					money(p.get("amount").getAsDouble(), cur)));
			total += p.get("amount").getAsDouble();
		}
		items.add(row("Total", money(total, cur)));
		return listPage("Paiements regroupés", items);
	}

	/** A list row of a server page: its title and value. */
	private static JsonObject row(String title, String value) {
		JsonObject item = new JsonObject();
		JsonArray outputs = new JsonArray();
		outputs.add(label("title", title));
		outputs.add(label("value", value));
		item.addProperty("layout", "item_generic_simple");
		item.add("outputs", outputs);
		return item;
	}

	/** The pending operations (not yet booked), newest first, as the JSON objects TransactionItem reads. */
	private static String pending(BankServer.Call c) {
		JsonObject a = account(c), answer = new JsonObject();
		if (a == null) {
			answer.addProperty("code_retour", 2);
			answer.addProperty("msg_retour", "Compte inconnu");
			return answer.toString();
		}
		List<JsonObject> pending = new ArrayList<>();
		for (JsonElement t : a.getAsJsonArray("transactions"))
			if (t.getAsJsonObject().has("pending") && t.getAsJsonObject().get("pending").getAsBoolean()) pending.add(t.getAsJsonObject());
		pending.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
		JsonArray objects = new JsonArray();
		for (JsonObject o : pending) {
			JsonObject item = new JsonObject();
			JsonArray labels = new JsonArray();
			labels.add(o.get("label").getAsString());
			item.add("labelList", labels);
			item.addProperty("startDate", o.get("date").getAsString());
			item.addProperty("money", money(o.get("amount").getAsDouble(), a.get("devise").getAsString()));
			item.addProperty("hasDocumentationLink", false);
			objects.add(item);
		}
		answer.add("objects", objects);
		answer.addProperty("code_retour", 0);
		return answer.toString();
	}

	/** The booked operations (pending ones left out), newest first; recoveryKey is the next page's first index. */
	private static String operations(BankServer s, BankServer.Call c) {
		JsonObject a = account(c);
		if (a == null) return unknown();
		List<JsonObject> booked = new ArrayList<>();
		for (JsonElement t : a.getAsJsonArray("transactions")) {
			JsonObject o = t.getAsJsonObject();
			if (!(o.has("pending") && o.get("pending").getAsBoolean())) booked.add(o);
		}
		booked.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
		int size = s.data().getAsJsonObject("account_extras").get("page_size").getAsInt(), from;
		try {
			from = c.param("recoveryKey") == null || c.param("recoveryKey").isEmpty() ? 0 : Integer.parseInt(c.param("recoveryKey"));
		} catch (NumberFormatException e) {
			return envelope(3, "Clé de reprise invalide", "");
		}
		String cur = a.get("devise").getAsString();
		StringBuilder b = new StringBuilder();
		JsonObject grouped = extras(s, c).has("grouped") ? extras(s, c).getAsJsonObject("grouped") : new JsonObject();
		for (JsonObject o : booked.subList(Math.min(from, booked.size()), Math.min(from + size, booked.size()))) {
			b.append("<ligmvt>").append(el("dat", o.get("date").getAsString())).append(el("lib", o.get("label").getAsString()))
					.append(o.has("label2") ? el("lib2", o.get("label2").getAsString()) : "")
					.append(el("mnt", money(o.get("amount").getAsDouble(), cur)));
			// an operation grouping small card payments: its detail is the server page of those payments
			if (grouped.has(o.get("id").getAsString()))
				b.append(el("detail_type", "PM")).append(el("card_rop", o.get("id").getAsString()))
						.append(el("card_contract", grouped.getAsJsonObject(o.get("id").getAsString()).get("contract").getAsString()));
			b.append("</ligmvt>");
		}
		if (from + size < booked.size()) b.append(el("recoveryKey", from + size));
		return envelope(0, "OK", b.toString());
	}

	private static String field(String label, String value) {
		return "<element>" + el("libelle", label) + el("valeur", value) + "</element>";
	}

	/** One classic block: the account's own fields and its computed balance. */
	private static String characteristics(BankServer s, BankServer.Call c) {
		JsonObject a = account(c);
		if (a == null) return unknown();
		String cur = a.get("devise").getAsString();
		StringBuilder b = new StringBuilder("<bloc>" + el("bloc_titre", str(a, "int")) + "<elements>");
		b.append(field("Intitulé", str(a, "intc"))).append(field("Titulaire", str(a, "tit")));
		if (a.has("iban")) b.append(field("IBAN", str(a, "iban")));
		b.append(field("Numéro de compte", str(a, "account_number"))).append(field("Devise", cur))
				.append(field("Solde", money(BankServer.total(a, false)[0], cur)));
		if (a.has("overdraft")) b.append(field("Découvert autorisé", money(a.get("overdraft").getAsDouble(), cur)));
		return envelope(0, "OK", el("titre_nomproduit", str(a, "int")) + el("titre_ref", str(a, "account_number"))
				+ b + "</elements></bloc>");
	}

	/**
	 * The loan of account_extras (amount, start, rate, instalment amount and count); the instalments
	 * paid are the loan account's operations, the remaining capital its (negative) balance.
	 */
	private static String loan(BankServer s, BankServer.Call c) {
		JsonObject a = account(c), loan = extras(s, c).getAsJsonObject("loan");
		if (a == null || loan == null) return unknown();
		String cur = a.get("devise").getAsString();
		double amount = loan.get("amount").getAsDouble(), remaining = -BankServer.total(a, false)[0];
		StringBuilder lines = new StringBuilder();
		int count = 0;
		for (JsonElement t : a.getAsJsonArray("transactions")) {
			JsonObject o = t.getAsJsonObject();
			count++;
			lines.append("<ligech>").append(el("datech", o.get("date").getAsString())).append(el("libech", o.get("label").getAsString()))
					.append(el("mntech", money(o.get("amount").getAsDouble(), cur))).append("</ligech>");
		}
		return envelope(0, "OK", el("mnt", money(amount, cur)) + el("datinit", str(loan, "start")) + el("ribprel", str(loan, "rib"))
				+ el("txact", str(loan, "rate")) + el("typtx", str(loan, "rate_type"))
				+ el("echrest", loan.get("instalments").getAsInt() - count) + el("datprech", str(loan, "next_date"))
				+ el("mntprech", money(loan.get("instalment").getAsDouble(), cur)) + el("statut", str(loan, "status"))
				+ el("capinc", money(amount, cur)) + el("caprst", money(remaining, cur))
				+ el("mntrstdeb", money(remaining, cur)) + lines);
	}

	/** The account's card operations of the month ("M" or "M-1"), from account_extras' card_months. */
	private static JsonArray month(BankServer s, BankServer.Call c) {
		JsonObject months = extras(s, c).getAsJsonObject("card_months");
		String m = String.valueOf(c.param("mois"));
		return months != null && months.has(m) ? months.getAsJsonObject(m).getAsJsonArray("operations") : null;
	}

	/**
	 * The deferred-debit months of an account for the accounts list (AccountListHandler's encdat_m,
	 * encmnt_m, encdat_m_1, encmnt_m_1): each month's date and the sum of its card operations.
	 */
	static String cardMonths(BankServer s, BankServer.Call c, JsonObject account) {
		JsonObject all = s.data().getAsJsonObject("account_extras");
		String login = c.user.get("login").getAsString(), webid = account.get("webid").getAsString();
		if (!all.has(login) || !all.getAsJsonObject(login).has(webid)) return "";
		JsonObject months = all.getAsJsonObject(login).getAsJsonObject(webid).getAsJsonObject("card_months");
		StringBuilder b = new StringBuilder();
		for (String m : months == null ? List.<String>of() : months.keySet()) {
			double sum = 0;
			for (JsonElement t : months.getAsJsonObject(m).getAsJsonArray("operations")) sum += t.getAsJsonObject().get("amount").getAsDouble();
			String suffix = m.equals("M") ? "_m" : "_m_1";
			b.append(el("encdat" + suffix, months.getAsJsonObject(m).get("month").getAsString()))
					.append(el("encmnt" + suffix, money(sum, account.get("devise").getAsString())));
		}
		return b.toString();
	}

	/** Each card of the account (its carte entries) with the sum of its operations that month. */
	private static String cards(BankServer s, BankServer.Call c) {
		JsonObject a = account(c);
		JsonArray ops = a == null ? null : month(s, c);
		if (ops == null) return unknown();
		String cur = a.get("devise").getAsString();
		StringBuilder b = new StringBuilder();
		for (JsonElement e : a.getAsJsonArray("carte")) {
			JsonObject card = e.getAsJsonObject();
			double sum = 0;
			for (JsonElement t : ops)
				if (t.getAsJsonObject().get("ordre").getAsInt() == card.get("ordre").getAsInt()) sum += t.getAsJsonObject().get("amount").getAsDouble();
			b.append("<ligcrt>").append(el("typcrt", str(card, "typcrt"))).append(el("numcrt", str(card, "numcrt")))
					.append(el("tit", str(card, "tit"))).append(el("contract", str(card, "contrat")))
					.append(el("mnt", money(sum, cur))).append(el("ordre", card.get("ordre").getAsInt())).append("</ligcrt>");
		}
		return envelope(0, "OK", b.toString());
	}

	/** The month's operations of the card "ordre", newest first, with merchant and city. */
	private static String cardOperations(BankServer s, BankServer.Call c) {
		JsonObject a = account(c);
		JsonArray ops = a == null ? null : month(s, c);
		if (ops == null) return unknown();
		String cur = a.get("devise").getAsString();
		List<JsonObject> card = new ArrayList<>();
		for (JsonElement e : ops)
			if (String.valueOf(e.getAsJsonObject().get("ordre").getAsInt()).equals(c.param("ordre"))) card.add(e.getAsJsonObject());
		card.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
		StringBuilder b = new StringBuilder();
		for (JsonObject o : card) {
			b.append("<ligope>").append(el("dat", o.get("date").getAsString())).append(el("lib", o.get("label").getAsString()))
					.append(el("vil", str(o, "city"))).append(el("mnt", money(o.get("amount").getAsDouble(), cur))).append("</ligope>");
		}
		return envelope(0, "OK", b.toString());
	}
}
