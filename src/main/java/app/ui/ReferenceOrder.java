/*
 * Extends CardAccount with two string fields, ordre and referenceKey, both null until set and
 * exposed through plain getters and setters.
 */
package app.ui;

public class ReferenceOrder extends CardAccount {

	private static final long serialVersionUID = 1L;
   private String ordre =null;
   private String referenceKey =null;
   
   public String getOrdre() {
      return ordre;
   }
   public void setOrdre(String ordre) {
      this.ordre = ordre;
   }
   
   public String getReferenceKey() {
      return referenceKey;
   }
   public void setReferenceKey(String referenceKey) {
      this.referenceKey = referenceKey;
   }
   
   
}
