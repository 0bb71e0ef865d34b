/*
 * Holds the user's personal finance settings as loaded: info state, a rules integer, category
 * version and types, user parameters, and flags for updates, account aggregation and maintenance
 * mode with its message. Members are plain accessors. The list setters keep the caller's list,
 * which the getters then hand out directly. A nested Store holds one app-wide instance and flag.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class UserSettings implements Serializable
{
   private static final long serialVersionUID = 1L;
   
   private UserInfoState userInfos;
   private int userRules;
   private String categoryVersion = null;
   private Boolean hasUpdates = Boolean.valueOf("");
   /**
    * hasAccountAggregation and isInMaintenanceMode start false, while userInfos starts null, so
    * getUserInfos returns null until set.
    */
   private Boolean hasAccountAggregation = false;
   private ArrayList<CategoryType> categoryTypes = new ArrayList<>();
   private ArrayList<PfmParameter> userParameters = new ArrayList<>();
   private String maintenanceModeMessage = null;
   private Boolean isInMaintenanceMode = false;
   
   
   public UserInfoState getUserInfos()
   {
      return userInfos;
   }
   public void setUserInfos(UserInfoState userInfos)
   {
      this.userInfos = userInfos;
   }
   
   public int getUserRules()
   {
      return userRules;
   }
   public void setUserRules(int userRules)
   {
      this.userRules = userRules;
   }
   
   
   public String getCategoryVersion()
   {
      return categoryVersion;
   }
   public void setCategoryVersion(String categoryVersion)
   {
      this.categoryVersion = categoryVersion;
   }
   
   
   public Boolean isHasUpdates()
   {
      return hasUpdates;
   }
   public void setHasUpdates(Boolean hasUpdates)
   {
      this.hasUpdates = hasUpdates;
   }
   
   
   public ArrayList<CategoryType> getCategoryTypes()
   {
      return categoryTypes;
   }
   public void setCategoryTypes(ArrayList<CategoryType> categoryTypes)
   {
      this.categoryTypes = categoryTypes;
   }
   
   
   public ArrayList<PfmParameter> getUserParameters()
   {
      return userParameters;
   }
   public void setUserParameters(ArrayList<PfmParameter> userParameters)
   {
      this.userParameters = userParameters;
   }
   
   
   public Boolean hasAccountAggregation()
   {
      return hasAccountAggregation;
   }
   public void setHasAccountAggregation(Boolean hasAccountAggregation)
   {
      this.hasAccountAggregation = hasAccountAggregation;
   }
   


   public Boolean isInMaintenanceMode()
   {
      return isInMaintenanceMode;
   }
   public void setIsInMaintenanceMode(Boolean isInMaintenanceMode)
   {
      this.isInMaintenanceMode = isInMaintenanceMode;
   }
   public String getMaintenanceModeMessage()
   {
      return maintenanceModeMessage;
   }
   public void setMaintenanceModeMessage(String maintenanceModeMessage)
   {
      this.maintenanceModeMessage = maintenanceModeMessage;
   }


   
   /**
    * Constant names are lowercase, so Enum.valueOf only matches lowercase text such as
    * pfm_enabled.
    */
   public enum UserInfoState {
      pfm_hidden,
      first_connection,
      pfm_disabled,
      pfm_enabled
   }

   // The app-wide store BankApplication creates on first use and whose flag it resets at launch.
   public static final class Store
   {
      /**
       * Not assigned in this class, so it is null until set; enabled also starts null.
       */
      public static Store instance;
      public Boolean enabled;
   }
}
