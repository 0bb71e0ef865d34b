package com.cyvaren.mobile.sdk.guidance;

/**
 * isClear is true exactly when the other five checks are all false, as GuidanceUtils computes it.
 */
interface Guidance {
    /**
     * Determines if the document is off center horizontally or vertically.
     *
     * @return True if the camera should be moved horizontally or vertically.
     */
    boolean isMisaligned();

    /**
     * Determines if the user should zoom out.
     *
     * @return True if the user should zoom out.
     */
    boolean isZoomingOut();

    /**
     * Determines if the user should zoom in.
     *
     * @return True if the user should zoom in.
     */
    boolean isZoomingIn();

    /**
     * Determines if the user should turn the document.
     *
     * @return True if the user should turn the document.
     */
    boolean needsTurn();

    /**
     * Determines if the document orientation needs to be corrected.
     *
     * @return True if the document orientation is not correct.
     */
    boolean needsOrientation();

    /**
     * Determines if guidance is clear.
     *
     * @return True if no guidance.
     */
    boolean isClear();
}
