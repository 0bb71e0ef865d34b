/*
 * Holds a monetary amount as a double together with a currency code, plus the shared display
 * formatters. A static, ordered chain of parsers turns text into instances, and parse returns the
 * first Money2 the chain produces. addParser, setParser and setParsers snapshot the chain before
 * changing it, and restoreParsers brings that snapshot back. A static default currency fills in
 * blank codes at construction.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class Money2 extends FormattedValue implements Serializable {

        public final static DisplayValueFormatter CLASSIC_AMOUNT_FORMATTER = new ClassicAmountFormatter();
        public final static DisplayValueFormatter SYMBOL_AMOUNT_FORMATTER = new SymbolAmountFormatter();
        public final static DisplayValueFormatter SIGNED_SYMBOL_AMOUNT_FORMATTER = new SignedSymbolAmountFormatter();
        public final static DisplayValueFormatter SIGNED_SPACED_AMOUNT_FORMATTER = new SignedAmountFormatter();
        public final static DisplayValueFormatter UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER = new UnsignedSpacedSymbolAmountFormatter();
        public final static DisplayValueFormatter COMPACT_SYMBOL_AMOUNT_FORMATTER = new CompactSymbolAmountFormatter();
        public final static DisplayValueFormatter SHORT_SYMBOL_AMOUNT_FORMATTER = new ShortSymbolAmountFormatter();

        public final static DisplayValueFormatter SIGNED_AMOUNT_FORMATTER = new SignedPlainAmountFormatter();
        public final static DisplayValueFormatter UNSIGNED_AMOUNT_FORMATTER = new UnsignedAmountFormatter();
        public final static DisplayValueFormatter EDITABLE_AMOUNT_FORMATTER = new EditableAmountFormatter();
        public final static DisplayValueFormatter WEBSERVICE_AMOUNT_FORMATTER = new FrenchCurrencyFormatter();
        public final static DisplayValueFormatter PHONE_AMOUNT_FORMATTER = new PhoneAmountFormatter();

        private static String defaultCurrency;

        /**
         * Order sets priority: parse stops at the first parser that yields a Money2. These static
         * lists are shared by every caller.
         */
        private static ArrayList<ValueParser> parsers = new ArrayList<>();
        private static ArrayList<ValueParser> backupParsers = new ArrayList<>();
        private static final ValueParser classicParser = new AmountParser();
        private static final ValueParser jsonObjectParser = new MoneyJsonParser();

        private final double amount;
        private final String currency;

        static {
                parsers.add(classicParser);
                parsers.add(jsonObjectParser);
        }

        public Money2(double amount, String currency){
                this.amount = amount;

                // A null or empty code is replaced by the default currency when one is set.
                // Otherwise the null or empty value is kept, and getCurrency reports a null code
                // as "".
                if (currency == null || "".equals(currency)) {
                        if (getDefaultCurrency() != null) {
                                this.currency = getDefaultCurrency();
                                return;
                        }
                }
                this.currency = currency;
        }

        /**
         * Orders by amount only and ignores currency, so 5 EUR and 5 USD compare as 0.
         */
        public int compareTo(Money2 another) {
                if (this.amount < another.amount) return -1;
                if (this.amount > another.amount) return 1;
                return 0;
        }

    public static void setDefaultCurrency(String defaultISOCurrency) {
        Money2.defaultCurrency = defaultISOCurrency;
    }

    public static String getDefaultCurrency() {
                return Money2.defaultCurrency;
        }

        private static void saveParsers() {
                // Copies the list, so later in-place edits of parsers leave the snapshot intact.
                backupParsers = new ArrayList<>(parsers);
        }

        public static void restoreParsers() {
                // Adopts the snapshot list itself rather than a copy. The next mutating call takes
                // a new snapshot before it edits.
                parsers = backupParsers;
        }

        public static void addParser(ValueParser parser) {
                saveParsers();
                for(ValueParser p : parsers) {
                        // Parsers are deduplicated by class, so a second instance of a class
                        // already present is ignored. New parsers go to the front and are tried
                        // first.
                        if(p.getClass().equals(parser.getClass())) {
                                return;
                        }
                }
                parsers.add(0,parser);
        }

        public static void addParser(ArrayList<ValueParser> array) {
                saveParsers();
                // Keeps the snapshot taken before the batch, which each nested addParser call
                // would otherwise replace. Iterating from the end keeps the array's order at the
                // front: with [A, B] present, adding [X, Y] gives [X, Y, A, B].
                ArrayList<ValueParser> saved = backupParsers;
                if(array != null) {
                        for (int i = array.size() - 1; i >= 0; i--)
                                addParser(array.get(i));
                }
                backupParsers = saved;
        }

        public static void setParser(ValueParser parser) {
                saveParsers();
                parsers.clear();
                parsers.add(parser);
        }

        public static void setParsers(ArrayList<ValueParser> newParsers) {
                saveParsers();
                // A null list is ignored, though the snapshot is still taken. A non-null list is
                // used by reference, so later changes to it affect parsing.
                if(newParsers != null)
                        parsers = newParsers;
        }

        /**
         * Returns null when no parser yields a Money2, including when the chain is empty.
         */
        public static Money2 parse(String arg) {
                for(ValueParser valueParser : parsers) {
                        FormattedValue value = valueParser.parse2(arg);
                        if (value != null && (value instanceof Money2)) {
                                return (Money2) value;
                        }
                }
                return null;
        }

        public boolean isPositive() {
                // Zero counts as positive here, and isNegative also counts zero as negative.
                return amount >= 0;
        }

        public boolean isNull() {
                return amount == 0;
        }

        public boolean isNegative() {
                return amount <= 0;
        }

        public static String replaceCurrencyWithSign(String currentSymbol) {
                // Only EUR, USD and GBP are swapped for their symbols, and other text passes
                // through unchanged. A null argument throws NullPointerException.
                return currentSymbol.replace("EUR","\u20ac").replace("USD","$").replace("GBP","\u00a3");
        }

        public enum SignFilter {
                DEFAULT,
                ONLY_POSITIVE,
                ONLY_NEGATIVE,
                NONE
        }

    public String getCurrency() {
        return currency != null ? currency : "";
    }

    public double getAmount(){
                return amount;
        }

        public Money2 substract(Money2 money) {
                // A null argument counts as zero and the argument's currency is ignored, so the
                // result keeps this currency. add follows the same rules.
                double amount = this.getAmount() - (money != null ? money.getAmount() : 0);
                return new Money2(amount, this.currency);
        }

        public Money2 add(Money2 money) {
                double amount = this.getAmount() + (money != null ? money.getAmount() : 0);
                return new Money2(amount, this.currency);
        }
}
