/*
 * Card-payment screen that hosts PaymentFormFragment in a single-fragment layout titled "Règlement
 * par CB". It fills the BaseActivity hooks with fixed answers: two alike "Ok" info dialogs, a
 * "Veuillez patienter" loading dialog, the noMenuResId value for the menu, and null, false or 0
 * for most of the rest. It therefore supplies no login, up or permission intents, preferences or
 * back navigation of its own. Every hook is final, so subclasses cannot change these answers.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;

import java.util.ArrayList;

public class CardPaymentActivity extends BaseActivity
{

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#getEventListener()
    */
   @Override
   public final MessageDialogFragment getEventListener()
   {
      // Each call builds a new dialog with no title or message, an "Ok" button and the info dialog
      // layout, and getDefaultHandler returns the same kind of dialog.
      return MessageDialogFragment.newInstance(null, null, "Ok",R.layout.lisa_dialog_info);
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#getDefaultHandler()
    */
   @Override
   public final MessageDialogFragment getDefaultHandler()
   {
      return MessageDialogFragment.newInstance(null, null, "Ok",R.layout.lisa_dialog_info);
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#createFactory()
    */
   @Override
   public final LoadingMessageDialog createFactory()
   {
      return LoadingMessageDialog.newInstance("Veuillez patienter", R.layout.lisa_dialog_loading);
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#getErrorMessage(java.lang.Throwable)
    */
   @Override
   public final String getErrorMessage(Throwable t)
   {
      // Returning null gives no screen-specific text for any error.
      return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#getLayoutId()
    */
   @Override
   public final int getLayoutId()
   {
      return R.layout.lisa_activity_layout_single_fragment;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#getProgressLayoutId()
    */
   @Override
   public final int getProgressLayoutId()
   {
      // Android never assigns 0 as a resource id, so no progress layout is named here.
      return 0;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#createRepository()
    */
   @Override
   public final ConfirmDialogFragment createRepository()
   {
      return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#createLoginIntent()
    */
   @Override
   public final Intent createLoginIntent()
   {
      return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#createDrawerModel()
    */
   @Override
   public final LoadingDialog createDrawerModel()
   {
      return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#getMenuResId()
    */
   @Override
   public final int getMenuResId()
   {
      return noMenuResId;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#getUpIntent()
    */
   @Override
   public final Intent getUpIntent()
   {
      return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#hasBackNavigation()
    */
   @Override
   public final boolean hasBackNavigation()
   {
      return false;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#getPreferences()
    */
   @Override
   public final <T extends AppPreferences> T getPreferences() throws NullPreferencesException
   {
      // Null is returned for whatever preferences type T the caller expects, and the declared
      // NullPreferencesException is never thrown here.
      return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#getTitleText()
    */
   @Override
   public final String getTitleText()
   {
      return "Règlement par CB";
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#createPermissionIntent(android.content.Context, java.util.ArrayList)
    */
   @Override
   public final Intent createPermissionIntent(Context context, ArrayList<PermissionRequestInfo> pendingPermissions)
   {
      return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see app.ui.BaseActivity#createPageFragment(app.ui.SmartDate)
    */
   @Override
   public final DatePickerDialog createPageFragment(SmartDate date)
   {
      return null;
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // A fresh start has no saved state. After recreation the fragment manager restores the
      // fragments it held, so the form fragment is created here only on first launch.
      if (savedInstanceState == null)
      {
         // Fragment.instantiate builds the fragment through its public no-argument constructor and
         // gives it no arguments bundle.
         Fragment f1 = Fragment.instantiate(this, PaymentFormFragment.class.getName());
         showFragment(f1, false, null);
      }
   }

   @Override
   public final Pair<Intent, Bundle> buildStartArgs(Context context, Intent fromIntent, Bundle fromArgs, ArrayList<PermissionRequestInfo> pendingPermissions)
   {
      // Null start arguments are returned for every context, intent and pending permission list.
      return null;
   }

}
