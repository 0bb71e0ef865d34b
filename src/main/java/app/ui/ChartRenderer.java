package app.ui;

/**
 * The user's current position in the radar's projected plane, in the units of
 * PointOfInterest.projectedX/projectedY. One instance is shared by every SensorFragment
 * (ErrorSink.ChartData.renderer); RadarController measures the points from it and DevReport
 * plots them around it.
 */
public final class ChartRenderer {
    public float x;
    public float y;
}
