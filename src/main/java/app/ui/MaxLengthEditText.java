/*
 * Edit text in the BAD font that mirrors its length limit into a TextInputLayout attached as a
 * view tag under key 458219874. When filters are set on an enabled field, a LengthFilter's maximum
 * becomes the layout's counter maximum, and the counter is shown unless noCounter is set.
 * setEnabled later hides or restores that counter. The tag has to be in place before setFilters
 * runs, because filters are read only there.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.e_i.bad.views.common.BADTextView;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Champ de saisie avec compteur de caractères optionnel basé sur l'<c>InputFilter.LengthFilter</c> associé.
 */
public class MaxLengthEditText extends CustomEditText {

    /**
     * Set once a maximum has reached the layout; setEnabled restores the counter only after that.
     */
    private boolean counterApplied = false;

    /**
     * Read from the first entry of sizeAttrs; true keeps the counter off even when a maximum is
     * known.
     */
    private boolean noCounter = false;

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs, true);

        TypedArray ta = context.obtainStyledAttributes(attrs, ThemeTokens.StyleableAttrs.sizeAttrs, 0, 0);
        noCounter = ta.getBoolean(0, false);
        ta.recycle();

    }

    @Override
    public String getCustomFont(FontProvider.FontStyle fontStyle) {
        return BADTextView.getBADCustomFont(fontStyle);
    }

    @Override
    public void setFilters(InputFilter[] filters) {

        super.setFilters(filters);

        // A field that is disabled when filters are set gets no counter from this call.
        if (isEnabled() && filters != null) {

            // 458219874 : clé du tag sous laquelle le TextInputLayout est attaché à ce champ
            TextInputLayout inputLayout = (TextInputLayout) (getTag(458219874) != null ? getTag(458219874) : null);
            if (inputLayout != null) {

                TextInputLayout layout = getTag(458219874) != null ? (TextInputLayout) getTag(458219874) : null;

                int length = filters.length;


                for (int i = 0; i < length; ++i) {
                    InputFilter filter = filters[i];
                    // With several LengthFilters, each one overwrites the counter maximum, so the
                    // last one in the array wins.
                    if (filter instanceof InputFilter.LengthFilter) {

                        InputFilter.LengthFilter lengthFilter = (InputFilter.LengthFilter) filter;
                        Number maxLength;
                        // Before API 21 LengthFilter has no getMax, so the private mMax field is
                        // read by reflection; any failure leaves maxLength null and the layout
                        // untouched.
                        if (Build.VERSION.SDK_INT >= 21) maxLength = lengthFilter.getMax();
                        else {

                            try {

                                Method getClassMethod = Object.class.getMethod("getClass");
                                Class lengthFilterClassReflective = (Class) getClassMethod.invoke(lengthFilter); // Récuperer le type reel (refléxif)
                                Field mMaxField = lengthFilterClassReflective.getDeclaredField("mMax");
                                mMaxField.setAccessible(true);
                                maxLength = (Integer) mMaxField.get(lengthFilter);


                            } catch (Exception e) {

                                maxLength = null;
                            }
                        }

                        if (maxLength != null) {

                            layout.setCounterMaxLength(maxLength.intValue());
                            // Example: a LengthFilter of 20 with noCounter false gives a visible
                            // counter out of 20.
                            layout.setCounterEnabled(!noCounter);
                            counterApplied = true;
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        TextInputLayout inputLayout = (TextInputLayout) (getTag(458219874) != null ? getTag(458219874) : null);
        // The counter is shown only when all three hold: the field is enabled, a maximum was
        // applied, and noCounter is false.
        if (inputLayout != null)
            (getTag(458219874) != null ? (TextInputLayout) getTag(458219874) : null).setCounterEnabled(enabled && this.counterApplied && (!noCounter));
    }

    @Override
    public void setTypeface(Typeface tf) {


        // Monospace requests are dropped, so the field keeps its previous typeface.
        if (tf != Typeface.MONOSPACE) {
            super.setTypeface(tf);
        }

    }


}
