/*
 * Maps a stream result carrying a PFM status response to a success holding the user's preferred
 * accounts as AccountHistory items. Each preferred entry becomes an Account built according to its
 * kind, plus its transactions. Deferred cards also get a month summary built from their current
 * outstanding. Failures pass through untouched. Null sub-objects are replaced by empty strings,
 * defaults or empty lists wherever the code supplies a fallback.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PreferredObjectsMapper implements Mapper<StreamResult, StreamResult> {
    @Override
    public final StreamResult map(StreamResult obj) {
        StreamResult streamResult = (StreamResult) obj;
        Intrinsics.checkNotNullParameter(streamResult, "");
        // Only successes are rewritten; failures and any other result type are returned unchanged.
        if (streamResult instanceof SuccessResponse) {
            Object response = ((SuccessResponse) streamResult).getResponse();
            // A success whose payload is not a PfmStatusResponse is treated as having no preferred
            // objects, so it becomes a success holding an empty list.
            if (!(response instanceof PfmStatusResponse)) {
                response = null;
            }
            PfmStatusResponse pfmStatusResponse = (PfmStatusResponse) response;
            streamResult = new SuccessResponse(convertAccounts(pfmStatusResponse != null ? pfmStatusResponse.getPreferredObjects() : null), null);
        }
        return streamResult;
    }

    /** Mapper's Rx entry point (its Kotlin default is not seen from Java): the same as map. */
    @Override
    public final StreamResult apply(StreamResult obj) {
        return map(obj);
    }

    /**
     * Null input gives an empty list, never null, and the output keeps the input order.
     */
    private static ArrayList<AccountHistory> convertAccounts(ArrayList<PfmPreferredAccount> arrayList) {
        List list = null;
        if (arrayList != null) {
            Iterable<PfmPreferredAccount> iterable = arrayList;
            Intrinsics.checkNotNullParameter(iterable, "");
            // The capacity equals the input size, because an ArrayList is always a Collection; the
            // fallback of 10 never applies here.
            Collection<AccountHistory> arrayList2 = new ArrayList<>(iterable instanceof Collection ? ((Collection) iterable).size() : 10);
            for (PfmPreferredAccount bankAccount3 : iterable) {
                AccountKind type = bankAccount3.getType();
                Account account;
                // An entry without a type becomes a default Account but still receives its
                // transactions.
                if (type == null) {
                    account = new Account();
                } else {
                    // Defaults shared by both branches: appcpt is -1 when absent, and the flag is
                    // false when its source Boolean is null.
                    int appcpt = -1;
                    boolean flag = false;
                    // Any type other than ACCOUNT or DEFERREDCARD throws
                    // NoWhenBranchMatchedException, which ends the whole conversion rather than
                    // skipping that entry.
                    switch (type) {
                        case ACCOUNT: {
                            Number appcptValue = bankAccount3.getAppcpt();
                            if (appcptValue != null) {
                                appcpt = appcptValue.intValue();
                            }
                            String webid = bankAccount3.getWebid();
                            // A null webid or title becomes an empty string; iban, balance and
                            // productRef are passed as they are and may be null.
                            String webidOrEmpty = webid == null ? "" : webid;
                            String title = bankAccount3.getTitle();
                            String titleOrEmpty = title == null ? "" : title;
                            Iban iban = bankAccount3.getIban();
                            Money2 balance = bankAccount3.getBalance();
                            String productRef = bankAccount3.getProductRef();
                            Boolean characteristics = bankAccount3.getCharacteristics();
                            boolean hasCharacteristics = characteristics != null ? characteristics.booleanValue() : false;
                            Boolean hasAnnouncedTransactions = bankAccount3.getHasAnnouncedTransactions();
                            if (hasAnnouncedTransactions != null) {
                                flag = hasAnnouncedTransactions;
                            }
                            // Example: appcpt 7, characteristics null and hasAnnouncedTransactions
                            // true give Account(7, webid, title, iban, balance, productRef, false,
                            // true).
                            account = new Account(appcpt, webidOrEmpty, titleOrEmpty, iban, balance, productRef, hasCharacteristics, flag);
                            break;
                        }
                        case DEFERREDCARD: {
                            Number appcptValue = bankAccount3.getAppcpt();
                            if (appcptValue != null) {
                                appcpt = appcptValue.intValue();
                            }
                            String webid = bankAccount3.getWebid();
                            String webidOrEmpty = webid == null ? "" : webid;
                            String title = bankAccount3.getTitle();
                            String titleOrEmpty = title == null ? "" : title;
                            String productRef = bankAccount3.getProductRef();
                            Boolean characteristics = bankAccount3.getCharacteristics();
                            // For cards the flag comes from characteristics rather than
                            // hasAnnouncedTransactions, and no iban or balance is read.
                            if (characteristics != null) {
                                flag = characteristics;
                            }
                            account = new Account(appcpt, webidOrEmpty, titleOrEmpty, productRef, flag);
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                ArrayList transactions = convertTransactions(bankAccount3);
                CardMonthSummary cardMonthSummary;
                // The type is read again here, so an entry with a null type gets no summary.
                if (bankAccount3.getType() == AccountKind.DEFERREDCARD) {
                    Outstandings outstandings = bankAccount3.getOutstandings();
                    Outstanding outstanding;
                    String period;
                    // Each of the three lookups walks from outstandings to outstanding and falls
                    // back when either is null.
                    if (outstandings != null && (outstanding = outstandings.getOutstanding()) != null) {
                        period = outstanding.getPeriod();
                    } else {
                        period = null;
                    }
                    if (period == null) {
                        period = "";
                    }
                    Outstandings outstandings1 = bankAccount3.getOutstandings();
                    Outstanding outstanding1;
                    SmartDate month;
                    if (outstandings1 == null || (outstanding1 = outstandings1.getOutstanding()) == null
                            || (month = outstanding1.getMonth()) == null) {
                        // A missing month becomes a new SmartDate, so the summary never holds a
                        // null month; period likewise falls back to "", but amount may stay null.
                        month = new SmartDate();
                    }
                    Outstandings outstandings2 = bankAccount3.getOutstandings();
                    Outstanding outstanding2;
                    Money2 amount;
                    if (outstandings2 != null && (outstanding2 = outstandings2.getOutstanding()) != null) {
                        amount = outstanding2.getAmount();
                    } else {
                        amount = null;
                    }
                    String holder = bankAccount3.getHolder();
                    String holderOrEmpty = holder == null ? "" : holder;
                    String title = bankAccount3.getTitle();
                    String titleOrEmpty = title == null ? "" : title;
                    String number = bankAccount3.getNumber();
                    String numberOrEmpty = number == null ? "" : number;
                    Integer order = bankAccount3.getOrder();
                    Outstandings outstandings3 = bankAccount3.getOutstandings();
                    Outstanding currentOutstanding = outstandings3 != null ? outstandings3.getOutstanding() : null;
                    // The same amount goes into both the card balance and the month summary;
                    // holder, title and number default to "".
                    CardAccount cardDetails = new CardBalance(holderOrEmpty, titleOrEmpty, amount, numberOrEmpty, order, currentOutstanding);
                    cardMonthSummary = new CardMonthSummary(cardDetails, month, period, amount);
                } else {
                    cardMonthSummary = null;
                }
                arrayList2.add(new AccountHistory(account, transactions, null, cardMonthSummary));
            }
            list = (List) arrayList2;
        }
        ArrayList arrayList4 = list != null ? new ArrayList(list) : new ArrayList();
        return arrayList4;
    }

    /**
     * Copies the label, amount and date of each transaction into a TransactionEntry, keeping their
     * order. Unlike convertAccounts, a null transaction list gives null rather than an empty list.
     */
    private static ArrayList<? extends TransactionEntry> convertTransactions(PfmPreferredAccount bankAccount3) {
        List list;
        ArrayList<TransactionRecord> transactions = bankAccount3.getTransactions();
        if (transactions != null) {
            Iterable<TransactionRecord> iterable = transactions;
            Intrinsics.checkNotNullParameter(iterable, "");
            Collection<TransactionEntry> arrayList = new ArrayList<>(iterable instanceof Collection ? ((Collection) iterable).size() : 10);
            for (TransactionRecord transactionRecord : iterable) {
                arrayList.add(new TransactionEntry(transactionRecord.getLabel(), transactionRecord.getAmount(), transactionRecord.getDate()));
            }
            list = (List) arrayList;
        } else {
            list = null;
        }
        return list != null ? new ArrayList(list) : null;
    }
}
