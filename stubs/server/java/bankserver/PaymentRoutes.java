// Part of the stand-in for the bank's server (see BankServer.java): payments, brokerage, health insurance, accident report, file follow-up, shared pot.
package bankserver;

import com.google.gson.*;
import java.util.*;

final class PaymentRoutes {

	private PaymentRoutes() {}

	static void register(BankServer s) {
		// Brokerage (job 38): the index list (IndexListRequest, res s_7f110799 -> IndicesParser),
		// the user's securities accounts (ValorRequest, res s_7f11053a -> SecurityAccountsHandler),
		// an account's positions (PortfolioRequest -> PortfolioParser).
		s.route("s_7f110799", true, c -> indices(s));
		s.route("s_7f11053a", true, c -> securityAccounts(s, c));
		s.route("bourse/SecurityAccountOverview.aspx", true, c -> portfolio(s, c));
		// The account's orders (OrderListRequest, res "all" -> OrderListHandler): Status EC the
		// pending ones, TS all, newest first, NbElemMaxByPage a page.
		s.route("bourse/OrderList.aspx", true, c -> orders(s, c));
		// An order's detail (OrderCancelRequest, res order_cancel_request, whose text is its path ->
		// OrderStatusHandler) and its cancelling (OrderDetailRequest, res order_send_cancel_request -> InfoMessageHandler).
		s.route("Order cancel request", true, c -> orderDetail(s, c));
		s.route("Order send cancel request", true, c -> cancelOrder(s, c));
		// The stock lists (PalmaresRequest s_7f110797 -> RankingParser): the indices (choix) and sorts
		// (tri), and the securities of an index so sorted (VALCRI, VALTRI) or of a security's first index (IsinCode).
		s.route("s_7f110797", true, c -> ranking(s, c));
		// A security of the market, held or searched (IndexValueRequest bourse/SecurityDetail.aspx, also
		// res index_value_url, now that path -> SecurityDetailParser).
		s.route("bourse/SecurityDetail.aspx", true, c -> security(s, c));
		// Its quotes of the day (YesterdayRequest, res s_7f11054b + the query of the security's UrlIntraday -> QuoteHistoryHandler).
		s.route("s_7f11054b", true, c -> intraday(s, c));
		// Placing an order (OrderRequest, res order_behavior_head_title, whose text is its path ->
		// OrderDetailHandler): step 0 the form's choices, step 1 the order checked and its estimated
		// amount; step 2 (res s_7f110545) places it among the account's orders.
		s.route("bourse/OrderPlacement.aspx", true, c -> order(s, c));
		s.route("s_7f110545", true, c -> order(s, c));
		// The search (TabbedSearchActivity): its choices (PerimeterRequest bourse/SecuritySearch.aspx ->
		// SearchParametersHandler), then the securities found (SearchRequest, res mtrt_search_results,
		// whose text is its path -> SecurityListParser).
		s.route("bourse/SecuritySearch.aspx", true, c -> searchChoices(s));
		s.route("bourse/SecurityList.aspx", true, c -> search(s, c));
		// News of a category (NewsRequest, res action_news_title -> MarketNewsParser) and, Code 8
		// (NewsCategories.CODE_VIDEO), the videos (VideoRequest, res title_brokerage_news -> MarketVideoParser).
		s.route("bourse/News.aspx", true, c -> news(s, c));
		// A video's picture (its image at this server, loaded by Picasso with no session): a placeholder, one solid disc.
		s.route("media/", false, c -> picture(s, c));
		// The assistance (AssistRequest, res s_7f11053e -> AssistMessageHandler): its message and phones;
		// a mail to it (MailRequest, MailAddress and MailContent to the same path -> AssistMessageParser).
		s.route("s_7f11053e", true, c -> assistance(s, c));
		// File follow-up (job 41), paths from raw-id strings: the client's settings (ClientSettingsRequest
		// s_7f110822 -> ParametrageClientParser), counters by state (AccountRequest s_7f11081b ->
		// StateCountersHandler), the files of a state (FileListRequest s_7f11081f), a file's summary
		// (ResumeFileRequest s_7f110823) and remittances (RemiseListRequest s_7f110821).
		s.route("s_7f110822", true, c -> clientSettings(s, c));
		s.route("s_7f11081b", true, c -> stateCounters(s, c));
		s.route("s_7f11081f", true, c -> fileList(s, c));
		s.route("s_7f110823", true, c -> fileSummary(s, c));
		s.route("s_7f110821", true, c -> remittances(s, c));
		// A remittance's operations (OperationsRequest s_7f110820 -> OperationListHandler); the list's
		// search form: counters by account, state and nature, its sorts and bounds (AccountCountersRequest s_7f11081c -> CriteriaCountersHandler).
		s.route("s_7f110820", true, c -> operations(s, c));
		s.route("s_7f11081c", true, c -> criteriaCounters(s, c));
		// Validating a file with a one-time code (OtpRequest s_7f110824), then the file as it stands (AccountCheckRequest s_7f11081d).
		s.route("s_7f110824", true, c -> fileOtp(s, c));
		s.route("s_7f11081d", true, c -> fileDetail(s, c));
		// Health insurance (job 39): the insured's profile with contracts (HealthProfileRequest ->
		// InsuranceProfileHandler), a contract with its beneficiaries (SanteRequest -> ContractXmlParser).
		s.route("assur/ProfilSante_001.aspx", true, c -> healthProfile(s, c));
		s.route("assur/sante/PML1_WSHTTPPOSTAut_001.aspx", true, c -> healthContract(s, c));
		// A hospital-care request (BeneficiaryRequest, res l_urlContract, whose text is its path -> PchDemandeHandler).
		s.route("l_urlContract", true, c -> hospitalCare(s, c));
		// The refund examples: an expense of a care type for a beneficiary (SonRequest s_7f110459 ->
		// InsuranceRebateHandler), the hospital table of a guarantee (RefundHospitalRequest s_7f11045a -> InsuranceRefundHandler).
		s.route("s_7f110459", true, c -> refundExample(s, c));
		s.route("s_7f11045a", true, c -> hospitalRefunds(s, c));
		// Mobile payment (job 35): whether the user has Paylib (ContactListRequest, res
		// contact_list_endpoint -> GsonResponseParser(PaylibState)), from the data's Paylib users.
		s.route("Contact list endpoint", true, c -> "{\"code_retour\":0,\"hasPaylib\":" + payments(s, "paylib").has(c.user.get("login").getAsString()) + "}");
		// The Lyf Pay tutorial's first page (TutorialFragment: MobileServiceRequest, res s_7f1108d5 ->
		// GsonResponseParser(PagedResult)), from the data's tutorial pages.
		s.route("s_7f1108d5", true, c -> "{\"code_retour\":0,\"pages\":" + payments(s, "lyfpay_tutorial").get("pages") + "}");
		// Accident report (job 40): the insured's car contract refExt with its guarantees and drivers
		// (ReferenceRequest, res contract_reference, whose placeholder text is its path -> InsuranceResultParser).
		s.route("assur/ReferenceContrat.aspx", true, c -> carContract(s, c));
	}

	/** The car contract of refExt (one with drivers, TabCnd): the insured, the car, its guarantees (TabGar) and drivers. */
	private static String carContract(BankServer s, BankServer.Call c) {
		JsonObject h = insured(s, c);
		if (h != null)
			for (JsonElement e : h.getAsJsonArray("contracts")) {
				JsonObject ct = e.getAsJsonObject();
				if (!ct.has("TabCnd") || !ct.get("refext").getAsString().equals(c.param("refExt"))) continue;
				StringBuilder b = new StringBuilder("<result>").append(BankServer.el("assNom", h.get("nom").getAsString())).append(BankServer.el("assPrenom", h.get("prn").getAsString()));
				for (String k : List.of("assCP", "assImmat", "assACP")) b.append(BankServer.el(k, ct.get(k).getAsString()));
				b.append(BankServer.el("assContrat", ct.get("refext").getAsString()));
				for (String list : List.of("TabGar", "TabCnd")) {
					b.append("<").append(list).append(">");
					for (JsonElement row : ct.getAsJsonArray(list)) b.append("<L").append(list).append(">").append(BankServer.xml(row.getAsJsonObject(), Set.of())).append("</L").append(list).append(">");
					b.append("</").append(list).append(">");
				}
				return BankServer.envelope(0, "OK", b + "</result>");
			}
		return BankServer.envelope(2, "Contrat automobile introuvable", "");
	}

	private static final Set<String> HEALTH_OWN = Set.of("contracts", "beneficiaries", "guarantees");

	private static JsonObject insured(BankServer s, BankServer.Call c) {
		JsonElement h = payments(s, "health").get(c.user.get("login").getAsString());
		return h == null ? null : h.getAsJsonObject();
	}

