/*
 * Extends Renderer with drawing under a matrix and color, and rectangle mapping.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface Renderable2 extends Renderer {
	void draw(Canvas canvas, Matrix matrix, int color);

	void mapRect(RectF dst, Matrix matrix, boolean reverse);
}
