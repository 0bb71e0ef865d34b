/*
 * Redraws a bar chart's bars and highlights as rounded rectangles filled with a vertical linear
 * gradient. It is drawn only for data sets that are ExtendedBarDataSet and have a formatter; any
 * other data set draws nothing here. Normal bars use alpha 64 and highlighted bars use alpha 255.
 * Both passes shift bars vertically by the set's offsetY, negated when the set is grouped, and use
 * offsetX as the corner radius. Both methods write into the shared mRenderPaint, and
 * drawHighlighted also writes mBarRect, so each draw sets the shader and rectangle again before
 * using them.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

final class GradientBarRenderer extends BarChartRenderer {
    public GradientBarRenderer(BarDataProvider barDataProvider, ChartAnimator chartAnimator, ViewPortHandler viewPortHandler) {
        super(barDataProvider, chartAnimator, viewPortHandler);
    }

    /**
     * Builds pixel rectangles for every bar of data set i, then draws the visible ones.
     */
    @Override
    public final void drawDataSet(Canvas canvas, IBarDataSet iBarDataSet, int i) {
        Transformer transformer = this.mChart.getTransformer(iBarDataSet.getAxisDependency());
        float phaseX = this.mAnimator.getPhaseX();
        float phaseY = this.mAnimator.getPhaseY();
        BarBuffer barBuffer = this.mBarBuffers[i];
        // Phases, data set index, inversion and bar width must all be set before feed, because
        // feed computes the rectangles from them.
        barBuffer.setPhases(phaseX, phaseY);
        barBuffer.setDataSet(i);
        barBuffer.setInverted(this.mChart.isInverted(iBarDataSet.getAxisDependency()));
        BarDataProvider barDataProvider = this.mChart;
        BarData barData = barDataProvider.getBarData();
        barBuffer.setBarWidth(barData.getBarWidth());
        barBuffer.feed(iBarDataSet);
        // Converts the buffer from chart values to pixels in place. After this, each bar is four
        // floats: left, top, right, bottom.
        transformer.pointValuesToPixel(barBuffer.buffer);
        // Steps four floats at a time, so index left is a bar's left edge, and left+1, left+2 and
        // left+3 are its top, right and bottom.
        for (int left = 0; left < barBuffer.size(); left += 4) {
            ViewPortHandler viewPortHandler = this.mViewPortHandler;
            int right = left + 2;
            // A bar whose right edge lies left of the viewport is skipped.
            if (viewPortHandler.isInBoundsLeft(barBuffer.buffer[right])) {
                // A bar whose left edge lies past the viewport's right side ends the whole method,
                // and every later bar is treated as also off screen.
                if (!this.mViewPortHandler.isInBoundsRight(barBuffer.buffer[left])) {
                    return;
                }
                if (iBarDataSet instanceof ExtendedBarDataSet) {
                    ExtendedBarDataSet extendedBarDataSet = (ExtendedBarDataSet) iBarDataSet;
                    if (extendedBarDataSet.getFormatter() != null) {
                        Paint paint = this.mRenderPaint;
                        // Sets the paint to about a quarter opacity (64 of 255) for normal bars.
                        paint.setAlpha(64);
                        // For example, with offsetY 10 a grouped set moves the bar up by 10 pixels
                        // (offset -10), and an ungrouped set moves it down by 10.
                        float offset = extendedBarDataSet.getGrouped() ? -extendedBarDataSet.getOffsetY() : extendedBarDataSet.getOffsetY();
                        int top = left + 1;
                        // This edits the fed buffer in place, which is safe because the next call
                        // to feed refills it.
                        barBuffer.buffer[top] += offset;
                        int bottom = left + 3;
                        barBuffer.buffer[bottom] += offset;
                        Paint paint2 = this.mRenderPaint;
                        float gradientX0 = barBuffer.buffer[left];
                        float gradientY0 = barBuffer.buffer[top];
                        float gradientX1 = barBuffer.buffer[left];
                        float gradientY1 = barBuffer.buffer[bottom];
                        int startColor = extendedBarDataSet.getFormatter().startColor;
                        int endColor = extendedBarDataSet.getFormatter().endColor;
                        Shader.TileMode tileMode = Shader.TileMode.MIRROR;
                        // Both gradient points share the bar's left x, so the gradient runs top to
                        // bottom from startColor to endColor. MIRROR reflects the colours beyond
                        // the bar's ends.
                        paint2.setShader(new LinearGradient(gradientX0, gradientY0, gradientX1, gradientY1, startColor, endColor, tileMode));
                        mBarRect.set(barBuffer.buffer[left], barBuffer.buffer[top], barBuffer.buffer[right], barBuffer.buffer[bottom]);
                        // offsetX is used as both corner radii of the rounded rectangle.
                        canvas.drawRoundRect(mBarRect, extendedBarDataSet.getOffsetX(), extendedBarDataSet.getOffsetX(), this.mRenderPaint);
                    }
                }
            }
        }
    }

    /**
     * Redraws each highlighted bar fully opaque with the same gradient and offset used in
     * drawDataSet.
     */
    @Override
    public final void drawHighlighted(Canvas canvas, Highlight[] highlightArr) {
        BarDataProvider barDataProvider = this.mChart;
        BarData barData = barDataProvider.getBarData();
        for (Highlight highlight : highlightArr) {
            IBarDataSet dataSetByIndex = barData.getDataSetByIndex(highlight.getDataSetIndex());
            BarEntry entry = dataSetByIndex.getEntryForXValue(highlight.getX(), highlight.getY());
            // Entries outside the data set's visible x range are skipped.
            if (isInBoundsX(entry, dataSetByIndex)) {
                BarDataProvider barDataProvider2 = this.mChart;
                Transformer transformer = barDataProvider2.getTransformer(dataSetByIndex.getAxisDependency());
                float x = entry.getX();
                float y = entry.getY();
                // Fills mBarRect with the bar's pixel rectangle, using half the bar width on each
                // side of x, from y down to 0.
                prepareBarHighlight(x, y, 0.0f, barData.getBarWidth() / 2.0f, transformer);
                // Stores the draw position of the highlight before the vertical offset is added,
                // so it reflects the unshifted bar.
                setHighlightDrawPos(highlight, mBarRect);
                if (dataSetByIndex instanceof ExtendedBarDataSet) {
                    ExtendedBarDataSet extendedBarDataSet = (ExtendedBarDataSet) dataSetByIndex;
                    if (extendedBarDataSet.getFormatter() != null) {
                        Paint paint = this.mRenderPaint;
                        paint.setAlpha(255);
                        float offset = extendedBarDataSet.getGrouped() ? -extendedBarDataSet.getOffsetY() : extendedBarDataSet.getOffsetY();
                        mBarRect.top += offset;
                        mBarRect.bottom += offset;
                        Paint paint2 = this.mRenderPaint;
                        float left = mBarRect.left;
                        float top = mBarRect.top;
                        float left2 = mBarRect.left;
                        float bottom = mBarRect.bottom;
                        int startColor = extendedBarDataSet.getFormatter().startColor;
                        int endColor = extendedBarDataSet.getFormatter().endColor;
                        Shader.TileMode tileMode = Shader.TileMode.MIRROR;
                        paint2.setShader(new LinearGradient(left, top, left2, bottom, startColor, endColor, tileMode));
                        // The canvas is checked here only, so a null canvas still runs the
                        // rectangle and shader setup but draws nothing.
                        if (canvas != null) {
                            canvas.drawRoundRect(mBarRect, extendedBarDataSet.getOffsetX(), extendedBarDataSet.getOffsetX(), this.mRenderPaint);
                        }
                    }
                }
            }
        }
    }
}
