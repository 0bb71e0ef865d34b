/*
 * Extends Account with what an account row needs: operation counters, first, last and update
 * dates, a selection flag, a persistence state string, the bank name and connection link, and PFM
 * eligibility. Most members are plain accessors. isIsPFMEligible is the one that computes,
 * combining the stored flag with the inherited appCode and a feature check. primaryDetail and
 * secondaryDetail return the account number and the bank name for two detail lines.
 */
package app.ui;

public class BankAccount2 extends Account {

   private static final long serialVersionUID = 1L;
   
   private String persistanceState = null;
   private Boolean selected = Boolean.valueOf("");
   private SmartDate lastUpdateDate = null;
   private SmartDate firstOperationDate = null;
   private SmartDate lastOperationDate = null;

   private int notCategorizedOperationsCount;
   private int operationsCount;
   private int notPointedOperationsCount;
   private int newOperationCount;
   private Boolean isPFMEligible =Boolean.valueOf("");

   private String bankName = null;
   private String connectionId = null;
   /**
    * hasAggregation and hasChecking have no initializer, so their getters return null until the
    * setters run. Callers that unbox them must set them first.
    */
   private Boolean hasAggregation;
   private Boolean hasChecking;
   
   /**
    * Kept separately from connectionId, and nothing here keeps the two consistent, so set both
    * when linking a connection.
    */
   private BankConnection bankConnection;

   
   public String getPersistanceState() {
      return persistanceState;
   }
   
   public void setPersistanceState(String persistanceState) {
      this.persistanceState = persistanceState;
   }
   
   /**
    * Returns the Boolean object itself, which is null if setSelected(null) was called.
    */
   public Boolean isSelected() {
      return selected;
   }
   public void setSelected(Boolean selected) {
      this.selected = selected;
   }

   public int getOperationsCount() {
      return operationsCount;
   }
   public void setOperationsCount(int operationsCount) {
      this.operationsCount = operationsCount;
   }
   
   public int getNewOperationCount() {
      return newOperationCount;
   }
   public void setNewOperationCount(int newOperationCount) {
      this.newOperationCount = newOperationCount;
   }


   public int getNotCategorizedOperationsCount() {
      return this.notCategorizedOperationsCount;
   }
   public void setNotCategorizedOperationsCount(int notCategorizedOperationsCount) {
      this.notCategorizedOperationsCount = notCategorizedOperationsCount;
   }

   
   public int getNotPointedOperationsCount() {
      return notPointedOperationsCount;
   }
   public void setNotPointedOperationsCount(int notPointedOperationsCount) {
      this.notPointedOperationsCount = notPointedOperationsCount;
   }
   
   public SmartDate getLastUpdateDate() {
      return lastUpdateDate;
   }
   public void setLastUpdateDate(SmartDate lastUpdateDate) {
      this.lastUpdateDate = lastUpdateDate;
   }
   public SmartDate getFirstOperationDate() {
      return firstOperationDate;
   }
   public void setFirstOperationDate(SmartDate firstOperationDate) {
      this.firstOperationDate = firstOperationDate;
   }
   public SmartDate getLastOperationDate() {
      return lastOperationDate;
   }
   public void setLastOperationDate(SmartDate lastOperationDate) {
      this.lastOperationDate = lastOperationDate;
   }
   
   
   /**
    * For appCode 10 the result is true only when the stored flag is true and FeatureUtils reports
    * CREDIT_CARD_PFM; for example, flag true with the feature absent gives false. For every other
    * app code the stored flag is returned unchanged. The stored flag is unboxed in both branches,
    * so it must not be null.
    */
   public Boolean isIsPFMEligible() {
      boolean isEligible = false;
      
      // app code 10 additionally requires the CREDIT_CARD_PFM feature
      if (this.appCode == 10) {
         if (isPFMEligible) {
            isEligible = FeatureTabView.FeatureUtils.containsFeature("CREDIT_CARD_PFM");
         }
      }else {
         isEligible = isPFMEligible.booleanValue();
      }
      
      return isEligible;
   }
   public void setIsPFMEligible(Boolean eligible) {
      this.isPFMEligible = eligible;
   }
   
   
   /** The first detail line under the account's name: its number, null when unknown. */
   public String primaryDetail() {
      return accountNumber;
   }

   /** The second detail line: the bank holding the account (aggregated accounts), null when unknown. */
   public String secondaryDetail() {
      return bankName;
   }

   public String getBankName() {
      return bankName;
   }
   public void setBankName(String bankName) {
      this.bankName = bankName;
   }
   
   
   /**
    * Reads the field written by setConnectionId; the getter and setter names differ but share
    * connectionId.
    */
   public String getBankConnectionId() {
      return connectionId;
   }
   public void setConnectionId(String connectionId) {
      this.connectionId = connectionId;
   }
   
   
   public Boolean hasChecking() {
      return hasChecking;
   }
   public void setHasChecking(Boolean hasChecking) {
      this.hasChecking = hasChecking;
   }

   
   public Boolean hasAggregation() {
      return hasAggregation;
   }
   public void setHasAggregation(Boolean hasAggregation) {
      this.hasAggregation = hasAggregation;
   }

   
   public BankConnection getBankConnection() {
      return bankConnection;
   }
   public void setBankConnection(BankConnection bankConnection) {
      this.bankConnection = bankConnection;
   }




   
}
