// Part of the stand-in for the bank's server (see BankServer.java): documents, RIB, messaging, advisor, chat, locator, FAQ (issue: documents ... help).
package bankserver;

import static bankserver.BankServer.el;
import static bankserver.BankServer.envelope;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class ContentRoutes {

	private ContentRoutes() {}

	/** Adds this part's endpoints to the server. */
	static void register(BankServer s) {
		// The document space (DocumentQueries): one page, its operation named by "aid" (GETFICPAG is
		// the app's own; the resource strings obori_thirds, service_folder_list, obori_folders,
		// f_upload and s_7f1106de name the others).
		s.route("MMU2_Webservice.aspx", true, c -> documents(s, c));
		// Bank details (RibIbanRepository): the list, one RIB, and sending it by e-mail (res urlMessage).
		s.route("LSTRIB.html", true, c -> ribList(s, c));
		s.route("DETRIB.html", true, c -> ribDetail(s, c));
		s.route("ENVRIB.html", true, c -> ribMail(s, c));
		// Secure messaging (MailboxHelpers.getMessagingUrl): mode=ws&webservice=<operation>.
		s.route("services/messagerie_securisee.html", true, c -> messaging(s, c));
		// Branch locator (BranchSearchRequest, res IRCCServiceUrl_GetBranches) and one branch by its
		// codes (BankOfficeRequest, raw-id res s_7f110bff: the advisor's branch, a branch's page).
		s.route("GetBranches.aspx", true, c -> branchSearch(s, c));
		s.route("s_7f110bff", true, c -> branchByCodes(s, c));
		// The advisor's web callback: availability (AvailabilityRequest), the days and time slots
		// offered (CallbackRequest), a callback asked for (CallBackRequest, res url_callback_api).
		s.route("WCB_ISAVAILABLE.html", true, c -> mine(s, c, "callback").has("days")
				? envelope(0, "OK", "") : envelope(2, "Callback unavailable", ""));
		s.route("WCB_PROP.html", true, c -> callbackSlots(s, c));
		s.route("WCB_DEMANDE.html", true, c -> callbackRequest(s, c));
		// The advisor's appointments (LstrdvPageRequest, AppointmentSaxHandler).
		s.route("LSTRDV.html", true, c -> appointments(s, c));
		// Help: the FAQ questions (FaqRequest, JSON QuestionList) and each one's answer page.
		s.route("refonte/faq.html", true, c -> faq(s));
		s.route("refonte/faq_answer.html", false, c -> faqAnswer(s, c));
	}

	// ---------------------------------------------------------------- FAQ (job 53)

	/** QuestionList: each question of "faq" with the link of its answer page. */
	private static String faq(BankServer s) {
		JsonArray questions = new JsonArray();
		JsonArray faq = s.data().getAsJsonObject("content").getAsJsonArray("faq");
		for (int i = 0; i < faq.size(); i++) {
			JsonObject q = new JsonObject();
			q.addProperty("title", str(faq.get(i).getAsJsonObject(), "question"));
			q.addProperty("link", "refonte/faq_answer.html?id=" + (i + 1));
			questions.add(q);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code_retour", 0);
		answer.add("questions", questions);
		return answer.toString();
	}

	/** The answer page of question "id" (from 1). */
	private static String faqAnswer(BankServer s, BankServer.Call c) {
		JsonArray faq = s.data().getAsJsonObject("content").getAsJsonArray("faq");
		int id = parseInt(c.param("id"), 0);
		if (id < 1 || id > faq.size()) { c.status = 404; return "<html><body>No such question</body></html>"; }
		JsonObject q = faq.get(id - 1).getAsJsonObject();
		return "<html><body><h1>" + BankServer.esc(str(q, "question")) + "</h1><p>" + BankServer.esc(str(q, "answer")) + "</p></body></html>";
	}

	/** The session user's entry under a key of "content" (per-user data keyed by login). */
	static JsonObject mine(BankServer s, BankServer.Call c, String key) {
		JsonObject all = s.data().getAsJsonObject("content").getAsJsonObject(key);
		JsonElement e = all == null ? null : all.get(c.user.get("login").getAsString());
		return e == null ? new JsonObject() : e.getAsJsonObject();
	}

	static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	// ---------------------------------------------------------------- documents (job 22)

	private static String documents(BankServer s, BankServer.Call c) {
		String aid = String.valueOf(c.param("aid")).split("\\?")[0];
		JsonObject docs = mine(s, c, "documents");
		JsonArray holders = docs.has("holders") ? docs.getAsJsonArray("holders") : new JsonArray();
		switch (aid) {
			case "GETTIE": {
				// ThirdsHandler: tabtie/tie{tienum, tielib, tieext}
				StringBuilder b = new StringBuilder("<tabtie>");
				for (JsonElement h : holders) {
					JsonObject o = h.getAsJsonObject();
					b.append("<tie>").append(el("tienum", str(o, "number"))).append(el("tielib", str(o, "label")))
							.append(el("tieext", o.has("extension") && o.get("extension").getAsBoolean() ? 1 : 0)).append("</tie>");
				}
				return envelope(0, "OK", b + "</tabtie>");
			}
			case "GETINILST": case "GETLSTFIC": case "GETFOLDERS": {
				// GETINILST: MailSearchRequest -> FolderListResponseHandler, the recent documents of a holder
				// (typdos REC) with the holder's folders. GETLSTFIC: DocumentListRequest -> FilesHandler,
				// the documents of one folder (refdos), or the recent ones (typdos REC); an unknown folder is
				// refused. Newest first, a page of nbelemmaxbypage. GETFOLDERS: FoldersRequest -> FoldersHandler,
				// the holder's folders of the type typdos (a folder's "type").
				JsonObject holder = holder(holders, c.param("numtie"));
				if (holder == null) return envelope(1010, "No documents for this holder", "");
				boolean ini = aid.equals("GETINILST"), recent = ini || "REC".equals(c.param("typdos")), known = recent;
				List<JsonObject> files = new ArrayList<>();
				StringBuilder folders = new StringBuilder("<tabfolder>");
				for (JsonElement f : holder.getAsJsonArray("folders")) {
					JsonObject folder = f.getAsJsonObject();
					if (aid.equals("GETFOLDERS") && !str(folder, "type").equals(c.param("typdos"))) continue;
					folders.append("<folder>").append(el("name", str(folder, "name"))).append(el("ref", str(folder, "ref"))).append("</folder>");
					known |= str(folder, "ref").equals(c.param("refdos"));
					if (recent || str(folder, "ref").equals(c.param("refdos")))
						for (JsonElement d : folder.getAsJsonArray("files")) files.add(d.getAsJsonObject());
				}
				if (aid.equals("GETFOLDERS")) return envelope(0, "OK", folders + "</tabfolder>" + el("idctx", str(holder, "number")));
				if (!known) return envelope(3, "Unknown folder " + c.param("refdos"), "");
				files.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
				int size = parseInt(c.param("nbelemmaxbypage"), 20), page = Math.max(1, parseInt(c.param("currentpage"), 1));
				int from = Math.min(files.size(), (page - 1) * size), to = Math.min(files.size(), from + size);
				StringBuilder list = new StringBuilder("<tabfile>");
				for (JsonObject d : files.subList(from, to))
					list.append("<file>").append(el("libfic", str(d, "label"))).append(el("libcomp", str(d, "complement")))
							.append(el("sitgnf", str(d, "site"))).append(el("gedapn", str(d, "ged"))).append(el("refrfl", str(d, "ref")))
							.append(el("ficdat", str(d, "date"))).append(el("index", str(d, "index"))).append("</file>");
				list.append("</tabfile>").append(el("currentpage", page)).append(el("nbelemmaxbypage", size))
						.append(el("indsui", to < files.size() ? 1 : 0));
				return envelope(0, "OK", ini ? el("typdos", "REC") + folders + "</tabfolder>" + list
						+ el("idctx", str(holder, "number")) + el("bsal", 0) : list.toString());
			}
			case "GETFICPAG": {
				// DocumentPageRequest -> FileDownloadResponseHandler: CGetFile/pdffile, the PDF in base64,
				// made from the document's text.
				JsonObject holder = holder(holders, c.param("numtie"));
				if (holder != null)
					for (JsonElement f : holder.getAsJsonArray("folders"))
						for (JsonElement d : f.getAsJsonObject().getAsJsonArray("files")) {
							JsonObject o = d.getAsJsonObject();
							if (str(o, "ref").equals(c.param("rfl")) && o.has("text"))
								return envelope(0, "OK", "<CGetFile>" + el("pdffile", Base64.getEncoder().encodeToString(pdf(str(o, "label"), str(o, "text")))) + "</CGetFile>");
						}
				return envelope(0, "OK", "<CGetFile></CGetFile>");
			}
			default:
				return envelope(9999, "Unknown operation " + aid, "");
		}
	}

	private static JsonObject holder(JsonArray holders, String number) {
		for (JsonElement h : holders)
			if (str(h.getAsJsonObject(), "number").equals(number)) return h.getAsJsonObject();
		return null;
	}

	// ---------------------------------------------------------------- bank details (job 23)

	/** A French IBAN's RIB: bank code, branch code, account number, key (FR76 BBBBB GGGGG CCCCCCCCCCC KK). */
	private static String[] rib(String iban) {
		return new String[] {iban.substring(4, 9), iban.substring(9, 14), iban.substring(14, 25), iban.substring(25, 27)};
	}

	/** RibListHandler: rib{libelle, numero_rib, numero_iban, titulaire, webid}, one per account with an IBAN. */
	private static String ribList(BankServer s, BankServer.Call c) {
		StringBuilder b = new StringBuilder();
		for (JsonElement a : c.user.getAsJsonArray("accounts")) {
			JsonObject o = a.getAsJsonObject();
			if (!o.has("iban")) continue;
			b.append("<rib>").append(el("libelle", str(o, "int"))).append(el("numero_rib", String.join(" ", rib(str(o, "iban")))))
					.append(el("numero_iban", str(o, "iban"))).append(el("titulaire", str(o, "tit"))).append(el("webid", str(o, "webid"))).append("</rib>");
		}
		return envelope(0, "OK", b.toString());
	}

	private static JsonObject account(BankServer.Call c, String webid) {
		for (JsonElement a : c.user.getAsJsonArray("accounts"))
			if (str(a.getAsJsonObject(), "webid").equals(webid) && a.getAsJsonObject().has("iban")) return a.getAsJsonObject();
		return null;
	}

	/** RibDetailHandler: domiciliation, code_banque, code_guichet, numero_compte, cle_rib, devise, bic, iban, titulaire. */
	private static String ribDetail(BankServer s, BankServer.Call c) {
		JsonObject o = account(c, c.param("webid"));
		if (o == null) return envelope(3, "Unknown account", "");
		JsonObject bank = s.data().getAsJsonObject("content").getAsJsonObject("bank");
		String[] r = rib(str(o, "iban"));
		return envelope(0, "OK", el("domiciliation", str(bank, "domiciliation")) + el("code_banque", r[0]) + el("code_guichet", r[1])
				+ el("numero_compte", r[2]) + el("cle_rib", r[3]) + el("devise", str(o, "devise")) + el("bic", str(bank, "bic"))
				+ el("iban", str(o, "iban")) + el("titulaire", str(o, "tit")));
	}

	/** ContactMessageRequest (webid, nb, email, optmsg): records the e-mail sent in "rib_mails". */
	private static String ribMail(BankServer s, BankServer.Call c) {
		JsonObject o = account(c, c.param("webid"));
		String email = String.valueOf(c.param("email")).trim();
		if (o == null) return envelope(3, "Unknown account", "");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return envelope(2, "Invalid e-mail address", "");
		JsonObject content = s.data().getAsJsonObject("content");
		if (!content.has("rib_mails")) content.add("rib_mails", new JsonArray());
		JsonObject mail = new JsonObject();
		mail.addProperty("login", c.user.get("login").getAsString());
		mail.addProperty("email", email);
		mail.addProperty("iban", str(o, "iban"));
		mail.addProperty("message", c.params.getOrDefault("optmsg", ""));
		content.getAsJsonArray("rib_mails").add(mail);
		return envelope(0, "The bank details of " + str(o, "int") + " were sent to " + email, "");
	}

	// ---------------------------------------------------------------- secure messaging (job 24)

	/** Folder ids as MailFolder.FolderType numbers them. */
	private static final Map<Integer, String> FOLDERS = new LinkedHashMap<>(Map.of(1, "INBOX", 4, "SENT", 8, "TRASH", 16, "ARCHIVE"));

	private static String messaging(BankServer s, BankServer.Call c) {
		JsonObject box = mine(s, c, "messaging");
		if (!box.has("mails")) box.add("mails", new JsonArray());
		JsonArray mails = box.getAsJsonArray("mails");
		String op = String.valueOf(c.param("webservice"));
		switch (op) {
			case "get_folders_list": {
				// MailFoldersHandler: folders_list/folder{folder_id, label, nb_unread_msg, nb_total_item}
				StringBuilder b = new StringBuilder("<folders_list>");
				for (Map.Entry<Integer, String> f : new TreeMap<>(FOLDERS).entrySet()) {
					int unread = 0, total = 0;
					for (JsonElement m : mails) {
						JsonObject o = m.getAsJsonObject();
						if (!str(o, "folder").equals(f.getValue())) continue;
						total++;
						if (!o.get("read").getAsBoolean()) unread++;
					}
					b.append("<folder>").append(el("folder_id", f.getKey())).append(el("label", f.getValue()))
							.append(el("nb_unread_msg", unread)).append(el("nb_total_item", total)).append("</folder>");
				}
				return envelope(0, "OK", b + "</folders_list>");
			}
			case "get_bank_parameters": {
				// BankParametersHandler: the recipients (the user's advisors) and the subscription.
				StringBuilder b = new StringBuilder("<MailBankParameters>").append(el("AttachmentEnabled", 0)).append("<AvailableRecipientsList>");
				for (JsonElement r : box.getAsJsonArray("recipients")) {
					JsonObject o = r.getAsJsonObject();
					b.append("<Recipient>").append(el("recipient_id", str(o, "id"))).append(el("status", 1))
							.append(el("first_name", str(o, "first_name"))).append(el("family_name", str(o, "family_name")))
							.append(el("label", str(o, "label"))).append("</Recipient>");
				}
				return envelope(0, "OK", b + "</AvailableRecipientsList>" + el("customer_has_subscribed", 1) + "</MailBankParameters>");
			}
			case "get_folder_mails": {
				// MailsParser: mail{IdMail, objet, date, message, emetteur, destinataire, envoye, lu, ...},
				// newest first, nb_mails_per_page from starting_item (1-based).
				String folder = FOLDERS.get(parseInt(c.param("folder_id"), 0));
				List<JsonObject> list = new ArrayList<>();
				for (JsonElement m : mails) if (str(m.getAsJsonObject(), "folder").equals(folder)) list.add(m.getAsJsonObject());
				list.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
				int from = Math.min(list.size(), Math.max(0, parseInt(c.param("starting_item"), 1) - 1));
				int to = Math.min(list.size(), from + parseInt(c.param("nb_mails_per_page"), 20));
				StringBuilder b = new StringBuilder();
				for (JsonObject o : list.subList(from, to))
					b.append("<mail>").append(el("IdMail", str(o, "id"))).append(el("objet", str(o, "subject"))).append(el("date", str(o, "date")))
							.append(el("message", str(o, "message"))).append(el("emetteur", str(o, "sender")))
							.append(el("destinataire", str(o, "recipient"))).append(el("envoye", folder.equals("SENT") ? 1 : 0))
							.append(el("supprime", folder.equals("TRASH") ? 1 : 0)).append(el("archive", folder.equals("ARCHIVE") ? 1 : 0))
							.append(el("brouillon", 0)).append(el("CDCversClient", folder.equals("SENT") ? 0 : 1))
							.append(el("lu", o.get("read").getAsBoolean() ? 1 : 0)).append("</mail>");
				return envelope(0, "OK", b.toString());
			}
			case "set_as_read": case "delete": case "archive": case "restore": {
				JsonObject mail = null;
				for (JsonElement m : mails) if (str(m.getAsJsonObject(), "id").equals(c.param("mail_id"))) mail = m.getAsJsonObject();
				if (mail == null) return envelope(3, "Unknown message", "");
				if (op.equals("set_as_read")) mail.addProperty("read", true);
				else mail.addProperty("folder", op.equals("delete") ? "TRASH" : op.equals("archive") ? "ARCHIVE" : "INBOX");
				return envelope(0, "OK", "");
			}
			case "send": {
				// SendMailRequest (multipart): recipient_id, subject, message; the mail goes to the sent folder.
				String to = "";
				for (JsonElement r : box.getAsJsonArray("recipients"))
					if (str(r.getAsJsonObject(), "id").equals(c.param("recipient_id"))) to = str(r.getAsJsonObject(), "label");
				if (to.isEmpty()) return envelope(3, "Choose a recipient", "");
				int id = 1;
				for (JsonElement m : mails) id = Math.max(id, parseInt(str(m.getAsJsonObject(), "id"), 0) + 1);
				JsonObject mail = new JsonObject();
				mail.addProperty("id", String.valueOf(id));
				mail.addProperty("folder", "SENT");
				mail.addProperty("subject", String.valueOf(c.param("subject")));
				mail.addProperty("message", String.valueOf(c.param("message")));
				mail.addProperty("sender", c.user.get("libelle_client").getAsString());
				mail.addProperty("recipient", to);
				mail.addProperty("date", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
				mail.addProperty("read", true);
				mails.add(mail);
				return envelope(0, "OK", el("IdMail", id));
			}
			default:
				return envelope(9999, "Unknown operation " + op, "");
		}
	}

	// ---------------------------------------------------------------- advisor callback (job 25)

	/**
	 * WebServiceResponseHandler: phone callbacks, immediate or not, and each day's slots (yyyyMMddHHmmss). The data's days
	 * are weekdays: each is the coming date of that weekday after the one before, from the day after tomorrow on.
	 */
	private static String callbackSlots(BankServer s, BankServer.Call c) {
		JsonObject cb = mine(s, c, "callback");
		java.time.LocalDate next = java.time.LocalDate.now().plusDays(2);
		StringBuilder b = new StringBuilder("<WebCallback>").append(el("AllowImmediateCallback", cb.has("immediate") && cb.get("immediate").getAsBoolean() ? 1 : 0))
				.append("<CallbackModesAllowed>").append(el("Phone", 1)).append(el("Visio3G", 0)).append(el("VisioSkype", 0)).append("</CallbackModesAllowed><OpeningHours>");
		for (JsonElement e : cb.has("days") ? cb.getAsJsonArray("days") : new JsonArray()) {
			JsonObject day = e.getAsJsonObject();
			next = next.with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.valueOf(str(day, "day").toUpperCase(Locale.ROOT))));
			String date = next.toString();
			next = next.plusDays(1);
			b.append("<DayOpeningHours>").append(el("Day", date)).append("<HoursOpenCloseList>");
			for (JsonElement h : day.getAsJsonArray("slots")) {
				String[] range = h.getAsString().split("-");
				b.append("<HoursOpenClose>").append(el("start", date.replace("-", "") + range[0].replace(":", "") + "00"))
						.append(el("end", date.replace("-", "") + range[1].replace(":", "") + "00")).append("</HoursOpenClose>");
			}
			b.append("</HoursOpenCloseList></DayOpeningHours>");
		}
		return envelope(0, "OK", b + "</OpeningHours></WebCallback>");
	}

	/** Records the callback asked for under the user's "requests"; a phone number of other than 9 or 10 digits is refused. */
	private static String callbackRequest(BankServer s, BankServer.Call c) {
		String number = c.params.getOrDefault("number", "").replace(" ", "");
		if (!number.matches("\\d{9,10}")) return envelope(2, "Invalid phone number", "");
		JsonObject mine = mine(s, c, "callback");
		if (!mine.has("requests")) mine.add("requests", new JsonArray());
		JsonObject r = new JsonObject();
		r.addProperty("number", number);
		r.addProperty("immediate", "1".equals(c.param("immediate")));
		r.addProperty("start", c.params.getOrDefault("callRangeStart", ""));
		r.addProperty("end", c.params.getOrDefault("callRangeEnd", ""));
		r.addProperty("message", c.params.getOrDefault("additionnalUserMessage", ""));
		mine.getAsJsonArray("requests").add(r);
		return envelope(0, "Your advisor will call you back on " + number
				+ (r.get("immediate").getAsBoolean() ? " shortly." : " between " + slot(r.get("start").getAsString(), r.get("end").getAsString()) + "."), "");
	}

	/** A slot's bounds as sent (yyyyMMddHHmmss) as a person reads them: "10:00 and 11:00 on Monday, December 21, 2026". */
	private static String slot(String start, String end) {
		java.text.SimpleDateFormat sent = new java.text.SimpleDateFormat("yyyyMMddHHmmss"), time = new java.text.SimpleDateFormat("HH:mm");
		try {
			Date from = sent.parse(start);
			return time.format(from) + " and " + time.format(sent.parse(end)) + " on " + new java.text.SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.ENGLISH).format(from);
		} catch (java.text.ParseException e) {
			return start + " and " + end;
		}
	}

	/** InfosRDV: the user's appointments of "appointments" (date yyyyMMdd, times HHmm), with their advisor (home.advisors). */
	private static String appointments(BankServer s, BankServer.Call c) {
		JsonObject all = s.data().getAsJsonObject("content").getAsJsonObject("appointments");
		JsonElement mine = all == null ? null : all.get(c.user.get("login").getAsString());
		JsonElement adv = s.data().getAsJsonObject("home").getAsJsonObject("advisors").get(c.user.get("login").getAsString());
		JsonObject advisor = adv == null ? new JsonObject() : adv.getAsJsonObject();
		JsonArray list = mine == null ? new JsonArray() : mine.getAsJsonArray();
		StringBuilder b = new StringBuilder("<InfosRDV>").append(el("NB_RDV", list.size())).append("<TABLE_RDV>");
		for (JsonElement e : list) {
			JsonObject r = e.getAsJsonObject();
			b.append("<LTABLE_RDV>").append(el("RDV_NO", str(r, "id"))).append(el("RDV_DAT", str(r, "date").replace("-", "")))
					.append(el("RDV_HDEB", str(r, "start").replace(":", ""))).append(el("RDV_HFIN", str(r, "end").replace(":", "")))
					.append(el("RDV_DEST_NOM", (str(advisor, "forename") + " " + str(advisor, "name")).trim()))
					.append(el("RDV_LIEU_LIB", str(advisor, "branch_name"))).append(el("RDV_LIEU_ADR", str(advisor, "address")))
					.append(el("RDV_LIBELLE", str(r, "subject"))).append(el("RDV_ANNUL", r.has("cancelable") && r.get("cancelable").getAsBoolean() ? "O" : "N"))
					.append("</LTABLE_RDV>");
		}
		return envelope(0, "OK", b + "</TABLE_RDV>" + el("CDC_DISPO", advisor.size() > 0 ? "O" : "N") + "</InfosRDV>");
	}

	// ---------------------------------------------------------------- branch locator (job 27)

	/** PoiSearchResult: the branches nearest the request's position (or whose address holds its text), nearest first, "limit" at most. */
	private static String branchSearch(BankServer s, BankServer.Call c) {
		List<JsonObject> found = new ArrayList<>();
		String address = c.params.getOrDefault("address", "").trim().toLowerCase(Locale.ROOT);
		for (JsonElement e : s.data().getAsJsonObject("content").getAsJsonArray("branches")) {
			JsonObject b = e.getAsJsonObject();
			JsonObject at = b.getAsJsonObject("location");
			if (address.isEmpty() || (str(at, "address") + " " + str(at, "city")).toLowerCase(Locale.ROOT).contains(address)) found.add(b);
		}
		double lat = parseDouble(c.param("latitude")), lon = parseDouble(c.param("longitude"));
		if (!Double.isNaN(lat) && !Double.isNaN(lon)) found.sort(Comparator.comparingDouble(b -> distance(b.getAsJsonObject("coordinates"), lat, lon)));
		return pois(found.subList(0, Math.min(found.size(), parseInt(c.param("limit"), found.size()))));
	}

	/** PoiSearchResult holding the branch with the request's bank, branch and office codes (none when unknown). */
	private static String branchByCodes(BankServer s, BankServer.Call c) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : s.data().getAsJsonObject("content").getAsJsonArray("branches")) {
			JsonObject b = e.getAsJsonObject();
			if (str(b, "bank_code").equals(c.param("bank")) && str(b, "branch_code").equals(c.param("branch")) && str(b, "office_code").equals(c.param("office"))) found.add(b);
		}
		return pois(found);
	}

	private static String pois(List<JsonObject> branches) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code_retour", branches.isEmpty() ? 2 : 0);
		answer.addProperty("msg_retour", branches.isEmpty() ? "No branch found" : "");
		JsonArray list = new JsonArray();
		branches.forEach(b -> list.add(b.deepCopy()));
		answer.add("pois", list);
		return answer.toString();
	}

	/** Kilometres between a branch's coordinates and a position (equirectangular: fine at a town's scale). */
	private static double distance(JsonObject at, double lat, double lon) {
		double dLat = Math.toRadians(at.get("latitude").getAsDouble() - lat);
		double dLon = Math.toRadians(at.get("longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
		return 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
	}

	/** A number as the app writes it (a decimal comma in some locales, spaces between thousands); NaN when absent or no number. */
	static double parseDouble(String v) {
		try { return Double.parseDouble(v.replace(',', '.').replace(" ", "")); } catch (RuntimeException e) { return Double.NaN; }
	}

	static int parseInt(String s, int otherwise) {
		try { return Integer.parseInt(s); } catch (RuntimeException e) { return otherwise; }
	}

	/** A one-page PDF showing a title and the lines of a text. */
	static byte[] pdf(String title, String text) {
		StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 780 Td (" + pdfText(title) + ") Tj /F1 11 Tf");
		for (String line : text.split("\n")) content.append(" 0 -20 Td (").append(pdfText(line)).append(") Tj");
		content.append(" ET");
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
		StringBuilder b = new StringBuilder("%PDF-1.4\n");
		int[] offsets = new int[objects.length];
		for (int i = 0; i < objects.length; i++) {
			offsets[i] = b.length();
			b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = b.length();
		b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int o : offsets) b.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
		b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return b.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	private static String pdfText(String s) {
		return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
	}
}
