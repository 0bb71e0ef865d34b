/*
 * Fits a TextView's text into its padded width and line limit by choosing a text size between zero
 * and a maximum. It finds the size with a binary search over trial layouts, then raises it to a
 * minimum if needed. create reads the limits from styled attributes. setEnabled hooks a text
 * watcher and a layout listener that call autoSize again on every text or layout change. Trial
 * sizes go to a private TextPaint, so the view only gets the final setTextSize; disabling restores
 * the size captured at construction.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shrinks the text size of a {@link TextView} so that its text fits into the
 * available width and maximum number of lines.
 */
public final class AutoSizeTextHelper {
	/**
	 * Attributes, when given, override the constructor's minimum and precision, and the current
	 * values act as their defaults. A new helper is not attached, so passing false to setEnabled
	 * changes nothing: no listener is added and the view keeps its size.
	 */
	public static AutoSizeTextHelper create(TextView textView, AttributeSet attrs, int defStyleAttr) {
		boolean autoSizeTextEnabled = true;
		AutoSizeTextHelper helper = new app.ui.AutoSizeTextHelper(textView);
		if (attrs != null) {
			Context context = textView.getContext();
			final int minTextSize = (int) helper.minTextSize;
			final float precision = (float) helper.precision;
			final TypedArray a = context.obtainStyledAttributes(attrs, ModelHolder.ResourceIds.autoSizeTextViewAttrs, defStyleAttr, 0);
			autoSizeTextEnabled = a.getBoolean(ModelHolder.ResourceIds.autoSizeEnabledIndex, true);
			final int autoSizeMinTextSize = a.getDimensionPixelSize(
					ModelHolder.ResourceIds.minTextSizeIndex, minTextSize);
			final float newPrecision = a.getFloat(ModelHolder.ResourceIds.precisionIndex, precision);
			a.recycle();

			helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, autoSizeMinTextSize);
			if (helper.precision != newPrecision) {
				helper.precision = newPrecision;
				helper.autoSize();
			}
		}
		helper.setEnabled(autoSizeTextEnabled);
		return helper;
	}

	/**
	 * Binary search for optimal text size
	 */
	private static float binarySearchTextSize(CharSequence text,
			TextPaint paint, float targetWidth, int maxLines, float low, float high, float precision, DisplayMetrics displayMetrics) {
		// Lays the text out at the midpoint of [low, high]. More lines than allowed lowers high,
		// fewer lines raises low, and exactly maxLines compares the widest line with targetWidth.
		// A test at or over the limit with a range narrower than precision returns low, the larger
		// size known to fit. Example with low 0, high 40 and two lines allowed: mid 20 gives three
		// lines, so high becomes 20; mid 10 gives two narrow lines, so low becomes 10.
		while (true) {
			float mid = (low + high) / 2.0f;
			// With COMPLEX_UNIT_PX, applyDimension returns mid unchanged.
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
			final StaticLayout layout;
			final int lineCount;
			if (maxLines != 1) {
				layout = new StaticLayout(text, paint,
						(int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
						0.0f, true);
				lineCount = layout.getLineCount();
			} else {
				layout = null;
				lineCount = 1;
			}
			final float maxLineWidth;
			if (lineCount <= maxLines) {
				if (lineCount < maxLines) {
					low = mid;
				} else {
					if (maxLines == 1) {
						maxLineWidth = paint.measureText(text, 0, text.length());
					} else {
						float widest = 0.0f;
						for (int i = 0; i < lineCount; ++i) {
							if (layout.getLineWidth(i) > widest) {
								widest = layout.getLineWidth(i);
							}
						}
						maxLineWidth = widest;
					}
					if (high - low < precision) {
						return low;
					}
					if (maxLineWidth > targetWidth) {
						high = mid;
					} else if (maxLineWidth < targetWidth) {
						low = mid;
					} else {
						return mid;
					}
				}
			} else {
				if (high - low < precision) {
					return low;
				}
				high = mid;
			}
		}
	}

	/**
	 * The view's current pixel size is kept both as the size restored on disable and as the search
	 * maximum. The default minimum is eight times scaledDensity, for example 16 px at a
	 * scaledDensity of 2.
	 */
	private AutoSizeTextHelper(TextView textView) {
		final float density = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
		this.textView = textView;
		textPaint = new TextPaint();
		float textSize = textView.getTextSize();
		if (originalTextSize != textSize) {
			originalTextSize = textSize;
		}
		// A single-line transformation forces one line. Otherwise the view's maxLines is used, and
		// before API 16 the value is -1, which makes autoSize do nothing.
		final TransformationMethod method = textView.getTransformationMethod();
		if (method != null && method instanceof SingleLineTransformationMethod) {
			maxLines = 1;
		} else {
			maxLines = (Build.VERSION.SDK_INT >= 16)
					?
					textView.getMaxLines()
					:
					-1;
		}
		minTextSize = density * 8;
		maxTextSize = originalTextSize;
		precision = 0.5f;
	}

	/**
	 * Converts to pixels with the view's display metrics, or the system's when there is no
	 * context, and reruns autoSize only on a real change. For example, 12 sp at scaledDensity 2 is
	 * 24 px.
	 */
	public AutoSizeTextHelper setMinTextSize(int unit, float size) {
		Context context = textView.getContext();
		Resources r;
		if (context == null) {
			r = Resources.getSystem();
		} else {
			r = context.getResources();
		}
		float px = (float) TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
		if (px != minTextSize) {
			minTextSize = px;
			autoSize();
		}
		return this;
	}

	public AutoSizeTextHelper setMaxTextSize(int unit, float size) {
		Context context = textView.getContext();
		Resources r;
		if (context == null) {
			r = Resources.getSystem();
		} else {
			r = context.getResources();
		}
		float px = (float) TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
		if (px != maxTextSize) {
			maxTextSize = px;
			autoSize();
		}
		return this;
	}

	/**
	 * Acting only on a real change keeps the listeners from being registered twice.
	 */
	public AutoSizeTextHelper setEnabled(boolean enabled) {
		if (attached != enabled) {
			attached = enabled;
			if (enabled) {
				textView.addTextChangedListener(textWatcher);
				textView.addOnLayoutChangeListener(layoutListener);
				autoSize();
			} else {
				textView.removeTextChangedListener(textWatcher);
				textView.removeOnLayoutChangeListener(layoutListener);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			}
		}
		return this;
	}

	/**
	 * Leaves the size alone when maxLines is at most 0 or Integer.MAX_VALUE, or when the padded
	 * width is not positive, as before the first layout.
	 */
	public void autoSize() {
		final float textSize = textView.getTextSize();
		autoSizing = true;
		TextView textView = this.textView;
		TextPaint textPaint = this.textPaint;
		float minTextSize = this.minTextSize;
		float maxTextSize = this.maxTextSize;
		final int maxLines = this.maxLines;
		float precision = this.precision;
		if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {
			int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
			if (targetWidth > 0) {
				final CharSequence text = textView.getText();
				// The text after the transformation method is measured, so the result matches what
				// the view draws.
				final TransformationMethod method = textView.getTransformationMethod();
				CharSequence transformedText = text;
				if (method != null) {
					transformedText = method.getTransformation(text, textView);
				}
				Context context = textView.getContext();
				final Resources r;
				if (context == null) {
					r = Resources.getSystem();
				} else {
					r = context.getResources();
				}
				final DisplayMetrics displayMetrics = r.getDisplayMetrics();
				// Copying the view's paint keeps typeface and other settings, so the measurements
				// match the view.
				textPaint.set(textView.getPaint());
				textPaint.setTextSize(maxTextSize);

				final float newTextSize;
				// A search runs only if the text overflows at the maximum size. For one line that
				// means wider than the target, otherwise more lines than allowed; text that fits
				// keeps the maximum.
				if (maxLines == 1 && textPaint.measureText(transformedText, 0, transformedText.length())
						> targetWidth) {
					// The search starts at 0, and minTextSize is applied only afterwards as a
					// floor.
					newTextSize = binarySearchTextSize(transformedText, textPaint, targetWidth, maxLines,
							0, maxTextSize, precision, displayMetrics);
				} else {
					textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxTextSize, displayMetrics));
					StaticLayout layout = new StaticLayout(transformedText, textPaint,
							targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
							0.0f, true);
					if (layout.getLineCount() > maxLines) {
						newTextSize = binarySearchTextSize(transformedText, textPaint, targetWidth, maxLines,
								0, maxTextSize, precision, displayMetrics);
					} else {
						newTextSize = maxTextSize;
					}
				}
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (newTextSize < minTextSize) ? minTextSize : newTextSize);
			}
		}
		autoSizing = false;
		// Listeners are notified only when the applied size differs from the size read at the
		// start.
		if (textView.getTextSize() != textSize) {
			notifyListeners();
		}
	}

	private void notifyListeners() {
		if (listeners == null)
			return;
		for (Object listener : listeners) {
		}
	}


	final class TextChangeWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			owner.autoSize();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		private AutoSizeTextHelper owner = AutoSizeTextHelper.this;

		private TextChangeWatcher() {
		}
	}

	/**
	 * Rerunning on layout changes is what sizes a helper that was attached before the view had a
	 * width.
	 */
	final class LayoutChangeListener implements View.OnLayoutChangeListener {

		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			owner.autoSize();
		}

		private AutoSizeTextHelper owner = AutoSizeTextHelper.this;

		private LayoutChangeListener() {
		}
	}


	public TextView textView;
	private TextWatcher textWatcher = new TextChangeWatcher();
	private View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();
	/**
	 * 1 for single-line text, otherwise the view's max lines.
	 */
	public int maxLines;
	private boolean attached;
	/**
	 * Scratch paint reused across searches, so the view's own paint keeps its size until the
	 * result is applied.
	 */
	private TextPaint textPaint;
	private float minTextSize;
	private float maxTextSize;
	/**
	 * Width of the size range, in pixels, below which the search stops; 0.5 by default.
	 */
	public float precision;
	public float originalTextSize;
	public boolean autoSizing;
	public ArrayList<Object> listeners;
}
