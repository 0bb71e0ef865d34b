package com.cyvaren.mobile.sdk.providers;

import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.WindowManager;

/**
 * A class that provides services from the underlying system
 */
public class SystemServices {

    /**
     * Gets the Window Manager
     *
     * @param context
     *         the context
     * @return a WindowManager
     */
    public WindowManager getWindowManager(Context context) {
        // getSystemService returns Object, so each getter casts to the manager type that matches
        // the service constant. A null result stays null after the cast.
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Gets an asset manager instance
     *
     * @param context
     *         the context
     * @return an instance of AssetManager
     */
    public AssetManager getAssetManager(Context context) {
        // Assets come straight from the context rather than through getSystemService, so no cast
        // is involved here.
        return context.getAssets();
    }

    /**
     * Gets the sensor manager
     *
     * @param context
     *         the context
     * @return an instance of sensor manager
     */
    public SensorManager getSensorManager(Context context) {
        // The service constant and the cast type must match, or the cast throws
        // ClassCastException.
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Gets the location manager service
     *
     * @param context
     *         the context
     * @return an instance of LocationManager
     */
    public LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Gets access to the connectivity manager
     *
     * @param context
     *         the context
     * @return an instance of type ConnectivityManager
     */
    public ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
