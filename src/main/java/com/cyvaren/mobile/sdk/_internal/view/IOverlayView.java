// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.view;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;

/**
 * The overlay a capture screen shows over the camera, with its guidance messages
 * (IdCaptureActivity re-orients each of them).
 */
public interface IOverlayView {
    CaptureMessage getInstructionMsg();
    void setInstructionMsg(CaptureMessage msg);
    CaptureMessage getCenterMsg();
    void setCenterMsg(CaptureMessage msg);
    CaptureMessage getZoomInMsg();
    void setZoomInMsg(CaptureMessage msg);
    CaptureMessage getZoomOutMsg();
    void setZoomOutMsg(CaptureMessage msg);
    CaptureMessage getHoldParallelMsg();
    void setHoldParallelMsg(CaptureMessage msg);
    CaptureMessage getRotateMsg();
    void setRotateMsg(CaptureMessage msg);
    CaptureMessage getSteadyMsg();
    void setSteadyMsg(CaptureMessage msg);
    CaptureMessage getCapturedMsg();
    void setCapturedMsg(CaptureMessage msg);
    CaptureMessage getTutorialDismissMsg();
    void setTutorialDismissMsg(CaptureMessage msg);
}
