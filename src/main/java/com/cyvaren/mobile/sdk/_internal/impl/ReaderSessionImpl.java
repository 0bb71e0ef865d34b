// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.cyvaren.mobile.sdk.detection.ReaderSession;

import java.util.Vector;

import javax.inject.Inject;

/**
 * The page detector ProviderModule binds. Page detection is the kmc engine's work, and this build
 * has no such engine (its licence is always refused): no page is found in any frame, so there are
 * no corners and no processed image.
 */
public class ReaderSessionImpl implements ReaderSession {
    private int threshold;

    @Inject
    public ReaderSessionImpl() {
    }

    @Override
    public boolean detect(byte[] imageData, int imageFormat, int width, int height) {
        return false;
    }

    @Override
    public Vector<Point> getCorners() {
        return new Vector<Point>();
    }

    @Override
    public Bitmap getProcessedImage() {
        return null;
    }

    @Override
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
