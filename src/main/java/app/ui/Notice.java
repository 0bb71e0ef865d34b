/*
 * Plain serializable notice record with public fields, shown as a key/value item whose key is the
 * title and whose value is the date formatted by SmartDateFormatter.
 */
package app.ui;

import java.io.Serializable;

public class Notice implements Serializable, KeyValueItem
{

   public int identifiant = -1;
   public SmartDate date = null;
   public String titre = null;
   public String codeValeur = null;
   public String codePlace = null;
   public String texte = null;
   public String copyRight = null;
   public String avertissement = null;

   @Override
   public CharSequence getKey()
   {
      return titre;
   }

   @Override
   public CharSequence getValue()
   {
      return SmartDateFormatter.INSTANCE.formatDateTime(date);
   }
}
