/*
 * Checks whether the device has the sensors needed for orientation, and prepares chart objects
 * from row data. hasRequiredSensors accepts a rotation vector sensor, or else an accelerometer and
 * a magnetic field sensor together. The float constructor sets a static MapPoint scale and zeroes
 * the bounds of the shared ChartLayout.instance. createRequest builds a SeriesAdapter from the
 * first row, writes styles, labels and size into that same singleton, and then calls layout. The
 * ChartLayout, ChartTheme, GraphAxes and AxisRenderer singletons are created when found null.
 */
package app.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public final class RequestFactory {
    public RequestFactory() {}

    public static boolean hasRequiredSensors(Context context) {
        // The listener ignores every event; it exists only so registerListener can show whether a
        // sensor is usable.
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public final void onSensorChanged(SensorEvent event) {}

            @Override
            public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };

        boolean isOK = true;

        SensorManager manager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor rotation = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        // registerListener returns false when the sensor cannot be used; on success the listener
        // is removed straight away.
        if (rotation != null && manager.registerListener(listener, rotation, SensorManager.SENSOR_DELAY_FASTEST)) {
            // Use rotation vector sensor
            manager.unregisterListener(listener, rotation);
        } else {
            // If there are no rotation vector sensor, try to use accelerometer and magnetic field sensor
            Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magnetic = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            if (accelerometer != null && manager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_FASTEST)) {
                // Both sensors must register. When only the accelerometer does, it is unregistered
                // so that no listener stays attached.
                if (magnetic != null && manager.registerListener(listener, magnetic, SensorManager.SENSOR_DELAY_UI)) {
                    manager.unregisterListener(listener, accelerometer);
                    manager.unregisterListener(listener, magnetic);
                } else {
                    manager.unregisterListener(listener, accelerometer);
                    isOK = false;
                }
            } else {
                isOK = false;
            }
        }

        return isOK;
    }

    /**
     * Pushed into the GraphAxes and AxisRenderer singletons by createRequest, but only when
     * non-null.
     */
    private GraphAxes.LabelFormatter sessionOptions;
    private AxisRenderer.LabelFormatter sessionConfig;

    public RequestFactory(float threshold) {
        // defaultScale is static, so this threshold applies to every MapPoint.
        MapPoints.MapPoint.defaultScale = threshold;

        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // The chained assignment sets all five values to 0.
        ChartLayout.instance.minX = ChartLayout.instance.maxX = ChartLayout.instance.minY = ChartLayout.instance.maxY = ChartLayout.instance.labelCount = 0;

        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
    }

    /**
     * Only view[0] is read, because the loop runs once with i equal to 0. view must hold at least
     * one row, or ArrayIndexOutOfBoundsException is thrown.
     */
    public final SeriesAdapter createRequest(ErrorSink.ChartData[] view, RenderHost resource, boolean dev) {
        List<List<DataPoint>> items = new ArrayList<List<DataPoint>>();
        SparseIntArray styleMap = new SparseIntArray(1);
        String[] secondary = new String[1];
        String[] primary = new String[1];
        for (int i = 0; i <= 0; i++) {
            ErrorSink.ChartData row = view[i];
            items.add(row.buildChartItems());
            int style;
            // A non-null row count is used as the style. Otherwise the theme override for index 0
            // is used, falling back to the theme default; for example, overrides mapping 0 to 3
            // give style 3.
            if (row.count != null) {
                style = row.count.intValue();
            } else {
                if (ChartTheme.instance == null) {
                    ChartTheme.instance = new ChartTheme();
                }
                ChartTheme theme = ChartTheme.instance;
                SparseIntArray overrides = theme.styleOverrides;
                style = overrides != null ? overrides.get(i, theme.defaultStyle) : theme.defaultStyle;
            }
            styleMap.put(i, style);
            // A null label or suffix becomes an empty string.
            secondary[i] = row.label != null ? row.label : "";
            primary[i] = row.suffix != null ? row.suffix : "";
        }

        SeriesChart series = new SeriesChart(items, resource);
        CanvasRenderer glItem = new CanvasRenderer(null, series);
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        DefaultPaymentView summary = new DefaultPaymentView();

        SeriesAdapter callback = new SeriesAdapter(view, glItem, resource, summary);
        // The adapter's seriesList gets the same SeriesChart that the CanvasRenderer draws.
        callback.seriesList.add(series);
        if (this.sessionOptions != null) {
            if (GraphAxes.instance == null) {
                GraphAxes.instance = new GraphAxes();
            }
            GraphAxes.instance.formatter = this.sessionOptions;
        }
        if (this.sessionConfig != null) {
            if (AxisRenderer.instance == null) {
                AxisRenderer.instance = new AxisRenderer();
            }
            AxisRenderer.instance.formatter = this.sessionConfig;
        }

        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // The style map, labels and size are all written before layout runs, so layout sees this
        // request's values.
        ChartLayout.instance.styleMap = styleMap;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        ChartLayout.instance.xLabels = secondary;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        ChartLayout.instance.yLabels = primary;

        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // The int cast truncates float sizes; for example, 300.7 becomes 300.
        ChartLayout.instance.heightPx = (int) resource.height;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        ChartLayout.instance.widthPx = (int) resource.width;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        ChartLayout.instance.layout();
        return callback;
    }
}
