// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.widget.TextView;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

/**
 * The overlay DetectorModule gives the capture screens: it keeps the guidance messages and shows
 * the instruction message's text.
 */
public class DetectorOverlayView extends TextView implements IOverlayView {
    /**
     * Every message starts as a new CaptureMessage, not null, so a getter called before its setter
     * still returns an object.
     */
    private CaptureMessage instructionMsg = new CaptureMessage();
    private CaptureMessage centerMsg = new CaptureMessage();
    private CaptureMessage zoomInMsg = new CaptureMessage();
    private CaptureMessage zoomOutMsg = new CaptureMessage();
    private CaptureMessage holdParallelMsg = new CaptureMessage();
    private CaptureMessage rotateMsg = new CaptureMessage();
    private CaptureMessage steadyMsg = new CaptureMessage();
    private CaptureMessage capturedMsg = new CaptureMessage();
    private CaptureMessage tutorialDismissMsg = new CaptureMessage();

    /**
     * Only the Context constructor exists, so this view is made in code; inflating it from an XML
     * layout would need a constructor taking an AttributeSet.
     */
    public DetectorOverlayView(Context context) {
        super(context);
    }

    /**
     * Getters hand back the very object last set, not a copy.
     */
    @Override public CaptureMessage getInstructionMsg() { return instructionMsg; }
    /**
     * This is the one setter that changes the screen: it stores the message, then shows its text.
     * A null msg is stored before getMessage throws on it.
     */
    @Override public void setInstructionMsg(CaptureMessage msg) { instructionMsg = msg; setText(msg.getMessage()); }
    @Override public CaptureMessage getCenterMsg() { return centerMsg; }
    /**
     * This and the setters below only store the message. The shown text stays the instruction's,
     * or whatever a subclass such as DebugOverlayView put there with setText, so setting a zoom-in
     * hint changes nothing visible.
     */
    @Override public void setCenterMsg(CaptureMessage msg) { centerMsg = msg; }
    @Override public CaptureMessage getZoomInMsg() { return zoomInMsg; }
    @Override public void setZoomInMsg(CaptureMessage msg) { zoomInMsg = msg; }
    @Override public CaptureMessage getZoomOutMsg() { return zoomOutMsg; }
    @Override public void setZoomOutMsg(CaptureMessage msg) { zoomOutMsg = msg; }
    @Override public CaptureMessage getHoldParallelMsg() { return holdParallelMsg; }
    @Override public void setHoldParallelMsg(CaptureMessage msg) { holdParallelMsg = msg; }
    @Override public CaptureMessage getRotateMsg() { return rotateMsg; }
    @Override public void setRotateMsg(CaptureMessage msg) { rotateMsg = msg; }
    @Override public CaptureMessage getSteadyMsg() { return steadyMsg; }
    @Override public void setSteadyMsg(CaptureMessage msg) { steadyMsg = msg; }
    @Override public CaptureMessage getCapturedMsg() { return capturedMsg; }
    @Override public void setCapturedMsg(CaptureMessage msg) { capturedMsg = msg; }
    @Override public CaptureMessage getTutorialDismissMsg() { return tutorialDismissMsg; }
    /**
     * The tutorial-dismiss message is kept like the others, with no effect on the text shown.
     */
    @Override public void setTutorialDismissMsg(CaptureMessage msg) { tutorialDismissMsg = msg; }
}
