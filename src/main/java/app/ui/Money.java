/*
 * Serializable amount paired with a java.util.Currency, which can be parsed from text and written
 * back as text with two decimals.
 */
package app.ui;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Currency;

public class Money implements Serializable
{

   private double value;

   private Currency currency;

   public Money(double value, Currency currency)
   {
      this.value = value;
      this.currency = currency;
   }

   /**
    * @return the value
    */
   public double getValue()
   {
      return value;
   }

   /**
    * @return the currency
    */
   public Currency getCurrency()
   {
      return currency;
   }

   /**
    * The last three characters are the currency code and the rest is the number: "12.50 EUR" gives
    * 12.5 EUR, because Double.valueOf trims the leftover space. Unknown codes and bad numbers
    * throw IllegalArgumentException, and input shorter than three characters throws
    * StringIndexOutOfBoundsException.
    */
   public static Money parseAmount(String amount)throws IllegalArgumentException
   {
      String str = amount.trim();
      String currencyCode = str.substring(str.length() - 3).trim();
      Currency currency = Currency.getInstance(currencyCode);
      str = amount.trim().substring(0, str.length() - 3);
      Double tmp = Double.valueOf(str);
      return new Money(tmp.doubleValue(), currency);
   }

   public String toWSString()
   {
      // The amount gets two decimals and no grouping, the locale's decimal comma becomes a dot,
      // and the code is appended without a space, so 12.5 EUR gives "12.50EUR".
      DecimalFormat df = new DecimalFormat();
      df.applyPattern("##0.00");
      String result = df.format(value);
      result = result.replace(",", ".");
      result = result + currency.getCurrencyCode();
      return result;
   }

   public String toString()
   {
      DecimalFormat df = new DecimalFormat();
      df.applyPattern("##0.00");
      String result = df.format(value);
      result = result + " " + currency.getCurrencyCode();
      return result;
   }
}
