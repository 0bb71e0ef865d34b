/*
 * Y-axis renderer that moves each label away from the zero line by a fixed pixel offset. Labels
 * above the zero line move up and labels below it move down. X positions and labels on the zero
 * line keep the positions the base renderer computed.
 */
package app.ui;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Collection;

final class OffsetYAxisRenderer extends YAxisRenderer {
    private final float offset;

    public OffsetYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, float offset) {
        super(viewPortHandler, yAxis, trans);
        this.offset = offset;
    }

    @Override
    public final float[] getTransformedPositions() {
        float[] transformedPositions = super.getTransformedPositions();
        MPPointD zeroPixel = mTrans.getPixelForValues(0.0F, 0.0F);
        Collection<Float> positions = new ArrayList<>(transformedPositions.length);
        int index = 0;
        for (float position : transformedPositions) {
            // Odd entries are y positions: push labels away from the zero line by the offset
            if (index % 2 != 0 && (int) position != (int) zeroPixel.y) {
                // Values are compared after truncation to int, so a label in the same pixel row as
                // zero stays put. Example: zero at 200.4 and offset 5 turn 250 into 255 and 150
                // into 145, while 200.9 stays unchanged.
                if (position > zeroPixel.y) {
                    position += offset;
                } else {
                    position -= offset;
                }
            }
            positions.add(position);
            index++;
        }
        // A new array is returned; the base array is only read.
        return kotlin.collections.CollectionsKt.toFloatArray(positions);
    }
}
