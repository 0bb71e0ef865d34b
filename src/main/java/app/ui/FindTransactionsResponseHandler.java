/*
 * Parses a transaction search reply and builds an AccountResponse whose objects field holds a
 * TransactionBundle. The bundle carries a blocked flag and a list of ValidationTransaction
 * entries, each with a list of TransactionData items. startElement creates a new list or item when
 * its opening tag appears. endElement fills the current item from leaf text and adds it to its
 * enclosing list when it closes. Only one current transaction and one current data item are kept,
 * so data must nest inside its transaction and each item inside its list. A non-integer return
 * code ends the parse; any other failure drops only that element.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FindTransactionsResponseHandler extends XmlWebService<AccountResponse> {
    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_Transaction = "Transaction";
    private static String kName_TransactionData = "TransactionData";
    private static String kName_canBiometricsBeUsed = "canBiometricsBeUsed";
    private static String kName_code = "code";
    private static String kName_data = "data";
    private static String kName_description = "description";
    private static String kName_findTransactionsResult = "findTransactionsResult";
    private static String kName_isBlocked = "is_blocked";
    private static String kName_transactionId = "transactionID";
    private static String kName_transactionLabel = "transactionLabel";
    private static String kName_transactionNonce = "transactionNonce";
    private static String kName_transactionType = "transactionType";
    private static String kName_transactionValidationRouteUrl = "transactionValidationRouteUrl";
    private static String kName_transactions = "transactions";
    private static String kName_validationTransactionId = "validationTransactionId";
    private static String kName_value = "value";
    /**
     * Public for direct reading after parsing; the same object is set as the response's objects.
     */
    public TransactionBundle findTransactionsResult;
    private ArrayList<ValidationTransaction> transactions;
    private ValidationTransaction transaction;
    private ArrayList<TransactionData> data;
    private TransactionData transactionData;

    public FindTransactionsResponseHandler() {
    }

    @Override
    public final void startDocument() throws SAXException {
        AccountResponse resp = new AccountResponse();
        this.webServiceResponse = resp;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            // Resets the gathered element text at each opening tag; endElement reads it back
            // through getCurrentValue.
            resetCurrentValue();
            AccountResponse resp = this.webServiceResponse;
            if (localName.equalsIgnoreCase(kName_findTransactionsResult)) {
                this.findTransactionsResult = new TransactionBundle();
                resp.objects = this.findTransactionsResult;
            } else if (localName.equalsIgnoreCase(kName_transactions)) {
                // Matching ignores case, yet transactions and Transaction still differ by the
                // final s, so the list and the item are told apart.
                this.transactions = new ArrayList<>();
            } else if (localName.equalsIgnoreCase(kName_Transaction)) {
                this.transaction = new ValidationTransaction();
            } else if (localName.equalsIgnoreCase(kName_data)) {
                this.data = new ArrayList<>();
            } else if (localName.equalsIgnoreCase(kName_TransactionData)) {
                this.transactionData = new TransactionData();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            String value = getCurrentValue();
            // For return code "3" this sets 3 on both the handler and the response; "abc" raises a
            // SAXException that the catch below rethrows.
            if (localName.equals(kName_ReturnCode)) {
                try {
                    this.returnCode = Integer.parseInt(value);
                    this.webServiceResponse.returnCode = this.returnCode;
                } catch (NumberFormatException err) {
                    throw new SAXException("Error while parsing return code " + value);
                }
            } else if (localName.equals(kName_ReturnMessage)) {
                this.returnMessage = value;
                this.webServiceResponse.returnMessage = this.returnMessage;
            } else if (localName.equalsIgnoreCase(kName_isBlocked)) {
                this.findTransactionsResult.setIsBlocked("true".equalsIgnoreCase(value));
            } else if (localName.equalsIgnoreCase(kName_transactions)) {
                // The list is passed at its closing tag; it is the same object each Transaction
                // was added to, so every entry is already present.
                this.findTransactionsResult.setTransactions(transactions);
            } else if (localName.equalsIgnoreCase(kName_Transaction)) {
                // A Transaction is appended when it closes, after its own fields and data list
                // have been set.
                this.transactions.add(this.transaction);
            } else if (localName.equalsIgnoreCase(kName_transactionId)) {
                this.transaction.setTransactionId(value);
            } else if (localName.equalsIgnoreCase(kName_validationTransactionId)) {
                this.transaction.setValidationTransactionId(value);
            } else if (localName.equalsIgnoreCase(kName_transactionNonce)) {
                this.transaction.setTransactionNonce(value);
            } else if (localName.equalsIgnoreCase(kName_transactionType)) {
                this.transaction.setTransactionType(value);
            } else if (localName.equalsIgnoreCase(kName_transactionLabel)) {
                this.transaction.setTransactionLabel(value);
            } else if (localName.equalsIgnoreCase(kName_data)) {
                // Links the data list to the transaction currently held; that field is not cleared
                // after a Transaction closes.
                this.transaction.setData(data);
            } else if (localName.equalsIgnoreCase(kName_transactionValidationRouteUrl)) {
                this.transaction.setTransactionValidationRouteUrl(value);
            } else if (localName.equalsIgnoreCase(kName_TransactionData)) {
                this.data.add(this.transactionData);
            } else if (localName.equalsIgnoreCase(kName_code)) {
                this.transactionData.setCode(value);
            } else if (localName.equalsIgnoreCase(kName_value)) {
                this.transactionData.setValue(value);
            } else if (localName.equalsIgnoreCase(kName_description)) {
                this.transactionData.setDescription(value);
            } else if (localName.equalsIgnoreCase(kName_canBiometricsBeUsed)) {
                // Only the text true, in any case, sets true; any other text, or none, sets false.
                this.transaction.setCanBiometricsBeUsed("true".equalsIgnoreCase(value));
            }
        } catch (SAXException err) {
            throw err;
        } catch (Exception ignored) {
            // A malformed element is skipped
        }
    }
}