	/** The insured and the contracts of the domain asked (Domaine=sante: family SAN). */
	private static String healthProfile(BankServer s, BankServer.Call c) {
		JsonObject h = insured(s, c);
		if (h == null) return BankServer.envelope(2, "Aucun contrat santé", "");
		StringBuilder b = new StringBuilder();
		int n = 0;
		for (JsonElement e : h.getAsJsonArray("contracts")) {
			JsonObject ct = e.getAsJsonObject();
			if (!"sante".equalsIgnoreCase(c.param("Domaine")) || "SAN".equals(ct.get("codfam1").getAsString())) {
				n++;
				b.append("<contrat>");
				for (String k : List.of("refext", "refint", "cod_prd", "num_pol", "codfam1", "codfam2", "libcodfam", "libsoufam", "libprd", "cycviectr", "libcycvie", "typprd"))
					b.append(BankServer.el(k, ct.get(k).getAsString()));
				b.append("</contrat>");
			}
		}
		return BankServer.envelope(0, "OK", "<listetiers><tiers>" + BankServer.xml(h, HEALTH_OWN) + BankServer.el("nbrctr", n)
				+ "<listecontrats>" + b + "</listecontrats></tiers></listetiers>");
	}

	/** The contract of numAdh (product codPrd): its formula, beneficiaries with their guarantees, the health line. */
	private static String healthContract(BankServer s, BankServer.Call c) {
		JsonObject h = insured(s, c);
		if (h != null)
			for (JsonElement e : h.getAsJsonArray("contracts")) {
				JsonObject ct = e.getAsJsonObject();
				if (ct.get("num_pol").getAsString().equals(c.param("numAdh")) && ct.get("cod_prd").getAsString().equals(c.param("codPrd"))) {
					StringBuilder b = new StringBuilder("<result>");
					for (String k : List.of("dateff", "libfml", "dpt", "numtelsan")) b.append(BankServer.el(k, ct.get(k).getAsString()));
					b.append("<benlis>");
					for (JsonElement ben : ct.getAsJsonArray("beneficiaries")) b.append("<ben>").append(BankServer.xml(ben.getAsJsonObject(), Set.of("guarantees")))
							.append("<garlis>").append(BankServer.xml(ben.getAsJsonObject(), Set.of("numine", "nom", "prn", "rel", "sex", "rng", "rgm", "datnai")).replace("guarantees>", "gar>")).append("</garlis></ben>");
					return BankServer.envelope(0, "OK", b + "</benlis></result>");
				}
			}
		return BankServer.envelope(2, "Contrat introuvable", "");
	}

	/**
	 * A hospital-care request for a beneficiary of the insured's contract (NumAdh, CodPrd; the
	 * beneficiary by first name and birth date): kept under the insured's "requests", numbered.
	 */
	private static String hospitalCare(BankServer s, BankServer.Call c) {
		JsonObject h = insured(s, c);
		JsonObject ct = healthContractOf(h, c);
		if (ct == null) return BankServer.envelope(2, "Contrat introuvable", "");
		if (!covers(ct, c)) return BankServer.envelope(2, "Ce bénéficiaire n'est pas couvert par le contrat.", "");
		if (!h.has("requests")) h.add("requests", new JsonArray());
		JsonObject request = new JsonObject();
		for (String k : List.of("NumAdh", "PrnBen", "DatNaiBen", "DatEnt", "SceHop", "Etb", "DstCou", "email")) request.addProperty(k, c.param(k));
		request.addProperty("numero", "PCH-" + ct.get("num_pol").getAsString() + "-" + (h.getAsJsonArray("requests").size() + 1));
		h.getAsJsonArray("requests").add(request);
		return BankServer.envelope(0, "Votre demande de prise en charge " + request.get("numero").getAsString() + " est enregistrée.",
				"<CDemandePCH>" + BankServer.el("numero", request.get("numero").getAsString()) + "</CDemandePCH>");
	}

	/** The insured's health contract of NumAdh and CodPrd. */
	private static JsonObject healthContractOf(JsonObject h, BankServer.Call c) {
		if (h != null)
			for (JsonElement e : h.getAsJsonArray("contracts"))
				if (e.getAsJsonObject().get("num_pol").getAsString().equals(c.param("NumAdh")) && e.getAsJsonObject().get("cod_prd").getAsString().equals(c.param("CodPrd"))) return e.getAsJsonObject();
		return null;
	}

	/** Whether the contract covers the beneficiary of PrnBen and DatNaiBen (first name and birth date). */
	private static boolean covers(JsonObject ct, BankServer.Call c) {
		for (JsonElement ben : ct.getAsJsonArray("beneficiaries"))
			if (ben.getAsJsonObject().get("prn").getAsString().equals(c.param("PrnBen")) && ben.getAsJsonObject().get("datnai").getAsString().equals(c.param("DatNaiBen"))) return true;
		return false;
	}

	/**
	 * The refund of an expense (MntFraRee) of care type TypSon for a beneficiary of the contract
	 * (first name and birth date): each payer's share from the formula's rates, the rest the insured's.
	 */
	private static String refundExample(BankServer s, BankServer.Call c) {
		JsonObject ct = healthContractOf(insured(s, c), c);
		if (ct == null) return BankServer.envelope(2, "Contrat introuvable", "");
		if (!covers(ct, c)) return BankServer.envelope(2, "Ce bénéficiaire n'est pas couvert par le contrat.", "");
		JsonObject table = ct.has("refunds") ? ct.getAsJsonObject("refunds").getAsJsonObject(c.param("TypSon")) : null;
		if (table == null || !table.has("payers")) return BankServer.envelope(2, "Pas d'exemple de remboursement pour ce type de soins.", "");
		double amount;
		try {
			amount = Double.parseDouble(String.valueOf(c.param("MntFraRee")).replace(',', '.'));
		} catch (NumberFormatException e) {
			amount = -1;
		}
		if (!(amount > 0)) return BankServer.envelope(2, "Le montant des frais est invalide.", "");
		StringBuilder b = new StringBuilder();
		double total = 0;
		int n = 0;
		for (JsonElement e : table.getAsJsonArray("payers")) {
			JsonObject p = e.getAsJsonObject();
			double share = Math.round(amount * p.get("taux").getAsDouble()) / 100.0;
			total += share;
			n++;
			b.append("<ltabrbt>").append(BankServer.el("librbt", p.get("librbt").getAsString())).append(BankServer.el("mntrbt", euros(share)))
					.append(BankServer.el("valrbt", p.get("taux").getAsString())).append("</ltabrbt>");
		}
		double rest = Math.round((amount - total) * 100) / 100.0;
		if (rest > 0) {
			n++;
			b.append("<ltabrbt>").append(BankServer.el("librbt", "Reste à charge")).append(BankServer.el("mntrbt", euros(rest)))
					.append(BankServer.el("valrbt", String.format(Locale.ROOT, "%.2f", rest * 100 / amount))).append("</ltabrbt>");
		}
		return BankServer.envelope(0, "OK", "<result>" + BankServer.el("mntrbttot", euros(total)) + BankServer.el("nbrrbt", n)
				+ "<tabrbt>" + b + "</tabrbt>" + BankServer.el("meo", table.get("meo").getAsString()) + "</result>");
	}

	/** The formula's hospital table, for a guarantee (CodGar, option CodOpn) one of the contract's beneficiaries holds. */
	private static String hospitalRefunds(BankServer s, BankServer.Call c) {
		JsonObject ct = healthContractOf(insured(s, c), c);
		if (ct == null || !ct.has("refunds")) return BankServer.envelope(2, "Contrat introuvable", "");
		for (JsonElement ben : ct.getAsJsonArray("beneficiaries"))
			for (JsonElement g : ben.getAsJsonObject().getAsJsonArray("guarantees"))
				if (g.getAsJsonObject().get("cod").getAsString().equals(c.param("CodGar")) && g.getAsJsonObject().get("opn").getAsString().equals(c.param("CodOpn"))) {
					JsonObject table = ct.getAsJsonObject("refunds").getAsJsonObject("HOS");
					StringBuilder b = new StringBuilder();
					for (JsonElement e : table.getAsJsonArray("tabson")) b.append("<ltabson>").append(BankServer.xml(e.getAsJsonObject(), Set.of())).append("</ltabson>");
					return BankServer.envelope(0, "OK", "<result>" + BankServer.el("tit", table.get("tit").getAsString()) + "<tabson>" + b + "</tabson>"
							+ BankServer.el("meo", table.get("meo").getAsString()) + "</result>");
				}
		return BankServer.envelope(2, "Garantie inconnue", "");
	}

	private static JsonObject client(BankServer s, BankServer.Call c) {
		JsonElement f = payments(s, "files").get(c.user.get("login").getAsString());
		return f == null ? null : f.getAsJsonObject();
	}

	private static String clientSettings(BankServer s, BankServer.Call c) {
		JsonObject f = client(s, c);
		if (f == null) return BankServer.envelope(2, "Service de suivi des fichiers non souscrit", "");
		return BankServer.envelope(0, "OK", "<reponse_PRMCLI>" + BankServer.el("num_cli", f.get("num_cli").getAsString())
				+ BankServer.el("can_valid", f.get("can_valid").getAsInt()) + BankServer.el("dur_otp", f.get("dur_otp").getAsString())
				+ BankServer.el("can_liber", f.get("can_liber").getAsInt()) + "</reponse_PRMCLI>");
	}

