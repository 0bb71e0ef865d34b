/*
 * Keeps bitmaps in memory keyed by string, implementing the image storage interface over a map.
 */
package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import common.Scope;

@Scope
public class ContextImageStorage implements IImageStorage {
    /**
     * The map is static, so every instance, including each one the factory builds, sees the same
     * images, and a repeated key replaces the earlier bitmap.
     */
    private static Map<String, Bitmap> images = new HashMap<>();

    @Inject
    public ContextImageStorage() {

    }

    @Override
    public void setImage(Bitmap image, String key) {
        images.put(key, image);
    }

    @Override
    public Bitmap getImage(String key) {
        return images.get(key);
    }

    @Override
    public Bitmap removeImage(String key) {
        // Returns the removed bitmap, or null when the key was absent.
        return images.remove(key);
    }
}
