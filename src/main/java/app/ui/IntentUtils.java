/*
 * Static helpers that build or launch Android intents for email, web links, phone numbers, map
 * points and store pages, plus an intent-handler check and a cipher factory. Launching goes
 * through startActivitySafely or startChooser, which report an ActivityNotFoundException through
 * Logs and turn it into a false return. The create* helpers only build the intent and leave
 * launching to the caller.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class IntentUtils {
   public String label;

   public IntentUtils() {
   }

   /**
    * The recipient goes into the mailto URI. Returns false when no app handles the send intent.
    */
   public static boolean sendEmail(Context context, String recipient, String subject, String body) {
      Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", recipient, (String)null));
      if (subject != null) {
         intent.putExtra("android.intent.extra.SUBJECT", subject);
      }

      if (body != null) {
         intent.putExtra("android.intent.extra.TEXT", body);
      }

      return startActivitySafely(context, intent);
   }

   public static Intent createViewIntent(Context context, String url) {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      // The extra flag is added only for a context that is not an Activity; the caller still has
      // to launch the intent.
      if (!(context instanceof Activity)) {
         intent.addFlags(268435456);
      }

      return intent;
   }

   public static boolean dialNumber(Context context, String phoneNumber) {
      Intent intent = new Intent("android.intent.action.VIEW");
      // The number is appended as given, so 0123 becomes tel:0123.
      intent.setData(Uri.parse((new StringBuilder()).append("tel:").append(phoneNumber).toString()));
      return startActivitySafely(context, intent);
   }

   public static boolean openMap(Context context, double latitude, double longitude, String label) {
      Intent intent = new Intent("android.intent.action.VIEW");
      String coordinates = (new StringBuilder()).append(latitude).append(",").append(longitude).toString();
      // For latitude 48.5, longitude 2.25 and label Home this builds
      // geo:48.5,2.25?q=48.5,2.25(Home); the label is not encoded.
      String mapUri = (new StringBuilder()).append("geo:").append(coordinates).append("?q=").append(coordinates).append("(").append(label).append(")").toString();
      intent.setData(Uri.parse(mapUri));
      boolean launched = startActivitySafely(context, intent);
      if (!launched) {
         // Only this helper also shows a short toast on failure; the other launchers just return
         // false.
         Toast.makeText(context, context.getText(2131821993), Toast.LENGTH_SHORT).show();
      }

      return launched;
   }

   public static Intent createMarketIntent(Context context, String packageId) {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse((new StringBuilder()).append("market://details?id=").append(packageId).toString()));
      if (!(context instanceof Activity)) {
         intent.addFlags(268435456);
      }

      return intent;
   }

   /**
    * The flag is added to every intent passed in, even from an Activity, and it stays on the
    * caller's Intent object.
    */
   public static boolean startActivitySafely(Context context, Intent intent) {
      try {
         intent.addFlags(268435456);
         context.startActivity(intent);
         return true;
      } catch (ActivityNotFoundException e) {
         Logs.Companion.reportActivityNotFound(e, intent);
         return false;
      }
   }

   /**
    * No flag is added here, and on failure the inner intent is reported, not the chooser that
    * wraps it.
    */
   public static boolean startChooser(Activity activity, String title, Intent intent) {
      try {
         activity.startActivity(Intent.createChooser(intent, (CharSequence)title));
         return true;
      } catch (ActivityNotFoundException e) {
         Logs.Companion.reportActivityNotFound(e, intent);
         return false;
      }
   }

   /**
    * Any exception from the query counts as no handler. A true result only means at least one
    * activity matched when the query ran.
    */
   public static boolean canHandleIntent(Context context, Intent intent) {
      try {
         PackageManager pm = context.getPackageManager();
         List apps = pm.queryIntentActivities(intent, 0);
         if (apps.size() == 0) {
            return false;
         } else {
            return true;
         }
      } catch (Exception e) {
         return false;
      }
   }

   public IntentUtils(String label) {
      this.label = label;
   }

   /**
    * In encrypt mode no IV is passed, so the cipher produces one and the caller must read it with
    * getIV() to decrypt later. Decrypt mode needs that same IV.
    */
   public static Cipher createCipher(boolean encryptMode, SecretKey secretKey, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
      Cipher cipher = KeystoreCipher.getCipher("CBC");
      if (encryptMode) {
         cipher.init(1, secretKey);
      } else {
         IvParameterSpec spec = new IvParameterSpec(iv);
         cipher.init(2, secretKey, spec);
      }

      return cipher;
   }
}
