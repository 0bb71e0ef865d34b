package app.ui;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

import app.ui.COM2;
import app.ui.COm3;
import app.ui.COn;
import app.ui.CoM1;
import app.ui.CoM6;
import app.ui.Lpt3;
import app.ui.NUL;
import app.ui.aUX;
import app.ui.cOM1;
import app.ui.cOM3;
import app.ui.cOM6;
import app.ui.cOm1;
import app.ui.coM1;
import app.ui.lpT4;
import app.ui.lpt4;
import app.ui.tA;

/**
 * Builds a rounded-rectangle path centred on position, with the given size. The path is cached
 * until one of its animated values changes.
 */
public final class RoundedRectContent implements coM1.aux, cOM3, cOm1 {
    private final String name;
    private final aUX drawable;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final boolean hidden;

    private final coM1<?, PointF> position;
    private final coM1<?, PointF> size;
    private final coM1<?, Float> cornerRadius;

    private lpT4.auX pathAggregator = new lpT4.auX();
    private boolean pathValid;

    public RoundedRectContent(aUX drawable, cOM6 layer, tA rectangleShape) {
        this.name = rectangleShape.Aux;
        this.hidden = rectangleShape.AUx;
        this.drawable = drawable;
        this.position = rectangleShape.auX.aUx();
        this.size = new COM2(rectangleShape.aux_3.AUx);
        this.cornerRadius = new cOM1(rectangleShape.aUx.AUx);

        if (position != null)
            layer.Aux.add(position);
        if (size != null)
            layer.Aux.add(size);
        if (cornerRadius != null)
            layer.Aux.add(cornerRadius);

        // Any change to these values calls auX(), which marks the cached path stale.
        this.position.aux.add(this);
        this.size.aux.add(this);
        this.cornerRadius.aux.add(this);
    }

    @Override
    public final String aux() {
        return name;
    }

    @Override
    public final void aux(List<NUL> before, List<NUL> contentsAfter) {
        NUL node;
        for (int i = 0; i < before.size(); i++) {
            node = before.get(i);
            // Only CoM1 nodes in SIMULTANEOUSLY mode are collected. They are applied to this path
            // in AUx and trigger a rebuild when they change.
            if (node instanceof CoM1 && ((CoM1) node).AuX == CoM6.Aux.SIMULTANEOUSLY) {
                pathAggregator.Aux.add((CoM1) node);
                ((CoM1) node).aux.add(this);
            }
        }
    }

    @Override
    public final Path AUx() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape caches an empty path.
        if (hidden) {
            pathValid = true;
            return path;
        }

        PointF s = size.con();
        float hw = s.x / 2f;
        float hh = s.y / 2f;

        float radius = cornerRadius == null ? 0f : ((cOM1) cornerRadius).AUX();
        // The radius is clamped to half the shorter side. For a 100x40 size, hw is 50 and hh is
        // 20, so a radius of 30 becomes 20, giving fully round ends.
        float maxRadius = Math.min(hw, hh);
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        PointF p = position.con();

        // Drawn clockwise in y-down coordinates, starting on the right edge just below the
        // top-right corner. Each arc uses the 2*radius square in its corner. With radius 0 the
        // path is a plain rectangle.
        path.moveTo(p.x + hw, p.y - hh + radius);
        path.lineTo(p.x + hw, p.y + hh - radius);
        if (radius > 0) {
            rect.set(p.x + hw - 2 * radius, p.y + hh - 2 * radius, p.x + hw, p.y + hh);
            path.arcTo(rect, 0, 90, false);
        }
        path.lineTo(p.x - hw + radius, p.y + hh);
        if (radius > 0) {
            rect.set(p.x - hw, p.y + hh - 2 * radius, p.x - hw + 2 * radius, p.y + hh);
            path.arcTo(rect, 90, 90, false);
        }
        path.lineTo(p.x - hw, p.y - hh + radius);
        if (radius > 0) {
            rect.set(p.x - hw, p.y - hh, p.x - hw + 2 * radius, p.y - hh + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }
        path.lineTo(p.x + hw - radius, p.y - hh);
        if (radius > 0) {
            rect.set(p.x + hw - 2 * radius, p.y - hh, p.x + hw, p.y - hh + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        path.close();

        // The collected CoM1 nodes modify the path before it is marked valid.
        pathAggregator.aux(path);
        pathValid = true;
        return path;
    }

    @Override
    public final <T> void AUx(T property, lpt4<T> callback) {
        if (property == COn.cOn) {
            size.AUx((lpt4<PointF>) callback);
        } else if (property == COn.cON) {
            position.AUx((lpt4<PointF>) callback);
        } else if (property == COn.Aux) {
            cornerRadius.AUx((lpt4<Float>) callback);
        }
    }

    @Override
    public final void auX(COm3 keyPath, int keyPathDepth, List<COm3> accumulator,
                          COm3 currentPartialKeyPath) {
        Lpt3.aUx(keyPath, keyPathDepth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public final void auX() {
        pathValid = false;
        drawable.invalidateSelf();
    }
}
