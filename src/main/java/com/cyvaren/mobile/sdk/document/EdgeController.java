// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.document;

import com.cyvaren.mobile.sdk.tracking.TrackerListener;

/**
 * The edge detection a tracker uses (the edge trackers' listener): the current edge type, which
 * they change in turn.
 */
public class EdgeController implements TrackerListener {
    /** The kinds of edge detection, as the kmc detection settings name them. */
    public enum EdgeType {
        ISG, GPU_BASED;

        /** The type after this one, back to the first after the last. */
        public EdgeType next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    private EdgeType edgeType = EdgeType.ISG;

    public EdgeType getEdgeType() {
        return edgeType;
    }

    public void setEdgeType(EdgeType edgeType) {
        this.edgeType = edgeType;
    }

    @Override
    public String getName() {
        return "EdgeType";
    }

    @Override
    public String getLabel() {
        return edgeType.name();
    }
}