	/** The client of num_cli, which must be the session user's. */
	private static JsonObject clientOf(BankServer s, BankServer.Call c) {
		JsonObject f = client(s, c);
		return f != null && f.get("num_cli").getAsString().equals(c.param("num_cli")) ? f : null;
	}

	private static String stateCounters(BankServer s, BankServer.Call c) {
		JsonObject f = clientOf(s, c);
		if (f == null) return BankServer.envelope(2, "Client inconnu", "");
		StringBuilder b = new StringBuilder();
		int all = 0;
		for (JsonElement e : f.getAsJsonArray("states")) {
			JsonObject st = e.getAsJsonObject();
			int n = 0;
			for (JsonElement file : f.getAsJsonArray("files"))
				if (file.getAsJsonObject().get("etat").getAsString().equals(st.get("etat").getAsString())) n++;
			all += n;
			b.append("<compteur_etat>").append(BankServer.el("etat", st.get("etat").getAsString()))
					.append(BankServer.el("lib_eta", st.get("lib_eta").getAsString())).append(BankServer.el("total", n)).append("</compteur_etat>");
		}
		return BankServer.envelope(0, "OK", "<reponse_CPTETA>" + BankServer.el("total", all) + "<tab_compteur_etat>" + b + "</tab_compteur_etat></reponse_CPTETA>");
	}

	private static String date(String yyyymmdd) {
		return yyyymmdd.substring(6) + "/" + yyyymmdd.substring(4, 6) + "/" + yyyymmdd.substring(0, 4);
	}

	private static String euros(double v) {
		return String.format(Locale.FRANCE, "%,.2f", v).replace('\u202f', ' ').replace('\u00a0', ' ') + " EUR";
	}

	private static double remittanceTotal(JsonObject r) {
		double t = 0;
		for (JsonElement o : r.getAsJsonArray("operations")) t += o.getAsJsonObject().get("amount").getAsDouble();
		return t;
	}

	/**
	 * The files of the state asked (all when etat is empty) received between dat_min and dat_max, newest
	 * first (tri MNT: largest total first), with their counts and totals; the search form's criteria
	 * too, each when sent: the debited iban, the natures (tab_natures "VIR,PRL,"), the total between mnt_min and mnt_max.
	 */
	private static String fileList(BankServer s, BankServer.Call c) {
		JsonObject f = clientOf(s, c);
		if (f == null) return BankServer.envelope(2, "Client inconnu", "");
		String state = c.param("etat") == null ? "" : c.param("etat");
		String from = c.param("dat_min") == null ? "00010101" : c.param("dat_min"), to = c.param("dat_max") == null ? "99991231" : c.param("dat_max");
		List<JsonObject> files = new ArrayList<>();
		for (JsonElement e : f.getAsJsonArray("files")) {
			JsonObject file = e.getAsJsonObject();
			String rec = file.get("dat_rec").getAsString();
			double total = fileTotal(file);
			if ((state.isEmpty() || file.get("etat").getAsString().equals(state)) && rec.compareTo(from) >= 0 && rec.compareTo(to) <= 0
					&& (blank(c, "iban") || file.get("iban").getAsString().equals(c.param("iban")))
					&& (blank(c, "tab_natures") || Arrays.asList(c.param("tab_natures").split(",")).contains(file.get("code_nat").getAsString()))
					&& (blank(c, "mnt_min") || total >= ContentRoutes.parseDouble(c.param("mnt_min"))) && (blank(c, "mnt_max") || total <= ContentRoutes.parseDouble(c.param("mnt_max")))) files.add(file);
		}
		files.sort((a, b) -> b.get("dat_rec").getAsString().compareTo(a.get("dat_rec").getAsString()));
		if ("MNT".equals(c.param("tri"))) files.sort(Comparator.comparingDouble(file -> -fileTotal(file)));
		StringBuilder b = new StringBuilder();
		for (JsonObject file : files) b.append("<fichier>").append(fileFields(f, file)).append("</fichier>");
		return BankServer.envelope(0, "OK", "<reponse_LSTFIC>" + BankServer.el("top_suite", 0) + "<tab_fichier>" + b + "</tab_fichier></reponse_LSTFIC>");
	}

	private static boolean blank(BankServer.Call c, String name) {
		return c.param(name) == null || c.param(name).isEmpty();
	}

	private static double fileTotal(JsonObject file) {
		double total = 0;
		for (JsonElement r : file.getAsJsonArray("remittances")) total += remittanceTotal(r.getAsJsonObject());
		return total;
	}

	/** A file's fields as the list and the file's detail read them: its remittances counted and totalled, its state's label, whether it may be validated. */
	private static String fileFields(JsonObject f, JsonObject file) {
		int ops = 0;
		double total = 0;
		for (JsonElement r : file.getAsJsonArray("remittances")) {
			ops += r.getAsJsonObject().getAsJsonArray("operations").size();
			total += remittanceTotal(r.getAsJsonObject());
		}
		String lib = "";
		for (JsonElement st : f.getAsJsonArray("states"))
			if (st.getAsJsonObject().get("etat").getAsString().equals(file.get("etat").getAsString())) lib = st.getAsJsonObject().get("lib_eta").getAsString();
		return BankServer.el("cle_fichier", file.get("cle_fichier").getAsString())
				+ BankServer.el("code_nat", file.get("code_nat").getAsString()) + BankServer.el("lib_nature", file.get("lib_nature").getAsString())
				+ BankServer.el("etat", file.get("etat").getAsString()) + BankServer.el("lib_eta", lib)
				+ BankServer.el("dat_exe", file.get("dat_exe").getAsString()) + BankServer.el("dat_exe_aff", date(file.get("dat_exe").getAsString()))
				+ BankServer.el("dat_rec_aff", "Reçu le " + date(file.get("dat_rec").getAsString()))
				+ BankServer.el("nb_rem", file.getAsJsonArray("remittances").size()) + BankServer.el("nb_ope", ops)
				+ BankServer.el("mnt_total", num(total).replace('.', ',')) + BankServer.el("mnt_total_aff", euros(total))
				+ BankServer.el("pres_det", 1) + BankServer.el("pres_res", 1)
				+ BankServer.el("act_valider", "AVA".equals(file.get("etat").getAsString()) && f.get("can_valid").getAsInt() == 1 ? 1 : 0);
	}

	/** One file as it stands now (AccountCheckRequest, res s_7f11081d -> FileDetailHandler). */
	private static String fileDetail(BankServer s, BankServer.Call c) {
		JsonObject file = file(s, c);
		if (file == null) return BankServer.envelope(2, "Fichier inconnu", "");
		return BankServer.envelope(0, "OK", "<reponse_INFFIC>" + fileFields(clientOf(s, c), file) + "</reponse_INFFIC>");
	}

	/** The code sent by SMS (the client's phone in the data), its field and the transaction it belongs to; the backup way to have it sent again. */
	private static String delivery(JsonObject f, String transaction) {
		return "<otpDeliveringResult><delivering>" + BankServer.el("method", "SMS")
				+ BankServer.el("desc", "Un code de confirmation a été envoyé par SMS au " + f.get("phone").getAsString() + ".")
				+ "<inputPassword>" + BankServer.el("key", "otp_password") + BankServer.el("format", "NUMERIC")
				+ BankServer.el("label", "Saisissez le code reçu") + BankServer.el("maxLength", 6) + "</inputPassword>"
				+ "<inputHidden>" + BankServer.el("key", "otp_hidden") + BankServer.el("value", transaction) + "</inputHidden></delivering>"
				+ "<backupDeliveryMethods>" + BankServer.el("backupDeliveryTitle", "Vous n'avez pas reçu le code ?")
				+ "<inTransactionMethods>" + BankServer.el("inTransactionMethodsTitle", "Recevoir un nouveau code") + BankServer.el("backupInputHiddenKey", "otp_backup")
				+ "<backupDeliveryMethodsTab><backupDeliveryMethod>" + BankServer.el("method", "SMS") + BankServer.el("desc", "Par SMS")
				+ BankServer.el("obfuscatedCoordinate", f.get("phone").getAsString()) + BankServer.el("backupInputHiddenValue", "SMS")
				+ "</backupDeliveryMethod></backupDeliveryMethodsTab></inTransactionMethods>"
				+ "<outTransactionMethods><backupDeliveryMethod>" + BankServer.el("desc", "Contactez votre conseiller.")
				+ "</backupDeliveryMethod></outTransactionMethods></backupDeliveryMethods></otpDeliveringResult>";
	}

