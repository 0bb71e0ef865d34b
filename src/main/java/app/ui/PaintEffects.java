package app.ui;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/** Paint helpers of the chart drawing. */
public final class PaintEffects {
    private PaintEffects() {
    }

    public static final class Gradients {
        public static final Gradients instance = new Gradients();

        /** Gives the paint a linear gradient from startColor at start to endColor at end, clamped beyond them. */
        public final void applyLinear(Paint paint, int startColor, int endColor, CustomTabsManager.NavigationListener.FloatPoint start, CustomTabsManager.NavigationListener.FloatPoint end) {
            paint.setShader(new LinearGradient(start.x, start.y, end.x, end.y, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
