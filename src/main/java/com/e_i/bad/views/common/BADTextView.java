package com.e_i.bad.views.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.cic_prod.bad.R;

import app.ui.Amount;
import app.ui.AmountInputListener;
import app.ui.CustomFontTextView;
import app.ui.FontProvider;
import app.ui.Money2;

/**
 * The app's text view: the BAD font for each style (through CustomFontTextView), amounts shown
 * with their sign colour, and content descriptions kept in step with the text.
 */
public class BADTextView extends CustomFontTextView implements AmountInputListener {

    /** A template in which "{text}" stands for the current text, or null. */
    private String contentDescriptionTemplate;
    /** The label read before an obfuscated text (e.g. a masked user id), or null. */
    private String obfuscatedTextLabel;

    /** The text colours from the layout, which a temporary colour (e.g. an error red) reverts to. */
    private final ColorStateList defaultTextColor;

    public BADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTextColor = getTextColors();
    }

    public ColorStateList getDefaultTextColor() {
        return defaultTextColor;
    }

    /**
     * The font file of the given style. No font files are bundled with the app, so every style
     * keeps the platform typeface (a null name leaves the typeface unchanged).
     */
    public static String getBADCustomFont(FontProvider.FontStyle fontStyle) {
        return null;
    }

    public void setAmount(Money2 amount) {
        setAmount(amount, Money2.SignFilter.DEFAULT);
    }

    /**
     * Shows the amount with its currency symbol. The filter says which signs get their colour:
     * DEFAULT both, ONLY_POSITIVE / ONLY_NEGATIVE one of them, NONE neither (the colour is left
     * as it is). Zero gets no sign colour. A null amount clears the text.
     */
    @Override
    public void setAmount(Money2 amount, Money2.SignFilter signFilter) {
        if (amount == null) {
            setText(null);
            return;
        }
        setText(amount.format(Money2.SYMBOL_AMOUNT_FORMATTER));
        boolean positive = amount.getAmount() > 0;
        boolean negative = amount.getAmount() < 0;
        Money2.SignFilter filter = signFilter != null ? signFilter : Money2.SignFilter.DEFAULT;
        boolean colourPositive = filter == Money2.SignFilter.DEFAULT || filter == Money2.SignFilter.ONLY_POSITIVE;
        boolean colourNegative = filter == Money2.SignFilter.DEFAULT || filter == Money2.SignFilter.ONLY_NEGATIVE;
        if (positive && colourPositive) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.absolute_positive));
        } else if (negative && colourNegative) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.absolute_negative));
        }
    }

    /** Shows a server-formatted amount as it formats itself; null clears the text. */
    public void setAmount(Amount amount) {
        setText(amount != null ? amount.toString() : null);
    }

    /** Gives the text the colour of the amount's sign (zero keeps the current colour); the text is left as it is. */
    public void colorTextView(app.ui.Money money) {
        colorBySign(money.getValue() > 0, money.getValue() < 0);
    }

    public void colorTextView(Amount amount) {
        colorBySign(amount.isPositive(), amount.isNegative());
    }

    /** Colours the text as a positive or negative amount (neither keeps the current colour). */
    public void colorTextView(boolean positive, boolean negative) {
        colorBySign(positive, negative);
    }

    private void colorBySign(boolean positive, boolean negative) {
        if (positive) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.absolute_positive));
        } else if (negative) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.absolute_negative));
        }
    }

    @Override
    public void onTextSet(CharSequence text) {
        updateContentDescription();
    }

    /** The content description follows the text: "{text}" in the template is the current text. */
    public void setContentDescriptionUsingText(String template) {
        this.contentDescriptionTemplate = template;
        this.obfuscatedTextLabel = null;
        updateContentDescription();
    }

    /**
     * The content description is the label followed by the readable characters of the text, one
     * by one, so a masked value ("*****6789") is read as its visible digits.
     */
    public void setContentDescriptionLabelForObfuscatedText(String label) {
        this.obfuscatedTextLabel = label;
        this.contentDescriptionTemplate = null;
        updateContentDescription();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Runs from TextView's constructor too, before these fields are set.
        updateContentDescription();
    }

    private void updateContentDescription() {
        CharSequence text = getText();
        String current = text != null ? text.toString() : "";
        if (contentDescriptionTemplate != null) {
            setContentDescription(contentDescriptionTemplate.replace("{text}", current));
        } else if (obfuscatedTextLabel != null) {
            StringBuilder readable = new StringBuilder(obfuscatedTextLabel);
            for (int i = 0; i < current.length(); i++) {
                char c = current.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    readable.append(' ').append(c);
                }
            }
            setContentDescription(TextUtils.isEmpty(current) ? null : readable.toString());
        }
    }
}
