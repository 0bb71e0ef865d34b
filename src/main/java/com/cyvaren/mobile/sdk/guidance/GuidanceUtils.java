/*
 * Guidance counts as clear only when all five checks are false; evaluation stops at the first true
 * one.
 */
package com.cyvaren.mobile.sdk.guidance;

class GuidanceUtils {
    public static boolean isGuidanceClear(Guidance guidance) {
        return !hasGuidanceIssue(guidance);
    }

    private static boolean hasGuidanceIssue(Guidance guidance) {
        return guidance.isMisaligned() || guidance.isZoomingOut() || guidance.isZoomingIn() || guidance.needsTurn() || guidance.needsOrientation();
    }
}
