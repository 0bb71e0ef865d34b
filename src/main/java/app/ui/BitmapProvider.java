/*
 * Lets a caller obtain an Android Bitmap from any implementing object.
 */
package app.ui;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();
}
