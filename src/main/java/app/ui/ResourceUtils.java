/*
 * Static helpers. openUri launches a view intent for a file URI. formatByteSize, compactValue and
 * compactValueFor share one scaling rule. readBytes reads a content URI fully into memory. An
 * instance also wraps a Kotlin Function0 so it can run as a Runnable.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class ResourceUtils implements Runnable {
   private Function0 task;
   public static HashMap<String, String> cache;

   public ResourceUtils() {
   }

   public static boolean openUri(Uri fileUri, String mimeType) {
      Intent target = new Intent("android.intent.action.VIEW", fileUri);
      target.setDataAndType(fileUri, mimeType);
      target.addFlags(1);
      // Marks the current activity's own intent with the bypass extra before leaving it, so that
      // activity can see later why it went to the background.
      if (EIApplication.instance.currentActivity != null) {
         EIApplication.instance.currentActivity.getIntent().putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
      }

      try {
         if (EIApplication.instance.currentActivity != null) {
            EIApplication.instance.currentActivity.startActivity(target);
         } else {
            // With no current activity, the intent is started from the application, and the extra
            // flag is added only in this branch.
            target.addFlags(268435456);
            EIApplication.instance.startActivity(target);
         }

         return true;
      } catch (ActivityNotFoundException e) {
         BrokerageState.reportActivityNotFound(e, target);
         return false;
      }
   }

   // Returns only the unit suffix (e.g. "ko", "Mo") that compactValue scales to.
   public static String formatByteSize(long bytes) {
      // Below 20000 the value stays in plain units. At or above it, the exponent is the floor of
      // log base 1000 and is lowered by one when the scaled value would be under 20, so scaled
      // values run from 20 up to below 20000.
      if (bytes < 20000L) {
         return "o";
      } else {
         double factor = (double)bytes;
         int multiplier = (int)(Math.log(factor) / Math.log(1000.0D));
         if (factor / Math.pow(1000.0D, multiplier) < 20.0D) {
            // Example: 1,500,000 gives exponent 2, but 1.5 is under 20, so exponent 1 and 1500
            // with unit k. 25000 gives exponent 1 and 25 k.
            --multiplier;
         }

         // The exponent indexes the prefix string from 1, so exponent 1 gives ko.
         return (new StringBuilder()).append("kMGTPE".charAt(multiplier - 1)).append("o").toString();
      }
   }

   public static int compactValue(long value) {
      if (value < 20000L) {
         return (int)value;
      } else {
         double base = (double)value;
         int exponent = (int)(Math.log(base) / Math.log(1000.0D));
         if (base / Math.pow(1000.0D, exponent) < 20.0D) {
            --exponent;
         }

         double result = base / Math.pow(1000.0D, exponent);
         // The fraction is truncated, so 25900 gives 25.
         return (int)result;
      }
   }

   // Scales value by the unit that would be chosen for reference.
   public static int compactValueFor(long value, long reference) {
      // Uses reference's exponent: with reference 25000 the exponent is 1, so value 7500 gives 7.
      if (reference < 20000L) {
         return (int)value;
      } else {
         double base = (double)reference;
         int exponent = (int)(Math.log(base) / Math.log(1000.0D));
         if (base / Math.pow(1000.0D, exponent) < 20.0D) {
            --exponent;
         }

         double result = (double)value / Math.pow(1000.0D, exponent);
         return (int)result;
      }
   }

   /**
    * Returns null on any IOException, including failure to open the URI; the stream is closed in
    * every case once it has been opened.
    */
   public static byte[] readBytes(ContentResolver resolver, Uri uri) {
      InputStream stream = null;

      byte[] bytes;
      try {
         stream = resolver.openInputStream(uri);
         bytes = drain(stream);
      } catch (IOException e) {
         bytes = null;
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException ignored) {
            }
         }

      }

      return bytes;
   }

   /**
    * Copies in 1024-byte chunks until end of stream, so the whole content ends up in memory.
    */
   private static byte[] drain(InputStream stream) throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];

      while(true) {
         int read = stream.read(buffer);
         if (read == -1) {
            return output.toByteArray();
         }

         output.write(buffer, 0, read);
      }
   }

   public ResourceUtils(Function0 task) {
      this.task = task;
   }

   @Override
   public final void run() {
      task.invoke();
   }
}