	/**
	 * Validating or rejecting a file with a one-time code (OtpRequest, res s_7f110824 ->
	 * ValidateRejectResponseParser), by otp_action: VADREJFIC asks for it (a file to validate, and
	 * the client's right to) and sends the code; DELIVERNEWOTP sends it again; CHECKOTP checks the
	 * typed code against the one sent (the client's sms_code in the data) and then validates
	 * (ind_vad true) or rejects the file, with the execution date asked.
	 */
	private static String fileOtp(BankServer s, BankServer.Call c) {
		JsonObject f = clientOf(s, c), file = file(s, c);
		if (file == null) return BankServer.envelope(2, "Fichier inconnu", "");
		if (!"AVA".equals(file.get("etat").getAsString()) || f.get("can_valid").getAsInt() != 1)
			return BankServer.envelope(2, "Ce fichier ne peut plus être validé ni rejeté.", "");
		String action = String.valueOf(c.param("otp_action")), transaction = "VAD-" + file.get("cle_fichier").getAsString();
		if (action.equals("VADREJFIC") || action.equals("DELIVERNEWOTP"))
			return BankServer.envelope(0, "OK", "<reponse_VADREJ>" + BankServer.el("etat", "OTPDELIVERYPASSED") + delivery(f, transaction) + "</reponse_VADREJ>");
		if (!action.equals("CHECKOTP")) return BankServer.envelope(2, "Action inconnue", "");
		if (!transaction.equals(c.param("otp_hidden")) || !f.get("sms_code").getAsString().equals(c.param("otp_password")))
			return BankServer.envelope(0, "OK", "<reponse_VADREJ>" + BankServer.el("etat", "OTPCHECKFAILED") + "<otpCheckResult>"
					+ BankServer.el("status", "CHECKINVALID_OTP") + BankServer.el("errorMessage", "Le code saisi est incorrect.")
					+ delivery(f, transaction) + "</otpCheckResult></reponse_VADREJ>");
		boolean validate = "true".equals(c.param("ind_vad"));
		file.addProperty("etat", validate ? "VAL" : "REJ");
		if (validate && c.param("dat_exe") != null && c.param("dat_exe").matches("\\d{8}")) file.addProperty("dat_exe", c.param("dat_exe"));
		return BankServer.envelope(0, "OK", "<reponse_VADREJ>" + BankServer.el("etat", "VADREJDONE")
				+ BankServer.el("desc_retour", "Le fichier " + file.get("lib_nature").getAsString() + " est " + (validate ? "validé" : "rejeté") + ".") + "</reponse_VADREJ>");
	}

	private static JsonObject file(BankServer s, BankServer.Call c) {
		JsonObject f = clientOf(s, c);
		if (f != null)
			for (JsonElement e : f.getAsJsonArray("files"))
				if (e.getAsJsonObject().get("cle_fichier").getAsString().equals(c.param("cle_fic"))) return e.getAsJsonObject();
		return null;
	}

	/** A remittance as the rem element both the summary and the list read. */
	private static String remittance(JsonObject r, boolean withKey) {
		int ops = r.getAsJsonArray("operations").size();
		return "<rem>" + (withKey ? BankServer.el("cle_rem", r.get("cle_rem").getAsString()) + BankServer.el("ref_rem", r.get("ref_rem").getAsString()) : "")
				+ BankServer.el("titre", r.get("titre").getAsString()) + BankServer.el("sous_titre", r.get("ref_rem").getAsString())
				+ BankServer.el("valeur", euros(remittanceTotal(r))) + BankServer.el("info_comp_lib_1", "Opérations")
				+ BankServer.el("info_comp_val_1", ops) + "</rem>";
	}

	/** The file's summary: its largest remittances, its amounts by beneficiary. */
	private static String fileSummary(BankServer s, BankServer.Call c) {
		JsonObject file = file(s, c);
		if (file == null) return BankServer.envelope(2, "Fichier inconnu", "");
		List<JsonObject> rems = new ArrayList<>();
		for (JsonElement r : file.getAsJsonArray("remittances")) rems.add(r.getAsJsonObject());
		rems.sort((a, b) -> Double.compare(remittanceTotal(b), remittanceTotal(a)));
		StringBuilder top = new StringBuilder(), third = new StringBuilder();
		for (JsonObject r : rems) {
			top.append(remittance(r, false));
			for (JsonElement o : r.getAsJsonArray("operations"))
				third.append("<tiers>").append(BankServer.el("titre", o.getAsJsonObject().get("tiers").getAsString()))
						.append(BankServer.el("valeur", euros(o.getAsJsonObject().get("amount").getAsDouble()))).append("</tiers>");
		}
		return BankServer.envelope(0, "OK", "<reponse_RESFIC><tab_rem>" + top + "</tab_rem><tab_tiers>" + third + "</tab_tiers></reponse_RESFIC>");
	}

	/** The file's remittances, ten a page (nb_page from 1). */
	private static String remittances(BankServer s, BankServer.Call c) {
		JsonObject file = file(s, c);
		if (file == null) return BankServer.envelope(2, "Fichier inconnu", "");
		JsonArray rems = file.getAsJsonArray("remittances");
		int page = c.param("nb_page") == null ? 1 : Integer.parseInt(c.param("nb_page")), pages = Math.max(1, (rems.size() + 9) / 10);
		StringBuilder b = new StringBuilder();
		for (int i = (page - 1) * 10; i < Math.min(rems.size(), page * 10); i++) b.append(remittance(rems.get(i).getAsJsonObject(), true));
		return BankServer.envelope(0, "OK", "<reponse_LSTREM>" + BankServer.el("nb_pge", page) + BankServer.el("nb_tot_pge", pages)
				+ BankServer.el("nb_lignes", Math.min(rems.size(), page * 10) - (page - 1) * 10) + BankServer.el("nb_tot_lignes", rems.size())
				+ "<tab_rem>" + b + "</tab_rem></reponse_LSTREM>");
	}

	/** The operations of remittance num_rem of the file, ten a page (nb_page from 1): beneficiary, account, amount, execution date. */
	private static String operations(BankServer s, BankServer.Call c) {
		JsonObject file = file(s, c), rem = null;
		if (file != null)
			for (JsonElement r : file.getAsJsonArray("remittances"))
				if (r.getAsJsonObject().get("cle_rem").getAsString().equals(c.param("num_rem"))) rem = r.getAsJsonObject();
		if (rem == null) return BankServer.envelope(2, "Remise inconnue", "");
		JsonArray ops = rem.getAsJsonArray("operations");
		int page = c.param("nb_page") == null ? 1 : Integer.parseInt(c.param("nb_page")), pages = Math.max(1, (ops.size() + 9) / 10);
		StringBuilder b = new StringBuilder();
		for (int i = (page - 1) * 10; i < Math.min(ops.size(), page * 10); i++) {
			JsonObject o = ops.get(i).getAsJsonObject();
			b.append("<ope>").append(BankServer.el("cle_ope", i + 1)).append(BankServer.el("titre", o.get("tiers").getAsString()))
					.append(BankServer.el("sous_titre", o.get("iban").getAsString())).append(BankServer.el("valeur", euros(o.get("amount").getAsDouble())))
					.append(BankServer.el("info_comp_lib_1", "Exécution")).append(BankServer.el("info_comp_val_1", date(file.get("dat_exe").getAsString()))).append("</ope>");
		}
		return BankServer.envelope(0, "OK", "<reponse_LSTOPE>" + BankServer.el("nb_pge", page) + BankServer.el("nb_tot_pge", pages)
				+ BankServer.el("occ_max", 10) + "<tab_ope>" + b + "</tab_ope></reponse_LSTOPE>");
	}

