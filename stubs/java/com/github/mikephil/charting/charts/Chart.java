/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view holding its data, components and highlight state. This stand-in draws nothing
 * (no renderer): it is a plain view group.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    /**
     * No renderer is made here, so getRenderer gives null until setRenderer is called, unlike
     * MPAndroidChart, whose chart types build their own renderer.
     */
    protected DataRenderer mRenderer;
    /**
     * Also null until setOnTouchListener is called, so onTouchEvent returns false until then,
     * unlike MPAndroidChart, whose bar and line charts make their touch listener when built.
     */
    protected ChartTouchListener<?> mChartTouchListener;
    private float extraBottomOffset;
    private boolean logEnabled;
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private Highlight[] highlighted;
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private float dragDecelerationFrictionCoef = 0.9f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() { return mData; }

    /** Sets the data, clears any highlight and lets the subclass compute its ranges. */
    public void setData(T data) {
        mData = data;
        highlighted = null;
        if (data != null) calcMinMax();
    }

    protected void calcMinMax() {
    }

    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getDataSetCount() == 0;
    }

    public XAxis getXAxis() { return mXAxis; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public void setDescription(Description desc) { description = desc; }

    public ChartAnimator getAnimator() { return mAnimator; }

    public DataRenderer getRenderer() { return mRenderer; }

    public void setRenderer(DataRenderer renderer) { if (renderer != null) mRenderer = renderer; }

    /** Extra space below the content, in dp. */
    public float getExtraBottomOffset() { return extraBottomOffset; }

    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    public void setLogEnabled(boolean enabled) { logEnabled = enabled; }

    public ChartTouchListener<?> getOnTouchListener() { return mChartTouchListener; }

    public void setOnTouchListener(ChartTouchListener<?> l) { mChartTouchListener = l; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || mData == null || !touchEnabled) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    public IMarker getMarker() { return marker; }

    public void setMarker(IMarker marker) { this.marker = marker; }

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public boolean isTouchEnabled() { return touchEnabled; }

    public boolean isHighlightPerTapEnabled() { return highlightPerTap; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    public float getDragDecelerationFrictionCoef() { return dragDecelerationFrictionCoef; }

    /** Kept between 0 and just below 1. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public Highlight[] getHighlighted() { return highlighted; }

    /** Highlights the value without calling the selection listener; null clears the highlight. */
    public void highlightValue(Highlight high) {
        highlighted = high == null ? null : new Highlight[]{high};
        invalidate();
    }

    /** Highlights the value (null clears); with callListener the selection listener hears of it. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
            e = set == null ? null : set.getEntryForXValue(high.getX(), high.getY());
        }
        if (e == null) high = null;
        highlighted = high == null ? null : new Highlight[]{high};
        if (callListener && selectionListener != null) {
            if (high == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, high);
        }
        invalidate();
    }

    /** Highlights all the given values, without calling the listener; null or empty clears. */
    public void highlightValues(Highlight[] highs) {
        // An empty array is stored as null, so getHighlighted gives null for it, whereas
        // MPAndroidChart keeps the array it is given.
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Nothing is drawn, so there is nothing to animate: the chart is shown as it is. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easingX, Easing.EasingFunction easingY) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mAnimator.animateY(durationMillis, easing);
        invalidate();
    }

    /** A side not set exactly is 50dp (less if less is offered), as the library's charts. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's suggested minimum width and height are not applied here, unlike
        // MPAndroidChart, which measures at least those.
        int size = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewPortHandler.setChartDimens(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }
}
