package com.cyvaren.mobile.sdk._internal.view;

/**
 * The FaceRectRenderer of FaceRectView.
 */
public interface FaceRectDisplay extends FaceRectRenderer {
}
