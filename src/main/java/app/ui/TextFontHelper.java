/*
 * Resolves a typeface for a TextView from XML styling and applies it. applyAttributes reads a font
 * name and style index first from the view's text appearance and then from its own attributes, so
 * direct attributes win. applyTextAppearance reads only the given appearance. Both pass what they
 * find to applyFont, which asks the FontProvider when no name was found and then calls loadFont.
 * loadFont tries a font resource first and then a file under assets/fonts, and reports each
 * failure through ACRA.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.ModelHolder.ResourceIds;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

import org.acra.ACRA;
import org.acra.ErrorReporter;

public final class TextFontHelper implements FontProvider {
   /**
    * Looked up by the full font name before any loading is attempted.
    */
   private static HashMap<String, Typeface> fontCache = new HashMap<>();

   public static void applyAttributes(TextView targetView, FontProvider fontProvider, AttributeSet attrs, int defaultStyle, int defaultDimensionStyle) {
      // Skipped in edit mode, which leaves the default typeface in place.
      if (!targetView.isInEditMode()) {
         String assetFont = null;
         int style = -1;
         Context context = targetView.getContext();
         // The first pass only fetches the text appearance reference, so the appearance is read
         // before the direct attributes.
         TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.idSet7, defaultStyle, defaultDimensionStyle);
         int textAppearance = typedArray.getResourceId(ResourceIds.flag13, -1);
         typedArray.recycle();
         // -1 means no appearance is set, and then only the direct attributes are read.
         if (textAppearance != -1) {
            typedArray = context.obtainStyledAttributes(textAppearance, ResourceIds.idSet6);
         } else {
            typedArray = null;
         }

         TypedArray a = typedArray;
         int i;
         int attr;
         if (a != null) {
            i = 0;

            // Later entries overwrite earlier ones.
            for(attr = a.getIndexCount(); i < attr; ++i) {
               int idx = a.getIndex(i);
               if (idx == ResourceIds.flag29) {
                  assetFont = a.getString(idx);
               } else if (idx == ResourceIds.flag15) {
                  style = a.getInt(idx, -1);
               }
            }

            a.recycle();
         }

         // The second pass reads the same two attributes from the view's attrs and styles. A value
         // found here replaces one from the appearance, and a missing one keeps it.
         a = context.obtainStyledAttributes(attrs, ResourceIds.idSet6, defaultStyle, defaultDimensionStyle);
         i = 0;

         for(attr = a.getIndexCount(); i < attr; ++i) {
            int idx = a.getIndex(i);
            if (idx == ResourceIds.flag29) {
               assetFont = a.getString(idx);
            } else if (idx == ResourceIds.flag15) {
               style = a.getInt(idx, -1);
            }
         }

         a.recycle();
         applyFont(targetView, fontProvider, assetFont, style);
      }
   }

   public static void applyTextAppearance(TextView targetView, FontProvider fontProvider, int textAppearanceResId) {
      if (!targetView.isInEditMode()) {
         String assetFont = null;
         int style = -1;
         // Same loop as the appearance pass in applyAttributes, but with no second pass over
         // direct attributes.
         TypedArray a = targetView.getContext().obtainStyledAttributes(textAppearanceResId, ResourceIds.idSet6);
         int i;
         int attr;
         if (a != null) {
            i = 0;

            for(attr = a.getIndexCount(); i < attr; ++i) {
               int idx = a.getIndex(i);
               if (idx == ResourceIds.flag29) {
                  assetFont = a.getString(idx);
               } else if (idx == ResourceIds.flag15) {
                  style = a.getInt(idx, -1);
               }
            }
         }

         a.recycle();
         applyFont(targetView, fontProvider, assetFont, style);
      }
   }

   private static void applyFont(TextView targetView, FontProvider fontProvider, String assetFont, int style) {
      // The style indexes FontStyle: -1 (unset) and 0 both pick the first constant, and 2 picks
      // the third. A style past the last constant throws ArrayIndexOutOfBoundsException.
      FontStyle fontStyle = FontStyle.values()[style > 0 ? style : 0];
      String fontName = assetFont;
      // The provider is asked only when no name was found; a null answer leaves the typeface
      // unchanged.
      if (fontName == null && fontProvider != null) {
         fontName = fontProvider.getCustomFont(fontStyle);
      }

      if (fontName != null) {
         targetView.setTypeface(loadFont(fontName));
      }

   }

   // Loads the font from resources, falling back to assets/fonts when that fails.
   public static Typeface loadFont(String assetFont) {
      Typeface typeface = fontCache.get(assetFont);
      if (typeface == null) {
         EIApplication app = EIApplication.instance;
         try {
            // The resource lookup uses the name cut at the last index of that character. When the
            // character is absent, lastIndexOf returns -1 and substring throws, which sends
            // control to the asset fallback.
            typeface = ResourcesCompat.getFont(app, ResourceLookup.getFontId(app, assetFont.substring(0, assetFont.lastIndexOf(46))));
         } catch (Exception e) {
            ErrorReporter errorReporter = ACRA.getErrorReporter();
            LogLevel level = LogLevel.WARNING;
            String message;
            if (!TextUtils.isEmpty(e.getMessage())) {
               message = e.getMessage();
            } else {
               message = "Could not load font from res.";
            }

            // A resource failure goes through reportOnce, while an asset failure below uses
            // sendReport.
            ErrorReportHelper.reportOnce(errorReporter, e, level, message);

            try {
               // The asset path keeps the full name, so the file must sit directly under fonts/.
               typeface = Typeface.createFromAsset(EIApplication.instance.getAssets(), (new StringBuilder()).append("fonts/").append(assetFont).toString());
            } catch (Exception assetError) {
               ErrorReporter assetErrorReporter = ACRA.getErrorReporter();
               LogLevel assetLevel = LogLevel.WARNING;
               String assetMessage;
               if (!TextUtils.isEmpty(assetError.getMessage())) {
                  assetMessage = assetError.getMessage();
               } else {
                  assetMessage = "Could not load font from assets.";
               }

               ErrorReportHelper.sendReport(assetErrorReporter, assetError, assetLevel, assetMessage);
            }
         }
      }

      // Null when both loads fail.
      return typeface;
   }

   @Override
   public final String getCustomFont(FontStyle fontStyle) {
      return null;
   }
}
