// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.constraint;

import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;

public interface IConstraintChain extends ConstraintPipeline {
    void add(ICaptureConstraint constraint);

    void add(int position, ICaptureConstraint constraint);

    boolean checkConstraints(PreviewImageReadyBusEvent state);

    boolean remove(ICaptureConstraint constraint);

    ICaptureConstraint remove(int position);
}
