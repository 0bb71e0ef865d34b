/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

/** Touch handling of bar and line charts: drags with a fling that slows down step by step. */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    protected Matrix mMatrix;
    protected float mDragTriggerDist;
    protected float mDecelerationVelocityX;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = dragTriggerDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mDecelerationVelocityX = velocityX;
        return mChart.isDragEnabled();
    }

    /** One step of a running fling: the velocity decays by the chart's friction. */
    public void computeScroll() {
        if (mDecelerationVelocityX == 0f) return;
        mDecelerationVelocityX *= mChart.getDragDecelerationFrictionCoef();
        if (Math.abs(mDecelerationVelocityX) < 0.01f) stopDeceleration();
    }

    public void stopDeceleration() {
        mDecelerationVelocityX = 0f;
    }
}
