// Stands in for the kmc capture SDK's detection result (com.cyvaren.kmc.ken.engines.data.DetectionResult),
// which no registry serves: a plain stand-in holding the document's corners and the guidance a detection gives
// (no detector here makes one).
package com.cyvaren.kmc.ken.engines.data;

public class DetectionResult {
	private final BoundingTetragon bounds;
	private final ZoomGuidance zoomGuidance;
	private final TurnGuidance turnGuidance;
	private final OrientationGuidance orientationGuidance;
	private final HorizontalGuidance horizontalMovementGuidance;
	private final VerticalGuidance verticalMovementGuidance;

	public DetectionResult(BoundingTetragon bounds, ZoomGuidance zoomGuidance, TurnGuidance turnGuidance, OrientationGuidance orientationGuidance,
			HorizontalGuidance horizontalMovementGuidance, VerticalGuidance verticalMovementGuidance) {
		this.bounds = bounds;
		this.zoomGuidance = zoomGuidance;
		this.turnGuidance = turnGuidance;
		this.orientationGuidance = orientationGuidance;
		this.horizontalMovementGuidance = horizontalMovementGuidance;
		this.verticalMovementGuidance = verticalMovementGuidance;
	}

	public BoundingTetragon getBounds() { return bounds; }
	public ZoomGuidance getZoomGuidance() { return zoomGuidance; }
	public TurnGuidance getTurnGuidance() { return turnGuidance; }
	public OrientationGuidance getOrientationGuidance() { return orientationGuidance; }
	public HorizontalGuidance getHorizontalMovementGuidance() { return horizontalMovementGuidance; }
	public VerticalGuidance getVerticalMovementGuidance() { return verticalMovementGuidance; }
}
