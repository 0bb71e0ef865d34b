/*
 * Text view that applies fonts taken from XML attributes or text appearances through
 * TextFontHelper. Every constructor chains to the four-argument one, which styles the view from
 * attrs once the superclass is built, and setTextAppearance reapplies the font after the base
 * call. As its own FontProvider it offers no custom font, so only fonts named in attributes are
 * applied.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StyledTextView extends StatefulTextView implements FontProvider {
   public StyledTextView(Context context, AttributeSet attrs) {
      this(context, attrs, false);
   }

   public StyledTextView(Context context, AttributeSet attrs, boolean subpixelText) {
      // Falls back to the platform textViewStyle attribute as the default style.
      this(context, attrs, android.R.attr.textViewStyle, subpixelText);
   }

   public StyledTextView(Context context, AttributeSet attrs, int defaultStyle) {
      this(context, attrs, defaultStyle, false);
   }

   public StyledTextView(Context context, AttributeSet attrs, int defaultStyle, boolean subpixelText) {
      super(context, attrs, defaultStyle);
      // Runs inside the constructor, so a subclass override runs before that subclass's own fields
      // are set.
      styleTextView(this, this, attrs, defaultStyle, 0);
      if (subpixelText) {
         // Subpixel positioning is added on top of the existing paint flags.
         setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
      }

   }

   @Override
   public void setTextAppearance(Context context, int resId) {
      super.setTextAppearance(context, resId);
      // Without this call, a font named in the new appearance would not be applied.
      styleTextViewTextAppearance(this, this, resId);
   }

   public void styleTextView(TextView v, FontProvider fontProvider, AttributeSet attrs, int defaultStyle, int defaultDimensionStyle) {
      new TextFontHelper();
      TextFontHelper.applyAttributes(v, fontProvider, attrs, defaultStyle, defaultDimensionStyle);
   }

   public void styleTextViewTextAppearance(TextView v, FontProvider fontProvider, int textAppearanceResId) {
      new TextFontHelper();
      TextFontHelper.applyTextAppearance(v, fontProvider, textAppearanceResId);
   }

   @Override
   public String getCustomFont(FontStyle fontStyle) {
      return null;
   }
}
