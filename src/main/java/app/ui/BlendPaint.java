/*
 * Paint subclass whose constructors can preset flags or install a PorterDuff transfer mode. The
 * mode-and-byte constructor also passes flag 1, ANTI_ALIAS_FLAG. setTextLocales is overridden to
 * do nothing.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public final class BlendPaint extends Paint {
    public BlendPaint() {
    }

    public BlendPaint(int flags) {
        super(flags);
    }

    public BlendPaint(PorterDuff.Mode mode) {
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    public BlendPaint(PorterDuff.Mode mode, byte unused) {
        super(1);
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setTextLocales(LocaleList locales) {
    }
}
