/*
 * Answers each guidance question from the enum values of one detection result; isClear combines
 * the answers through GuidanceUtils.
 */
package com.cyvaren.mobile.sdk.guidance;

import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.HorizontalGuidance;
import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;
import com.cyvaren.kmc.ken.engines.data.TurnGuidance;
import com.cyvaren.kmc.ken.engines.data.VerticalGuidance;
import com.cyvaren.kmc.ken.engines.data.ZoomGuidance;

class DetectionResultGuidance implements Guidance {
    private final DetectionResult result;

    /**
     * The result must not be null, since every check dereferences it.
     */
    public DetectionResultGuidance(DetectionResult result) {
        this.result = result;
    }

    @Override
    public boolean isMisaligned() {
        return !isCentered();
    }

    @Override
    public boolean isZoomingOut() {
        // The zoom checks are true only for their exact value, whereas turn and orientation are
        // true for any value other than OK.
        return result.getZoomGuidance() == ZoomGuidance.ZOOM_OUT;
    }

    @Override
    public boolean isZoomingIn() {
        return result.getZoomGuidance() == ZoomGuidance.ZOOM_IN;
    }

    @Override
    public boolean needsTurn() {
        return result.getTurnGuidance() != TurnGuidance.TURN_OK;
    }

    @Override
    public boolean needsOrientation() {
        return result.getOrientationGuidance() != OrientationGuidance.ORIENTATION_OK;
    }

    @Override
    public boolean isClear() {
        return GuidanceUtils.isGuidanceClear(this);
    }

    /**
     * Centered needs both axes at their OK values, so either axis being off on its own makes the
     * frame misaligned.
     */
    private boolean isCentered() {
        return result.getHorizontalMovementGuidance() == HorizontalGuidance.HORIZONTAL_MOVE_OK &&
                result.getVerticalMovementGuidance() == VerticalGuidance.VERTICAL_MOVE_OK;
    }
}
