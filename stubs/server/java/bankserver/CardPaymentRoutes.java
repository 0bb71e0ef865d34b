// Part of the stand-in for the bank's server (see BankServer.java): the online card payment (job 36),
// standing in for the payment terminal (its SOAP service emulationtpe_mobile_v2.cgi) and for the
// merchant's page that confirms the payment (the finalizePaymentUrl the caller hands the app).
package bankserver;

import com.google.gson.*;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

final class CardPaymentRoutes {

	private CardPaymentRoutes() {}

	static void register(BankServer s) {
		// The terminal (PaymentValidationTask: SOAP ValiderPaiementRequest -> PaymentResponseHandler), also its test path.
		s.route("emulationtpe_mobile_v2.cgi", false, c -> validate(s, c));
		// The merchant's confirmation (PaymentRequestTask: webid, montant, devise, mode, cible, key -> PaymentResultHandler).
		s.route("paiement/confirmation.html", false, c -> confirm(s, c));
	}

	private static JsonObject terminal(BankServer s) {
		return s.data().getAsJsonObject("card_terminal");
	}

	/** ValiderPaiement: the transaction (jt) must be pending; the card's number (Luhn), expiry and cryptogram must match a card of the data. */
	private static String validate(BankServer s, BankServer.Call c) {
		Document soap;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			soap = f.newDocumentBuilder().parse(new ByteArrayInputStream(c.body));
		} catch (Exception e) {
			return answer(null, 1, "Requête illisible", null);
		}
		String jt = text(soap, "jt"), nc = text(soap, "nc"), an = text(soap, "an"), ms = text(soap, "ms"), cv = text(soap, "cv");
		JsonObject payment = jt == null ? null : terminal(s).getAsJsonObject("payments").getAsJsonObject(jt);
		if (payment == null || !payment.get("state").getAsString().equals("pending"))
			return answer(jt, 2, "Transaction inconnue ou déjà traitée", null);
		if (nc == null || !luhn(nc)) return refuse(payment, jt, 11, "Numéro de carte invalide");
		JsonObject card = null;
		for (JsonElement e : terminal(s).getAsJsonArray("cards"))
			if (e.getAsJsonObject().get("nc").getAsString().equals(nc)) card = e.getAsJsonObject();
		if (card == null) return refuse(payment, jt, 12, "Carte inconnue");
		String expiry = ms + "/" + (an != null && an.length() == 4 ? an.substring(2) : an);
		if (!card.get("expiry").getAsString().equals(expiry)) return refuse(payment, jt, 13, "Date d'expiration erronée");
		if (!card.get("cv").getAsString().equals(cv)) return refuse(payment, jt, 14, "Cryptogramme erroné");
		payment.addProperty("state", "authorized");
		payment.addProperty("card", "XXXX" + nc.substring(nc.length() - 4));
		return answer(jt, 0, "Paiement autorisé", "Autorisation de " + String.format(Locale.ROOT, "%.2f", payment.get("amount").getAsDouble()) + " " + payment.get("currency").getAsString());
	}

	/** A refused card leaves the transaction pending (the user may correct it); the data counts the refusals. */
	private static String refuse(JsonObject payment, String jt, int code, String label) {
		payment.addProperty("refusals", (payment.has("refusals") ? payment.get("refusals").getAsInt() : 0) + 1);
		return answer(jt, code, label, label);
	}

	/** The answer as PaymentResponseHandler reads it: jt, dt, cr{nr, lr} and ms; a transaction it can't take gets fault{cd, lb}. */
	private static String answer(String jt, int code, String label, String message) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>");
		if (message == null)
			b.append("<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>").append(BankServer.esc(label))
					.append("</faultstring><detail><fault>").append(BankServer.el("cd", code)).append(BankServer.el("lb", label)).append("</fault></detail></soapenv:Fault>");
		else
			b.append("<pai:ValiderPaiementResponse xmlns:pai=\"http://services.example/2012/05/03/paiement_mobile.xsd\">").append(BankServer.el("jt", jt))
					.append(BankServer.el("dt", new SimpleDateFormat("dd/MM/yyyy:HH:mm:ss").format(new Date())))
					.append("<cr>").append(BankServer.el("nr", code)).append(BankServer.el("lr", label)).append("</cr>")
					.append(BankServer.el("ms", message)).append("</pai:ValiderPaiementResponse>");
		return b.append("</soapenv:Body></soapenv:Envelope>").toString();
	}

	/** The merchant's confirmation: the payment of that webid, authorized by the terminal, with its key, amount and currency, becomes paid. */
	private static String confirm(BankServer s, BankServer.Call c) {
		for (Map.Entry<String, JsonElement> e : terminal(s).getAsJsonObject("payments").entrySet()) {
			JsonObject p = e.getValue().getAsJsonObject();
			if (!p.get("webid").getAsString().equals(c.param("webid"))) continue;
			if (!p.get("key").getAsString().equals(c.param("key"))) return BankServer.envelope(3, "Clé de paiement erronée", "");
			if (!p.get("state").getAsString().equals("authorized")) return BankServer.envelope(4, "Paiement non autorisé par le terminal", "");
			double amount;
			try {
				amount = Double.parseDouble(c.param("montant"));
			} catch (RuntimeException bad) {
				return BankServer.envelope(5, "Montant erroné", "");
			}
			if (Math.abs(amount - p.get("amount").getAsDouble()) > 0.001 || !p.get("currency").getAsString().equals(c.param("devise")))
				return BankServer.envelope(5, "Montant erroné", "");
			p.addProperty("state", "paid");
			return BankServer.envelope(0, "Votre paiement de " + String.format(Locale.ROOT, "%.2f", amount) + " " + c.param("devise")
					+ " par la carte " + p.get("card").getAsString() + " est confirmé (commande " + c.param("webid") + ").",
					"<payment>" + BankServer.el("token", e.getKey()) + BankServer.el("key", p.get("key").getAsString()) + "</payment>");
		}
		return BankServer.envelope(2, "Commande inconnue", "");
	}

	private static String text(Document d, String name) {
		org.w3c.dom.NodeList l = d.getElementsByTagNameNS("*", name);
		return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
	}

	/** The Luhn check of a card number's digits. */
	private static boolean luhn(String number) {
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int d = Character.digit(number.charAt(number.length() - 1 - i), 10);
			if (d < 0) return false;
			if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			sum += d;
		}
		return sum % 10 == 0;
	}
}