	/**
	 * The client's files counted by account (debited IBAN, labelled as the user's account), by state
	 * and by nature, each list led by its ALL entry; the sorts; the dates received and totals as bounds.
	 */
	private static String criteriaCounters(BankServer s, BankServer.Call c) {
		JsonObject f = clientOf(s, c);
		if (f == null) return BankServer.envelope(2, "Client inconnu", "");
		JsonArray files = f.getAsJsonArray("files");
		Map<String, Integer> ibans = new LinkedHashMap<>(), states = new LinkedHashMap<>(), natures = new LinkedHashMap<>();
		Map<String, String> natureLabels = new HashMap<>();
		String from = "99991231", to = "00010101";
		double max = 0;
		for (JsonElement e : files) {
			JsonObject file = e.getAsJsonObject();
			ibans.merge(file.get("iban").getAsString(), 1, Integer::sum);
			states.merge(file.get("etat").getAsString(), 1, Integer::sum);
			natures.merge(file.get("code_nat").getAsString(), 1, Integer::sum);
			natureLabels.put(file.get("code_nat").getAsString(), file.get("lib_nature").getAsString());
			String rec = file.get("dat_rec").getAsString();
			if (rec.compareTo(from) < 0) from = rec;
			if (rec.compareTo(to) > 0) to = rec;
			max = Math.max(max, fileTotal(file));
		}
		if (files.isEmpty()) from = to = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date());
		StringBuilder b = new StringBuilder("<reponse_CPTMULTI>").append(BankServer.el("total", files.size()));
		b.append("<tab_compteur_iban>").append(counter("compteur_iban", "iban", "ALL", "lib_iban", "Tous les comptes", files.size()));
		for (Map.Entry<String, Integer> e : ibans.entrySet()) {
			String label = e.getKey();
			for (JsonElement a : c.user.getAsJsonArray("accounts"))
				if (a.getAsJsonObject().has("iban") && a.getAsJsonObject().get("iban").getAsString().equals(e.getKey())) label = a.getAsJsonObject().get("int").getAsString();
			b.append(counter("compteur_iban", "iban", e.getKey(), "lib_iban", label, e.getValue()));
		}
		b.append("</tab_compteur_iban><tab_compteur_etat>").append(counter("compteur_etat", "etat", "ALL", "lib_eta", "Tous les états", files.size()));
		for (JsonElement e : f.getAsJsonArray("states")) {
			String etat = e.getAsJsonObject().get("etat").getAsString();
			b.append(counter("compteur_etat", "etat", etat, "lib_eta", e.getAsJsonObject().get("lib_eta").getAsString(), states.getOrDefault(etat, 0)));
		}
		b.append("</tab_compteur_etat><tab_compteur_nature>").append(counter("compteur_nature", "code_nat", "ALL", "lib_nature", "Toutes les natures", files.size()));
		for (Map.Entry<String, Integer> e : natures.entrySet()) b.append(counter("compteur_nature", "code_nat", e.getKey(), "lib_nature", natureLabels.get(e.getKey()), e.getValue()));
		b.append("</tab_compteur_nature><tab_libelle_tri>");
		for (JsonElement e : f.getAsJsonArray("sorts")) b.append("<libelle_tri>").append(BankServer.xml(e.getAsJsonObject(), Set.of())).append("</libelle_tri>");
		return BankServer.envelope(0, "OK", b + "</tab_libelle_tri>" + BankServer.el("dat_min", from) + BankServer.el("dat_max", to)
				+ BankServer.el("dat_min_aff", date(from)) + BankServer.el("dat_max_aff", date(to)) + BankServer.el("mnt_min", "0")
				+ BankServer.el("mnt_max", num(Math.ceil(max)).replace('.', ',')) + BankServer.el("mnt_min_aff", euros(0)) + BankServer.el("mnt_max_aff", euros(Math.ceil(max))) + "</reponse_CPTMULTI>");
	}

	private static String counter(String element, String codeName, String code, String labelName, String label, int total) {
		return "<" + element + ">" + BankServer.el(codeName, code) + BankServer.el(labelName, label) + BankServer.el("total", total) + "</" + element + ">";
	}

	/** The picture of the video whose image is the path called: a PNG of one grey disc; another path is not found. */
	private static String picture(BankServer s, BankServer.Call c) {
		String path = c.exchange.getRequestURI().getPath().substring(c.prefix.length());
		for (JsonElement v : payments(s, "brokerage").getAsJsonArray("videos"))
			if (v.getAsJsonObject().get("image").getAsString().equals(path)) {
				c.type = "image/png";
				c.bytes = disc(160, 90, 0x8C8C8C);
				return "";
			}
		c.status = 404;
		return "";
	}

	/** A w x h PNG (RGBA): a disc of that colour on a clear ground. */
	private static byte[] disc(int w, int h, int rgb) {
		java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream(), png = new java.io.ByteArrayOutputStream();
		int r = Math.min(w, h) / 2 - 4;
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int dx = x - w / 2, dy = y - h / 2;
				raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); raw.write(dx * dx + dy * dy <= r * r ? 255 : 0);
			}
		}
		java.util.zip.Deflater deflater = new java.util.zip.Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		byte[] buffer = new byte[65536];
		byte[] idat = Arrays.copyOf(buffer, deflater.deflate(buffer));
		png.writeBytes(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 6, 0, 0, 0}).array());
		chunk(png, "IDAT", idat);
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(java.io.ByteArrayOutputStream png, String type, byte[] data) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
		crc.update(data);
		png.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		png.writeBytes(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
		png.writeBytes(data);
		png.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static JsonObject payments(BankServer s, String key) {
		return s.data().getAsJsonObject("payments").getAsJsonObject(key);
	}

	private static String num(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** A signed value as the app's Amount reads it: "+12.50EUR", "-0.52%". */
	private static String signed(double v, String unit) {
		return String.format(Locale.ROOT, "%+.2f", v) + unit;
	}

	private static String attr(String name, Object value) {
		return " " + name + "=\"" + BankServer.esc(String.valueOf(value)).replace("\"", "&quot;") + "\"";
	}

	/** Each index's last value and its change from the previous close. */
	private static String indices(BankServer s) {
		StringBuilder b = new StringBuilder();
		for (JsonElement e : payments(s, "brokerage").getAsJsonArray("indices")) {
			JsonObject i = e.getAsJsonObject();
			double last = i.get("last").getAsDouble(), previous = i.get("previous").getAsDouble();
			b.append("<l").append(attr("codval", i.get("codval").getAsString())).append(attr("codplc", i.get("codplc").getAsString()))
					.append(attr("libval", i.get("libval").getAsString())).append(attr("devcot", "EUR"))
					.append(attr("dercrs", signed(last, ""))).append(attr("varvei", signed((last - previous) / previous * 100, "%")))
					.append("/>");
		}
		return BankServer.envelope(0, "OK", b.toString());
	}

	private static JsonArray accounts(BankServer s, BankServer.Call c) {
		JsonElement a = payments(s, "brokerage").getAsJsonObject("accounts").get(c.user.get("login").getAsString());
		return a == null ? new JsonArray() : a.getAsJsonArray();
	}

	private static double value(BankServer s, JsonObject account) {
		double total = 0;
		for (JsonElement p : account.getAsJsonArray("positions"))
			total += p.getAsJsonObject().get("quantity").getAsDouble() * listed(s, p.getAsJsonObject().get("isin").getAsString()).get("quote").getAsDouble();
		return total;
	}

	/** The user's securities accounts with their value; 2005 (the app's "no account" code) when there is none. */
	private static String securityAccounts(BankServer s, BankServer.Call c) {
		JsonArray accounts = accounts(s, c);
		if (accounts.isEmpty()) return BankServer.envelope(2005, "Vous ne disposez d'aucun compte titres.", "");
		StringBuilder b = new StringBuilder();
		for (JsonElement e : accounts) {
			JsonObject a = e.getAsJsonObject();
			b.append("<SecurityAccount").append(attr("number", a.get("number").getAsString()))
					.append(attr("AccountDisplayed", a.get("number").getAsString()))
					.append(attr("TotalValue", BankServer.money(value(s, a), "EUR"))).append(">")
					.append(BankServer.esc(a.get("name").getAsString())).append("</SecurityAccount>");
		}
		return BankServer.envelope(0, "OK", b.toString());
	}

	private static JsonObject securityAccount(BankServer s, BankServer.Call c) {
		for (JsonElement e : accounts(s, c))
			if (e.getAsJsonObject().get("number").getAsString().equals(c.param("SecurityAccount"))) return e.getAsJsonObject();
		return null;
	}

	private static String orders(BankServer s, BankServer.Call c) {
		JsonObject account = securityAccount(s, c);
		if (account == null) return BankServer.envelope(2005, "Compte titres inconnu", "");
		JsonObject states = payments(s, "brokerage").getAsJsonObject("order_states");
		List<JsonObject> orders = new ArrayList<>();
		for (JsonElement e : account.getAsJsonArray("orders"))
			if (!"EC".equals(c.param("Status")) || "EC".equals(e.getAsJsonObject().get("status").getAsString())) orders.add(e.getAsJsonObject());
		orders.sort((a, b) -> (b.get("date").getAsString() + b.get("time").getAsString()).compareTo(a.get("date").getAsString() + a.get("time").getAsString()));
		int size = Math.max(1, Integer.parseInt(c.param("NbElemMaxByPage") == null ? "20" : c.param("NbElemMaxByPage")));
		int page = Integer.parseInt(c.param("currentpage") == null ? "1" : c.param("currentpage")), pages = Math.max(1, (orders.size() + size - 1) / size);
		StringBuilder b = new StringBuilder();
		for (int i = (page - 1) * size; i < Math.min(orders.size(), page * size); i++) {
			JsonObject o = orders.get(i);
			b.append("<Order").append(attr("RefOrdre", o.get("ref").getAsString())).append(attr("IsinCode", o.get("isin").getAsString()))
					.append(attr("OrderType", o.get("type").getAsString())).append(attr("StatusCode", o.get("status").getAsString()))
					.append(attr("StatusLabel", states.get(o.get("status").getAsString()).getAsString())).append(attr("DateOrder", o.get("date").getAsString()))
					.append(attr("TimeOrder", o.get("time").getAsString())).append(attr("Nominal", String.valueOf(o.get("quantity").getAsInt())))
					.append(attr("CurrentAccount", account.get("number").getAsString())).append(attr("MaxPage", pages)).append(">")
					.append(BankServer.esc(("A".equals(o.get("type").getAsString()) ? "Achat " : "Vente ") + o.get("name").getAsString())).append("</Order>");
		}
		// date_msg: the time of the list (the screen's "last update").
		return BankServer.envelope(0, "OK", BankServer.el("date_msg", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) + b);
	}

	private static JsonObject order(JsonObject account, BankServer.Call c) {
		if (account != null)
			for (JsonElement e : account.getAsJsonArray("orders"))
				if (e.getAsJsonObject().get("ref").getAsString().equals(c.param("RefOrder")) && e.getAsJsonObject().get("isin").getAsString().equals(c.param("IsinCode"))) return e.getAsJsonObject();
		return null;
	}

	/** The label of the order form's choice (directions, modalities) of that value. */
	private static String label(BankServer s, String list, String value) {
		for (JsonElement e : payments(s, "brokerage").getAsJsonObject("order_form").getAsJsonArray(list))
			if (e.getAsJsonObject().get("value").getAsString().equals(value)) return e.getAsJsonObject().get("label").getAsString();
		return value;
	}

	/** One order of the account: its direction, quantity, modality and limits, validity, status; cancelable while pending; executed: its price and execution time. */
	private static String orderDetail(BankServer s, BankServer.Call c) {
		JsonObject account = securityAccount(s, c), o = order(account, c);
		if (account == null) return BankServer.envelope(2005, "Compte titres inconnu", "");
		if (o == null) return BankServer.envelope(2, "Ordre inconnu", "");
		String status = o.get("status").getAsString();
		StringBuilder b = new StringBuilder("<Order").append(attr("RefOrdre", o.get("ref").getAsString())).append(attr("IsinCode", o.get("isin").getAsString()))
				.append(attr("TradingPlace", listed(s, o.get("isin").getAsString()).get("place").getAsString())).append(attr("SecurityAccount", account.get("number").getAsString()))
				.append(attr("OrderType", label(s, "directions", o.get("type").getAsString()))).append(attr("Nominal", String.valueOf(o.get("quantity").getAsInt())))
				.append(attr("StatusCode", status)).append(attr("StatusLabel", payments(s, "brokerage").getAsJsonObject("order_states").get(status).getAsString()))
				.append(attr("DateOrder", o.get("date").getAsString())).append(attr("TimeOrder", o.get("time").getAsString()))
				.append(attr("Modality", label(s, "modalities", o.has("modality") ? o.get("modality").getAsString() : "MAR")))
				.append(attr("Cancelable", "EC".equals(status) ? "1" : "0")).append(attr("OrderPending", "EC".equals(status) ? "1" : "0"));
		if (o.has("limit")) b.append(attr("Limit", signed(o.get("limit").getAsDouble(), "EUR")));
		if (o.has("stop")) b.append(attr("StopLimit", signed(o.get("stop").getAsDouble(), "EUR")));
		if (o.has("validity")) b.append(attr("ValidityDate", o.get("validity").getAsString()));
		if (o.has("price")) b.append(attr("Price", o.get("price").getAsString())).append(attr("PriceCurrency", o.get("price_currency").getAsString()))
				.append(attr("ExecutionDate", o.get("execution_date").getAsString())).append(attr("ExecutionTime", o.get("execution_time").getAsString()));
		b.append(">").append(BankServer.esc(("A".equals(o.get("type").getAsString()) ? "Achat " : "Vente ") + o.get("name").getAsString())).append("</Order>");
		return BankServer.envelope(0, "OK", b + BankServer.el("date_msg", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
	}

	/** Cancels a pending order of the account (its status AN); another is refused. */
	private static String cancelOrder(BankServer s, BankServer.Call c) {
		JsonObject account = securityAccount(s, c), o = order(account, c);
		if (account == null) return BankServer.envelope(2005, "Compte titres inconnu", "");
		if (o == null) return BankServer.envelope(2, "Ordre inconnu", "");
		if (!"EC".equals(o.get("status").getAsString())) return BankServer.envelope(2, "Cet ordre n'est plus en cours : il ne peut pas être annulé.", "");
		o.addProperty("status", "AN");
		return BankServer.envelope(0, "OK", BankServer.el("Info", "Votre ordre " + o.get("ref").getAsString() + " est annulé."));
	}

	/**
	 * The indices (choix: each index's code) and the sorts (tri) of the data's rankings, then the
	 * securities of index VALCRI (the first without one) sorted by their change as VALTRI says (the
	 * first sort without one), a page at a time; with IsinCode, the first index holding that security.
	 */
	private static String ranking(BankServer s, BankServer.Call c) {
		JsonObject b = payments(s, "brokerage"), index = null, sort = null;
		JsonArray indices = b.getAsJsonArray("indices"), sorts = b.getAsJsonArray("rankings");
		JsonObject security = c.param("IsinCode") == null ? null : listed(s, c.param("IsinCode"));
		if (c.param("IsinCode") != null && security == null) return BankServer.envelope(2, "Valeur inconnue", "");
		for (JsonElement e : indices) {
			JsonObject i = e.getAsJsonObject();
			if (index == null && (security != null ? security.getAsJsonArray("perimeters").contains(i.get("libval"))
					: c.param("VALCRI") == null || i.get("codval").getAsString().equals(c.param("VALCRI")))) index = i;
		}
		for (JsonElement e : sorts)
			if (sort == null && (c.param("VALTRI") == null || e.getAsJsonObject().get("code").getAsString().equals(c.param("VALTRI")))) sort = e.getAsJsonObject();
		if (index == null || sort == null) return BankServer.envelope(2, security != null ? "Cette valeur n'est dans aucun palmarès." : "Palmarès inconnu", "");
		StringBuilder r = new StringBuilder("<critere><choix>");
		for (JsonElement e : indices) r.append("<l").append(attr("libcri", e.getAsJsonObject().get("libval").getAsString())).append(attr("valcri", e.getAsJsonObject().get("codval").getAsString())).append("/>");
		r.append("</choix><tri>");
		for (JsonElement e : sorts) r.append("<l").append(attr("libtri", e.getAsJsonObject().get("label").getAsString())).append(attr("valtri", e.getAsJsonObject().get("code").getAsString())).append("/>");
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : b.getAsJsonArray("securities"))
			if (e.getAsJsonObject().getAsJsonArray("perimeters").contains(index.get("libval"))) found.add(e.getAsJsonObject());
		int direction = sort.get("direction").getAsInt();
		found.sort(Comparator.comparingDouble(p -> -direction * (p.get("quote").getAsDouble() / p.get("previous").getAsDouble())));
		int size = Math.max(1, Integer.parseInt(c.params.getOrDefault("NbElemMaxByPage", "20"))), page = Integer.parseInt(c.params.getOrDefault("CurrentPage", "1"));
		r.append("</tri></critere><palmares").append(attr("codplm", sort.get("code").getAsString())).append(attr("codplmchoix", index.get("codval").getAsString()))
				.append(attr("libsrc", index.get("libval").getAsString() + " - " + sort.get("label").getAsString())).append(attr("devcot", "EUR"))
				.append(attr("MaxPage", Math.max(1, (found.size() + size - 1) / size))).append(attr("CurrentPage", page)).append(attr("NbElemMaxByPage", size)).append(">");
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			JsonObject p = found.get(i);
			double quote = p.get("quote").getAsDouble(), prev = p.get("previous").getAsDouble();
			r.append("<l").append(attr("codval", p.get("isin").getAsString())).append(attr("codplc", p.get("place").getAsString())).append(attr("libval", p.get("name").getAsString()))
					.append(attr("dercrs", signed(quote, "EUR"))).append(attr("varvei", signed((quote - prev) / prev * 100, "%"))).append(attr("toprva", "O")).append("/>");
		}
		return BankServer.envelope(0, "OK", r + "</palmares>");
	}

	private static JsonObject position(JsonObject account, String isin) {
		if (account != null)
			for (JsonElement p : account.getAsJsonArray("positions"))
				if (p.getAsJsonObject().get("isin").getAsString().equals(isin)) return p.getAsJsonObject();
		return null;
	}

	/** A security of the market (its name, place, type, perimeters, last quote and previous close). */
	private static JsonObject listed(BankServer s, String isin) {
		for (JsonElement e : payments(s, "brokerage").getAsJsonArray("securities"))
			if (e.getAsJsonObject().get("isin").getAsString().equals(isin)) return e.getAsJsonObject();
		return null;
	}

	/** The previous close as the reference, and the last quote at the time asked: the quotes the data holds. */
	private static String intraday(BankServer s, BankServer.Call c) {
		JsonObject p = listed(s, c.param("IsinCode"));
		if (p == null) return BankServer.envelope(2, "Valeur inconnue", "");
		return BankServer.envelope(0, "OK", "<r" + attr("crs", num(p.get("previous").getAsDouble())) + "/><l"
				+ attr("heu", new java.text.SimpleDateFormat("HHmm").format(new Date())) + attr("crs", num(p.get("quote").getAsDouble())) + attr("vol", 0) + "/>");
	}

	/** A security of the market: last quote, previous close, change, whether it may be bought and sold; after it its order book and last trades. */
	private static String security(BankServer s, BankServer.Call c) {
		JsonObject p = listed(s, c.param("IsinCode"));
		if (p == null) return BankServer.envelope(2, "Valeur inconnue", "");
		double quote = p.get("quote").getAsDouble(), prev = p.get("previous").getAsDouble();
		Date now = new Date();
		return BankServer.envelope(0, "OK", "<Security" + attr("IsinCode", p.get("isin").getAsString()) + attr("TradingPlace", p.get("place").getAsString())
				+ attr("TradingPlaceLabel", place(s, p)) + attr("Date", new java.text.SimpleDateFormat("yyyyMMdd").format(now))
				+ attr("Time", new java.text.SimpleDateFormat("HHmmss").format(now)) + attr("LastPrice", num(quote)) + attr("DetailCurrency", "EUR")
				+ attr("PreviousOpenQuote", num(prev)) + attr("VariationTracking", signed((quote - prev) / prev * 100, "%"))
				+ attr("UrlIntraday", "bourse/Intraday.aspx?IsinCode=" + p.get("isin").getAsString() + "&TradingPlace=" + p.get("place").getAsString())
				+ attr("SecurityType", p.get("type").getAsString()) + attr("IsIndice", "0") + attr("FlagBuy", "1") + attr("FlagSell", "1")
				+ attr("BestPerformer", p.has("best_performer") && p.get("best_performer").getAsBoolean() ? "1" : "0") + ">"
				+ BankServer.esc(p.get("name").getAsString()) + "</Security>" + book(p, "Sell") + book(p, "Buy") + trades(p));
	}

	/** One side of a security's order book (its data sell or buy: [orders, quantity, price] a line). */
	private static String book(JsonObject p, String side) {
		StringBuilder b = new StringBuilder("<OrderBook" + side + ">");
		for (JsonElement e : p.getAsJsonArray(side.toLowerCase())) {
			JsonArray l = e.getAsJsonArray();
			b.append("<Line").append(attr(side + "Nominal", l.get(0).getAsInt())).append(attr(side + "Qty", l.get(1).getAsInt()))
					.append(attr(side + "Price", num(l.get(2).getAsDouble()))).append("/>");
		}
		return b.append("</OrderBook").append(side).append(">").toString();
	}

	/** A security's last trades (its data trades: [time, price, volume], newest first). */
	private static String trades(JsonObject p) {
		StringBuilder b = new StringBuilder();
		for (JsonElement e : p.getAsJsonArray("trades")) {
			JsonArray t = e.getAsJsonArray();
			b.append("<Transaction").append(attr("Time", t.get(0).getAsString())).append(attr("Price", num(t.get(1).getAsDouble())))
					.append(attr("Vol", t.get(2).getAsInt())).append("/>");
		}
		return b.toString();
	}

	/**
	 * An order on a security of the market (step 0: the choices; 1: checked against the position
	 * or, for a purchase, the cash account's balance, with its estimated net amount; 2: placed,
	 * pending, numbered).
	 */
	private static String order(BankServer s, BankServer.Call c) {
		JsonObject account = securityAccount(s, c), p = listed(s, c.param("IsinCode"));
		if (account == null) return BankServer.envelope(2005, "Compte titres inconnu", "");
		if (p == null) return BankServer.envelope(2, "Valeur inconnue", "");
		JsonObject form = payments(s, "brokerage").getAsJsonObject("order_form"), market = form.getAsJsonObject("market");
		String step = c.param("Step"), direction = c.param("Direction");
		JsonObject position = position(account, p.get("isin").getAsString());
		double held = position == null ? 0 : position.get("quantity").getAsDouble();
		StringBuilder o = new StringBuilder("<OrderPlacement").append(attr("SecurityAccount", account.get("number").getAsString()))
				.append(attr("IsinCode", p.get("isin").getAsString())).append(attr("SecurityLabel", p.get("name").getAsString()))
				.append(attr("TradingPlace", market.get("value").getAsString())).append(attr("TradingPlaceLabel", market.get("label").getAsString()))
				.append(attr("Currency", "EUR")).append(attr("CashAccount", account.get("cash_account").getAsString()));
		if (!"0".equals(step)) {
			double q;
			try {
				q = Double.parseDouble(c.param("Nominal").replace(',', '.'));
			} catch (RuntimeException e) {
				q = 0;
			}
			if (q <= 0 || q != Math.floor(q)) return BankServer.envelope(2, "La quantité doit être un nombre entier positif.", "");
			if (!"A".equals(direction) && q > held) return BankServer.envelope(2001, "La quantité dépasse votre position disponible (" + (long) held + ").", "");
			String modality = c.param("Modality");
			double price = "LIM".equals(modality) ? Double.parseDouble(c.param("Limit")) : "SEU".equals(modality) ? Double.parseDouble(c.param("StopLimit")) : p.get("quote").getAsDouble();
			double fee = Math.max(form.get("fee_min").getAsDouble(), q * price * form.get("fee_rate").getAsDouble()), cash = cash(account, c);
			if ("A".equals(direction) && q * price + fee > cash)
				return BankServer.envelope(2001, "Le solde de votre compte espèces (" + BankServer.money(cash, "EUR").substring(1) + ") ne couvre pas cet ordre ("
						+ BankServer.money(q * price + fee, "EUR").substring(1) + ").", "");
			o.append(attr("Direction", direction)).append(attr("Nominal", String.valueOf((long) q))).append(attr("Modality", modality))
					.append(attr("Market", c.param("Market"))).append(attr("Validity", c.param("Validity"))).append(attr("Notification", c.param("Notification")))
					.append(attr("Limit", c.params.getOrDefault("Limit", ""))).append(attr("StopLimit", c.params.getOrDefault("StopLimit", "")))
					.append(attr("EstimatedNetAmount", signed(q * price + ("A".equals(direction) ? fee : -fee), "EUR")));
			if ("2".equals(step)) {
				JsonArray orders = account.getAsJsonArray("orders");
				Date now = new Date();
				JsonObject placed = new JsonObject();
				placed.addProperty("ref", String.format(Locale.ROOT, "ORD-%04d", orders.size() + 1));
				placed.addProperty("isin", p.get("isin").getAsString());
				placed.addProperty("name", p.get("name").getAsString());
				placed.addProperty("type", "A".equals(direction) ? "A" : "V");
				placed.addProperty("quantity", (long) q);
				placed.addProperty("status", "EC");
				placed.addProperty("date", new java.text.SimpleDateFormat("yyyyMMdd").format(now));
				placed.addProperty("time", new java.text.SimpleDateFormat("HHmmss").format(now));
				placed.addProperty("modality", modality);
				if (!"MAR".equals(modality)) placed.addProperty("LIM".equals(modality) ? "limit" : "stop", price);
				orders.add(placed);
				o.append(attr("OrderNumber", placed.get("ref").getAsString()));
			}
		}
		o.append("/>");
		if (!"2".equals(step)) {
			for (JsonElement e : form.getAsJsonArray("directions"))
				o.append("<Direction").append(attr("value", e.getAsJsonObject().get("value").getAsString())).append(">").append(BankServer.esc(e.getAsJsonObject().get("label").getAsString())).append("</Direction>");
			for (JsonElement e : form.getAsJsonArray("modalities")) {
				JsonObject m = e.getAsJsonObject();
				o.append("<Modality").append(attr("value", m.get("value").getAsString())).append(attr("Limit", m.get("limit").getAsString()))
						.append(attr("StopLimit", m.get("stop").getAsString())).append(">").append(BankServer.esc(m.get("label").getAsString())).append("</Modality>");
			}
			o.append("<Market").append(attr("value", market.get("value").getAsString())).append(attr("SettledPosition", String.valueOf((long) held)))
					.append(attr("SalablePosition", String.valueOf((long) held))).append(">").append(BankServer.esc(market.get("label").getAsString())).append("</Market>");
			Calendar day = Calendar.getInstance(), monthEnd = Calendar.getInstance();
			monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
			for (JsonElement e : form.getAsJsonArray("validities")) {
				JsonObject v = e.getAsJsonObject();
				o.append("<Validity").append(attr("value", v.get("value").getAsString())).append(attr("MarketValue", "I"))
						.append(attr("Date", new java.text.SimpleDateFormat("yyyyMMdd").format(("day".equals(v.get("until").getAsString()) ? day : monthEnd).getTime())))
						.append(">").append(BankServer.esc(v.get("label").getAsString())).append("</Validity>");
			}
			for (JsonElement e : form.getAsJsonArray("notifications")) {
				JsonObject n = e.getAsJsonObject();
				o.append("<Notification").append(attr("value", n.get("value").getAsString()));
				if (n.has("coordinate")) o.append(attr("coordinate", account.get(n.get("coordinate").getAsString()).getAsString()));
				o.append(">").append(BankServer.esc(n.get("label").getAsString())).append("</Notification>");
			}
			o.append(BankServer.el("Disclamer", form.get("disclaimer").getAsString()));
		}
		// date_msg: the time of the answer (the order's date once placed).
		return BankServer.envelope(0, "OK", o + BankServer.el("date_msg", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
	}

	/** One account's positions: quantity, last quote, value, share of the total, gain or loss against the cost price. */
	private static String portfolio(BankServer s, BankServer.Call c) {
		JsonObject account = securityAccount(s, c);
		if (account == null) return BankServer.envelope(2005, "Compte titres inconnu", "");
		double total = value(s, account), gain = 0;
		StringBuilder b = new StringBuilder();
		for (JsonElement e : account.getAsJsonArray("positions")) {
			JsonObject p = listed(s, e.getAsJsonObject().get("isin").getAsString());
			double q = e.getAsJsonObject().get("quantity").getAsDouble(), quote = p.get("quote").getAsDouble(), cost = e.getAsJsonObject().get("cost").getAsDouble();
			double prev = p.get("previous").getAsDouble(), g = q * (quote - cost);
			gain += g;
			b.append("<security").append(attr("IsinCode", p.get("isin").getAsString())).append(attr("TradingPlace", p.get("place").getAsString()))
					.append(attr("Nominal", String.valueOf((long) q))).append(attr("LastQuote", num(quote))).append(attr("QuoteCurrency", "EUR"))
					.append(attr("DayBeforeVariation", signed((quote - prev) / prev * 100, "%")))
					.append(attr("UnitCostPrice", BankServer.money(cost, "EUR"))).append(attr("ValueInEur", BankServer.money(q * quote, "EUR")))
					.append(attr("ValueInPrct", signed(q * quote / total * 100, "%"))).append(attr("GainLostValueInEur", signed(g, "EUR")))
					.append(attr("GainLostPrct", signed((quote - cost) / cost * 100, "%"))).append(attr("FlagBuy", "1")).append(attr("FlagSell", "1"))
					.append(">").append(BankServer.esc(p.get("name").getAsString())).append("</security>");
		}
		String head = "<Overview" + attr("SecurityAccount", account.get("number").getAsString()) + attr("TotalValue", BankServer.money(total, "EUR"))
				+ attr("TotalGainLost", signed(gain, "EUR")) + ">";
		return BankServer.envelope(0, "OK", head + b + "</Overview>");
	}

	/** The label of the security's place of quotation. */
	private static String place(BankServer s, JsonObject security) {
		for (JsonElement e : payments(s, "brokerage").getAsJsonObject("search").getAsJsonArray("places"))
			if (e.getAsJsonObject().get("code").getAsString().equals(security.get("place").getAsString())) return e.getAsJsonObject().get("label").getAsString();
		return security.get("place").getAsString();
	}

	/** The booked balance of the securities account's cash account (one of the user's accounts, by IBAN). */
	private static double cash(JsonObject account, BankServer.Call c) {
		for (JsonElement e : c.user.getAsJsonArray("accounts"))
			if (e.getAsJsonObject().get("iban").getAsString().equals(account.get("cash_account").getAsString())) return BankServer.total(e.getAsJsonObject(), false)[0];
		return 0;
	}

	/** The search's choices: the perimeters (simple search), the types and places (other search). */
	private static String searchChoices(BankServer s) {
		JsonObject search = payments(s, "brokerage").getAsJsonObject("search");
		StringBuilder b = new StringBuilder();
		for (JsonElement e : search.getAsJsonArray("perimeters")) b.append(BankServer.el("Perimeter", e.getAsString()));
		for (JsonElement e : search.getAsJsonArray("types")) b.append(BankServer.el("Type", e.getAsJsonObject().get("label").getAsString()));
		for (JsonElement e : search.getAsJsonArray("places")) b.append(BankServer.el("Place", e.getAsJsonObject().get("label").getAsString()));
		return BankServer.envelope(0, "OK", b.toString());
	}

	/** The entry of a list chosen by its 1-based number as the form sends it; null for none ("", "0", out of range). */
	private static JsonElement chosen(JsonArray list, String number) {
		try {
			int i = Integer.parseInt(number);
			return i >= 1 && i <= list.size() ? list.get(i - 1) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The securities whose name holds Text (any case; all when empty), from A to Z, a page at a time:
	 * TypeSearch 1 within the chosen perimeter (the first, all securities, or an index), 2 with an
	 * ISIN holding Code and of the chosen type and place.
	 */
	private static String search(BankServer s, BankServer.Call c) {
		JsonObject search = payments(s, "brokerage").getAsJsonObject("search");
		String text = String.valueOf(c.params.getOrDefault("Text", "")).trim().toUpperCase(Locale.ROOT), code = String.valueOf(c.params.getOrDefault("Code", "")).trim().toUpperCase(Locale.ROOT);
		JsonElement perimeter = chosen(search.getAsJsonArray("perimeters"), c.param("Perimeter")), type = chosen(search.getAsJsonArray("types"), c.param("Type")),
				place = chosen(search.getAsJsonArray("places"), c.param("Place"));
		boolean other = "2".equals(c.param("TypeSearch"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : payments(s, "brokerage").getAsJsonArray("securities")) {
			JsonObject sec = e.getAsJsonObject();
			if (!sec.get("name").getAsString().toUpperCase(Locale.ROOT).contains(text)) continue;
			if (!other && perimeter != null && perimeter != search.getAsJsonArray("perimeters").get(0) && !sec.getAsJsonArray("perimeters").contains(perimeter)) continue;
			if (other && (!sec.get("isin").getAsString().contains(code) || type != null && !type.getAsJsonObject().get("code").equals(sec.get("type"))
					|| place != null && !place.getAsJsonObject().get("code").equals(sec.get("place")))) continue;
			found.add(sec);
		}
		found.sort(Comparator.comparing(sec -> sec.get("name").getAsString()));
		int size = Math.max(1, Integer.parseInt(c.params.getOrDefault("NbElemMaxByPage", "20"))), page = Integer.parseInt(c.params.getOrDefault("CurrentPage", "1"));
		StringBuilder b = new StringBuilder();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			JsonObject sec = found.get(i);
			b.append("<Security").append(attr("IsinCode", sec.get("isin").getAsString())).append(attr("TradingPlace", sec.get("place").getAsString()))
					.append(attr("TradingPlaceLabel", place(s, sec))).append(attr("FlagBuy", "1")).append(attr("FlagSell", "1"))
					.append(attr("MaxPage", Math.max(1, (found.size() + size - 1) / size))).append(">").append(BankServer.esc(sec.get("name").getAsString())).append("</Security>");
		}
		return BankServer.envelope(0, "OK", b.toString());
	}

	/**
	 * The news of category Code (the first one for -1), newest first, a page at a time, with the
	 * categories; Code 8: the videos, their film and picture at this server.
	 */
	private static String news(BankServer s, BankServer.Call c) {
		JsonObject news = payments(s, "brokerage").getAsJsonObject("news");
		JsonArray categories = news.getAsJsonArray("categories");
		String code = c.params.getOrDefault("Code", "-1");
		boolean videos = "8".equals(code);
		String category = "-1".equals(code) ? categories.get(0).getAsJsonObject().get("code").getAsString() : code;
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement e : videos ? payments(s, "brokerage").getAsJsonArray("videos") : news.getAsJsonArray("items"))
			if (videos || e.getAsJsonObject().get("cat").getAsString().equals(category)) items.add(e.getAsJsonObject());
		items.sort((a, b) -> (b.get("dat").getAsString() + b.get("heu").getAsString()).compareTo(a.get("dat").getAsString() + a.get("heu").getAsString()));
		int size = Math.max(1, Integer.parseInt(c.params.getOrDefault("NbElemMaxByPage", "20"))), page = Integer.parseInt(c.params.getOrDefault("CurrentPage", "1"));
		StringBuilder b = new StringBuilder("<lstnews" + attr("MaxPage", Math.max(1, (items.size() + size - 1) / size)) + attr("CurrentPage", page) + attr("NbElemMaxByPage", size) + ">");
		for (JsonElement e : categories)
			b.append("<type").append(attr("code", e.getAsJsonObject().get("code").getAsString())).append(attr("libelle", e.getAsJsonObject().get("label").getAsString())).append("/>");
		for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
			JsonObject n = items.get(i);
			b.append("<news").append(attr("num", n.get("num").getAsString())).append(attr("dat", n.get("dat").getAsString())).append(attr("heu", n.get("heu").getAsString()))
					.append(attr("tit", n.get("tit").getAsString()));
			if (videos)
				b.append(attr("type", code)).append(attr("resume", n.get("resume").getAsString())).append(">").append(BankServer.el("auteur", n.get("auteur").getAsString()))
						.append(BankServer.el("smallvideo", s.root(c) + n.get("video").getAsString())).append(BankServer.el("image", s.root(c) + n.get("image").getAsString()));
			else {
				b.append(">").append(BankServer.el("text", n.get("text").getAsString()));
				if (n.has("codval")) b.append("<infoval").append(attr("codval", n.get("codval").getAsString())).append(attr("codplc", n.get("codplc").getAsString())).append("/>");
			}
			b.append("<copyright").append(attr("lib", news.get("copyright").getAsString())).append("/>").append(BankServer.el("avertissement", news.get("disclaimer").getAsString())).append("</news>");
		}
		return BankServer.envelope(0, "OK", b + "</lstnews>");
	}

	/** Without MailAddress: the subject, message, phones and the user's e-mail (the first securities account's); with it, the mail kept under the assistance's mails. */
	private static String assistance(BankServer s, BankServer.Call c) {
		JsonObject a = payments(s, "brokerage").getAsJsonObject("assistance");
		if (c.param("MailAddress") != null) {
			if (!a.has("mails")) a.add("mails", new JsonArray());
			JsonObject mail = new JsonObject();
			mail.addProperty("login", c.user.get("login").getAsString());
			mail.addProperty("email", c.param("MailAddress"));
			mail.addProperty("message", c.params.getOrDefault("MailContent", ""));
			a.getAsJsonArray("mails").add(mail);
			return BankServer.envelope(0, "OK", "");
		}
		JsonArray accounts = accounts(s, c);
		return BankServer.envelope(0, "OK", BankServer.xml(a, Set.of("mails"))
				+ (accounts.isEmpty() ? "" : BankServer.el("CustomerEmail", accounts.get(0).getAsJsonObject().get("email").getAsString())));
	}
}
