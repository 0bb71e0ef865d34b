// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.constraint;

import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;

/**
 * One link of a ConstraintChain: a condition a preview frame must meet before a capture.
 */
public interface ICaptureConstraint {
    /** True when this constraint and the ones after it are met by the frame. */
    boolean isMet(PreviewImageReadyBusEvent state);

    void setNext(ICaptureConstraint next);
}
