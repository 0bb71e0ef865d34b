package app.ui;

import java.util.List;

/**
 * Shares the same series list object as the SeriesChart.
 */
public final class SeriesAdapter extends SeriesLayer implements AuthService {
    private final List<List<DataPoint>> series;

    public SeriesAdapter(DefaultsProvider.DefaultImpls[] pointIcon, ChartContext ctx, RenderHost host, ChartOptions options) {
        super(ctx, host);
        // ctx.renderer must be a SeriesChart, or this cast throws.
        this.series = ((SeriesChart) ctx.renderer).series;
        List<List<DataPoint>> list = this.series;
        if (list.size() > 0) {
            list.get(0);
        }
    }
}
