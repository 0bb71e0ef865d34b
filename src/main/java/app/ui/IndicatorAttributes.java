/*
 * Holds the Gson adapters for the service's value types and reads a view's styled XML attributes
 * into a ViewSettings model. The nested adapters convert dates, amounts, integers, big numbers and
 * Iban values to and from JSON. readAttributes takes every value from one TypedArray, clamps each
 * into its range, writes it into the settings given to the constructor and then recycles the
 * array. With the no-argument constructor options stays null, so readAttributes fails on its first
 * write.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.ui.ChartLayout.Attrs;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class IndicatorAttributes {
    /**
     * Converts SmartDate values to and from JSON strings; serialize casts its argument, so it
     * accepts only SmartDate.
     */
    public static class DateAdapter implements JsonDeserializer, JsonSerializer  {


        @Override
        public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            return parse(json);
        }

        @Override
        public JsonElement serialize(Object object, Type type, JsonSerializationContext context) {
            return format((SmartDate) object);
        }

        public SmartDate parse(JsonElement json) throws JsonParseException {
            // getAsJsonPrimitive throws when the element is an object or array, so a date must
            // arrive as a JSON primitive.
            return SmartDate.parse(json.getAsJsonPrimitive().getAsString());
        }

        public JsonElement format(SmartDate src) {
            return new JsonPrimitive(src.format(SmartDate.CLASSIC_WS_DATE_FORMATTER));
        }
    }

    /**
     * Writes Money2 as a formatted string and reads it back from either a JSON string or any other
     * element.
     */
    public static class AmountAdapter implements JsonDeserializer, JsonSerializer {

        @Override
        public JsonElement serialize(Object object, Type type, JsonSerializationContext context) {
            return format((Money2) object);
        }

        public JsonElement format(Money2 src) {
            return new JsonPrimitive(Money2.WEBSERVICE_AMOUNT_FORMATTER.format2(src));
        }

        @Override
        public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            // A quoted string is parsed by its content, and any other element by its JSON text, so
            // both "12.5" and 12.5 reach Money2.parse as 12.5.
            if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
                return Money2.parse(json.getAsString());
            }
            return Money2.parse(json.toString());
        }

    }

    /**
     * Reads through the primitive's string form, so 42 and "42" both give 42, while 42.0 or any
     * other non-integer text throws NumberFormatException.
     */
    public static final class IntegerAdapter implements JsonDeserializer {
    	public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
          return Integer.valueOf(json.getAsJsonPrimitive().getAsString());
        }
    }
    /**
     * Goes through BigNumber's BigDecimal, so the value is written as a JSON number, not a string.
     */
    public static final class BigDecimalAdapter implements JsonDeserializer, JsonSerializer {

        public final JsonElement serialize(Object object, Type sourceType, JsonSerializationContext context) {
            BigNumber src = (BigNumber) object;
            return new JsonPrimitive(src.getBigDecimal());
        }
        public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext deserializationContext) throws JsonParseException {
            return new BigNumber(jsonElement.getAsJsonPrimitive().getAsBigDecimal());
        }
    }

    /**
     * Maps Iban to a JSON string. A null raw value is written as an empty string, and any element
     * that is not a string, such as a number, reads back as an Iban built from empty text.
     */
    public static final class StringWrapperAdapter implements JsonDeserializer, JsonSerializer {

        public final JsonElement serialize(Object object, Type sourceType, JsonSerializationContext context) {

          Iban src = (Iban) object;
      	  if (src.getRawValue() != null) {
        		return new JsonPrimitive(src.getRawValue());
      	  }
          return new JsonPrimitive("");
        }
        public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext deserializationContext) throws JsonParseException {
		      if (jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isString()) {
		        return new Iban(jsonElement.getAsString());
		      }
		      return new Iban("");
        }
    }


    /**
     * The settings model that readAttributes fills; IndicatorDrawer later reads the same kind of
     * model.
     */
    private ViewSettings options;
    public IndicatorAttributes() { }

    public IndicatorAttributes(ViewSettings viewSettings) {
        options = viewSettings;
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        // Every value below comes from this array, which is recycled only after the last read.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, Attrs.attrIds, 0, 0);
        int resourceId = attributes.getResourceId(Attrs.attr17, -1);
        boolean flagA = attributes.getBoolean(Attrs.attr2, true);
        boolean flagB = attributes.getBoolean(4, false);
        int rawCount = attributes.getInt(Attrs.attr3, -1);
        // -1 marks an absent count, which falls back to 3.
        int count = rawCount == -1 ? 3 : rawCount;
        int index = attributes.getInt(Attrs.attr13, 0);
        // Clamps the index into 0 to count - 1. With count 3, an index of 5 becomes 2 and -1
        // becomes 0. When count is 0 or less, only negative values are corrected.
        if (index >= 0) {
            if (count > 0 && index > count - 1) {
                index = count - 1;
            }
        } else {
            index = 0;
        }

        options.unset = resourceId;
        options.flagA = flagA;
        options.flagB = flagB;
        options.defaultCount = count;
        options.indexB = index;
        // indexB, marginB and width all start from the same clamped index.
        options.marginB = index;
        options.width = index;

        // colors
        int colorB = attributes.getColor(Attrs.attr16, Color.parseColor("#33ffffff"));
        int colorA = attributes.getColor(Attrs.attr14, Color.parseColor("#ffffff"));
        options.countB = colorB;
        options.countA = colorA;

        boolean enabled = attributes.getBoolean(Attrs.attr7, false);
        // A negative duration is clamped to 0; the default is 350.
        long duration = attributes.getInt(Attrs.attr0, 350);
        if (duration < 0) {
            duration = 0;
        }

        AnimationType animationType;
        // Maps the stored value to AnimationType case by case, so any value outside 0 to 9 falls
        // back to NONE instead of indexing past the enum.
        switch (attributes.getInt(Attrs.attr1, AnimationType.NONE.ordinal())) {
            case 0:
                animationType = AnimationType.NONE;
                break;
            case 1:
                animationType = AnimationType.COLOR;
                break;
            case 2:
                animationType = AnimationType.SCALE;
                break;
            case 3:
                animationType = AnimationType.WORM;
                break;
            case 4:
                animationType = AnimationType.SLIDE;
                break;
            case 5:
                animationType = AnimationType.FILL;
                break;
            case 6:
                animationType = AnimationType.THIN_WORM;
                break;
            case 7:
                animationType = AnimationType.DROP;
                break;
            case 8:
                animationType = AnimationType.SWAP;
                break;
            case 9:
                animationType = AnimationType.SCALE_DOWN;
                break;
            default:
                animationType = AnimationType.NONE;
                break;
        }

        int mode = attributes.getInt(Attrs.attr11, AutoMode.Off.ordinal());

        AutoMode autoMode;
        // Any value outside 0 to 2 maps to Auto.
        switch (mode) {
            case 0:
                autoMode = AutoMode.On;
                break;
            case 1:
                autoMode = AutoMode.Off;
                break;
            case 2:
                autoMode = AutoMode.Auto;
                break;
            default:
                autoMode = AutoMode.Auto;
                break;
        }
        boolean visible = attributes.getBoolean(Attrs.attr5, false);
        // The default is 3000, and unlike duration this value is stored without clamping.
        long timeout = attributes.getInt(Attrs.attr6, 3000);
        options.duration = duration;
        options.enabled = enabled;
        options.axis = animationType;
        options.mode = autoMode;
        options.visible = visible;
        options.timeout = timeout;

        // orientation
        int orientation = attributes.getInt(Attrs.attr8, Orientation.HORIZONTAL.ordinal());
        // Any value other than 0 gives VERTICAL.
        Orientation ori = (orientation != 0 ? Orientation.VERTICAL : Orientation.HORIZONTAL);

        // size resources
        int defaultPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem().getDisplayMetrics());
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics());
        int defaultStroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());

        // padding
        int padding = (int) attributes.getDimension(Attrs.attr10, defaultPadding);
        if (padding < 0) {
            padding = 0;
        }

        //size
        int size = (int) attributes.getDimension(Attrs.attr9, defaultSize);
        if (size < 0) {
            size = 0;
        }

        // ratio
        float ratio = attributes.getFloat(Attrs.attr12, 0.700000f);
        // Ratio is kept within 0.3 to 1.0 with a default of 0.7, so 0.2 becomes 0.3 and 1.5
        // becomes 1.0.
        if (ratio < 0.300000f) {
            ratio = 0.300000f;
        } else if (ratio > 1.000000f) {
            ratio = 1.000000f;
        }

        // stroke
        int stroke = (int) attributes.getDimension(Attrs.attr15, defaultStroke);
        // Stroke may not exceed padding: with padding 6 px and stroke 10 px, stroke becomes 6.
        if (stroke > padding) {
            stroke = padding;
        }

        if (options.axis == null) {
            options.axis = AnimationType.NONE;
        }
        // The stroke width is kept only for FILL; every other animation type stores 0.
        int strokeWidth = options.axis == AnimationType.FILL ? stroke : 0;

        // IndicatorDrawer.draw uses paddingA as the circle radius and indexA as the outline width
        // under FILL.
        options.paddingA = padding;
        options.orientation = ori;
        options.sizeA = size;
        options.ratio = ratio;
        options.indexA = strokeWidth;

        attributes.recycle();
    }
}
