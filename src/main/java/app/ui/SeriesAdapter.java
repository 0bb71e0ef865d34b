package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the same series list object as the SeriesChart.
 */
public final class SeriesAdapter extends PlaceholderBitmapRenderer implements AuthService {
    private final List<List<DataPoint>> series;
    /** The charts drawn through this adapter (RequestFactory adds its SeriesChart). */
    public final List<SeriesChart> seriesList = new ArrayList<>();

    public SeriesAdapter(ErrorSink.ChartData[] pointIcon, CanvasRenderer ctx, RenderHost host, BaseView options) {
        super(ctx, host);
        // ctx's layer source must be a SeriesChart, or this cast throws.
        this.series = ((SeriesChart) ctx.getLayerSource()).series;
        List<List<DataPoint>> list = this.series;
        if (list.size() > 0) {
            list.get(0);
        }
    }
}
