/*
 * Holds the outcome of an account sync: a two-state status parsed from text, three account
 * counters and the list of accounts it covers. The status is null until setState runs, and the
 * counters start at zero.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class AggregationStatus implements Serializable {

   private static final long serialVersionUID = 1L;

   private SyncStatus state = null;
   private int syncedAccountsCount;
   private int pfmAccountsCount;
   private int totalAccountsCount;
   private ArrayList<BankAccount2> accountsList = new ArrayList<>();

   public SyncStatus getState() {
      return state;
   }

   /**
    * Upper-cases with Locale.ENGLISH so that "running" maps to RUNNING under any default locale. A
    * null argument throws NullPointerException, and any text other than done or running throws
    * IllegalArgumentException.
    */
   public void setState(String state) {
      this.state = SyncStatus.valueOf(state.toUpperCase(Locale.ENGLISH));
   }

   public int getSyncedAccountsCount() {
      return syncedAccountsCount;
   }

   public void setSyncedAccountsCount(int syncedAccountsCount) {
      this.syncedAccountsCount = syncedAccountsCount;
   }

   public int getPfmAccountsCount() {
      return pfmAccountsCount;
   }

   public void setPfmAccountsCount(int pfmAccountsCount) {
      this.pfmAccountsCount = pfmAccountsCount;
   }

   public int getTotalAccountsCount() {
      return totalAccountsCount;
   }

   public void setTotalAccountsCount(int totalAccountsCount) {
      this.totalAccountsCount = totalAccountsCount;
   }

   public ArrayList<BankAccount2> getAccountsList() {
      return accountsList;
   }

   public void setAccountsList(ArrayList<BankAccount2> accountsList) {
      this.accountsList = accountsList;
   }

   /**
    * Each constant carries its lowercase wire name. toString returns that name, so DONE prints as
    * done, unlike name(). equalsName answers false for null.
    */
   public enum SyncStatus {
      DONE("done"), RUNNING("running");

      private final String name;

      SyncStatus(String name) {
         this.name = name;
      }

      public final boolean equalsName(String otherName) {
         return otherName == null ? false : this.name.equals(otherName);
      }

      @Override
      public final String toString() {
         return this.name;
      }

   }
}
