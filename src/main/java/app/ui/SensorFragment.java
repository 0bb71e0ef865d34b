/*
 * While resumed, replaces the host activity's content with a full-screen camera preview and a
 * radial overlay on top of it. It also listens to the orientation and accelerometer sensors and to
 * location updates, and locks the screen to landscape. onPause undoes each step: it stops the
 * overlay's draw thread, releases the preview surface, restores the saved content view, removes
 * the listeners and unlocks the orientation. onCreate must run before onResume, because the
 * controller built there carries the saved root view and both layers between the two callbacks.
 * The chart renderer is held in a static field, so every instance shares the one created first.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class SensorFragment extends BaseFragment2 implements SensorEventListener, LocationTracker.LocationListener2, ToolbarActions, DialogActionListener {

    private LocationTracker locationHelper;
    private SensorManager sensorManager;

    private RadarController screenHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(ErrorSink.ChartData.renderer == null)
            ErrorSink.ChartData.renderer = new ChartRenderer();


        screenHelper = new RadarController(this, this, ErrorSink.ChartData.renderer);
    }

    @Override
    public void onResume() {
        super.onResume();

        locationHelper = LocationTracker.getInstance(getHostActivity());

        // keep the current content view so it can be restored on pause
        screenHelper.rootView = ((ViewGroup) getHostActivity().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        screenHelper.listener = new RadialMenuView(this, screenHelper);
        ViewLayers.configure(true, screenHelper.listener);
        // Devices below API level 21 use the legacy camera preview; level 21 and above use the
        // Camera2 preview.
        if (Build.VERSION.SDK_INT < 21)
            screenHelper.owner = new LegacyCameraPreview(this);
        else
            screenHelper.owner = new Camera2Preview(this);
        ViewLayers.configure(false, screenHelper.owner);
        // setContentView replaces the window content, which is why the original root is saved
        // first. addContentView then stacks the overlay above the preview at full size.
        getHostActivity().setContentView(screenHelper.owner);
        getHostActivity().addContentView(screenHelper.listener, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        screenHelper.listener.setKeepScreenOn(true);

        // register for orientation and accelerometer updates
        sensorManager = (SensorManager) getHostActivity().getSystemService(Context.SENSOR_SERVICE);

        // Orientation events arrive at the UI rate, while accelerometer events use the slower
        // normal rate.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        // A minimum time of 0 ms and a minimum distance of 0 ask for every location update.
        locationHelper.requestUpdates(this, 0L, 0.0F);

        getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onPause() {
        super.onPause();

        // stop the overlay's drawing thread and wait until it has ended
        final RadialMenuView overlay = screenHelper.listener;
        overlay.drawThread.running = false;
        boolean retry = true;
        // join is retried after each interrupt, so the preview surface is not destroyed while the
        // overlay thread may still be drawing.
        while (retry) {
            try {
                overlay.drawThread.join();
                retry = false;
            } catch (InterruptedException e) {
                // keep waiting for the thread
            }
        }

        final CameraPreview preview = screenHelper.owner;
        if (preview != null)
            preview.surfaceDestroyed(preview.getHolder());

        // Puts back the view saved in onResume, leaving the preview and overlay detached from the
        // window.
        getHostActivity().setContentView(screenHelper.rootView);

        // stop location updates
        locationHelper.removeListener(this);

        // cleanup resources from the sensor
        sensorManager.unregisterListener(this);

        getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** The typed array (icons, colours and labels) the radar views read their resources from. */
    public abstract int getLayoutId();
}
