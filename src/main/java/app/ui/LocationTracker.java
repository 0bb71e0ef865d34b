package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * This class is meant to help Android's various location services track the user's location.
 *
 * client code should call other methods of this class instead of calling methods of the
 * LocationManager class.
 */
public class LocationTracker implements LocationListener {

		//region Private Members
		private static LocationTracker instance;
		/**
		 * Platform updates run only while this list is non-empty. It is iterated directly, so
		 * listeners must not be added or removed from inside a callback.
		 */
		private final ArrayList<LocationListener2> listeners;
		private LocationManager locationManager;
		private boolean gpsEnabled;
		private boolean networkEnabled;
		// initial setting of location data max age
		private int maxAgeMillis;
		private Location bestLocation;
		//endregion Private Members

		//region Constructor
		private LocationTracker(Context context) {

			// List of location listeners
			this.listeners = new ArrayList<>();

			this.locationManager = null;
			this.gpsEnabled = false;
			this.networkEnabled = false;
			// 300000 ms is five minutes, the same value isFresh falls back to.
			this.maxAgeMillis = 300000;
			this.bestLocation = null;

			// to get GPS Location
			this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

			updateProviders(context);
		}

		// A provider is usable when its permission is granted and the device has it
		private void updateProviders(Context context) {
			// Both flags are cleared first, so a revoked permission or an absent provider disables
			// its source.
			this.gpsEnabled = false;
			this.networkEnabled = false;

			int permissionFine = ContextCompat.checkSelfPermission(context,
							Manifest.permission.ACCESS_FINE_LOCATION);
			if (permissionFine == PackageManager.PERMISSION_GRANTED) {
				/* get Provider */
				if (this.locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
					this.gpsEnabled = true;
				}

			}
			int permissionCoarse = ContextCompat.checkSelfPermission(context,
							Manifest.permission.ACCESS_COARSE_LOCATION);
			if (permissionCoarse == PackageManager.PERMISSION_GRANTED) {

				if (this.locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
					this.networkEnabled = true;
				}
			}
		}
		//endregion Constructor

		//region Public Methods
		// public singleton accessor
		public static LocationTracker getInstance(Context c) {
			// Not synchronized. The first caller's context decides which providers start out
			// enabled.
			if (LocationTracker.instance == null) {

				LocationTracker.instance = new LocationTracker (c);
			}
			return LocationTracker.instance;
		}

		/* public methods that exposes to clients the functionality offered
    by the LocationManager methods plus maintains a listeners list
		 */

		/**
		 * method used by clients to request location updates
		 * @param listener when a location update occurs, this listener will be notified
		 * @param minTime minimum number of milliseconds between location updates.
		 * @param minDistance minimum distance in metes between location updates.
		 */
		public final void requestUpdates(LocationListener2 listener, long minTime, float minDistance) {

			// if this listener is already listening, do nothing
			if (listeners.contains(listener)) {
				return;
			}

			// if this is the first listener to register, request location updates from Android
			if (listeners.isEmpty()) {

				// Platform updates are requested only for the first listener, so the minTime and
				// minDistance of later callers have no effect.
				if (!gpsEnabled && !networkEnabled) {
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// The permission check needs a context. The listener is used when it is
						// one, otherwise the application instance.
						Context context = (listener instanceof Context)? (Context) listener : MainApplication.instance;
						updateProviders(context);
					}
				}

				if (gpsEnabled) {
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this);
				}
				if (networkEnabled) {
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this);
				}
			}

			// add this listener to the list of listeners
			listeners.add(listener);

			// check to see if we have any location data
			Location l = getBestLocation(true);

			// if we do, send it to the listener which has just registered for location updates.
			if (l != null) {
				l.getLatitude();
				l.getLongitude();
				l.getAccuracy();
				// A new listener gets a fresh cached or last-known fix at once instead of waiting
				// for the next update.
				listener.onLocationUpdate(l);
			}
		}

		/**
		 * when an object no longer wants location updates, call this method.
		 */
		public final void removeListener(LocationListener2 listener) {
			// Removing an unknown listener changes nothing in the list. Platform updates stop only
			// when the list ends up empty.
			listeners.remove(listener);
			if (listeners.isEmpty()) {
				if (this.locationManager != null) {
					this.locationManager.removeUpdates(this);
				}
			}
		}
		//endregion Public Methods

		
		//region Best Location Methods
		/**
		 * This method accepts a location update from one of the Android location providers and determines
		 * if it is better than the previous best location estimate.
		 */
		private Location chooseLocation (Location newLocation, boolean force) {

			// Forcing replaces the best location even with null.
			if(force) {
				this.bestLocation = newLocation;
			}
			else {
				if (newLocation != null) {
					if (this.bestLocation == null) {
						this.bestLocation = newLocation;
					} else {
						// if the current best location is not "fresh" accept the newLocation
						if (!isFresh(this.bestLocation)) {
							// The best is stale here. A fix at the same time or newer replaces it.
							// An older fix clears a stale GPS best to null and keeps a stale
							// network best.
							boolean newTimeIssMoreRecent = (newLocation.getTime() < this.bestLocation.getTime()) ? false : true;
							if (newTimeIssMoreRecent) {
								this.bestLocation = newLocation;
							} else if (LocationManager.GPS_PROVIDER.equals(this.bestLocation.getProvider())) {
								this.bestLocation = null;
							}
						} else {
							// else if the new location obtained is more accurate, choose the new location.
							boolean newTimeIssMoreRecent = (newLocation.getTime() < this.bestLocation.getTime()) ? false : true;
							// The best is fresh here, and an older fix is never taken.
							if (newTimeIssMoreRecent) {
								if (this.bestLocation.hasAccuracy() && newLocation.hasAccuracy()) {
									// With both accuracies known, a GPS fix always wins, a non-GPS
									// best yields to any fix under 40 m, and otherwise the smaller
									// radius wins. For example, a network best at 60 m is replaced
									// by a 30 m network fix.
									if (LocationManager.GPS_PROVIDER.equals(newLocation.getProvider())) {
										this.bestLocation = newLocation;
									} else if (!LocationManager.GPS_PROVIDER.equals(bestLocation.getProvider())
													&& newLocation.getAccuracy() < 40.0) {
										this.bestLocation = newLocation;
									} else if (newLocation.getAccuracy() < this.bestLocation.getAccuracy()) {
										this.bestLocation = newLocation;
									}
								} else if (newLocation.hasAccuracy()) {
									// Only the new fix reports an accuracy, so it wins. A new fix
									// without one never replaces a fresh best.
									this.bestLocation = newLocation;
								}
							}
						}
					}
				}
			}
			return this.bestLocation; // could be null
		}

		/**
		 * This method returns the current best location estimate if available.
		 * @return
		 * It can be null if no provider has a location or the current location is not fresh enough.
		 */
		private Location getBestLocation (boolean seekNewPosition) {

			// A stale estimate is dropped before anything is returned.
			if (this.bestLocation != null && !isFresh(this.bestLocation)) {
				this.bestLocation = null;
			}

			if (seekNewPosition) {
				if (this.bestLocation == null) {
					// Order matters: the network fix is forced in first, then the GPS fix goes
					// through the normal comparison, so GPS can replace it.
					if (networkEnabled) {
						chooseLocation(this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER), true);
					}
					if (gpsEnabled) {
						chooseLocation(this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER), false);
					}
					if (this.bestLocation != null && !isFresh(this.bestLocation)) {
						this.bestLocation = null;
					}
				}
			}
			return this.bestLocation;
		}

		/**
		 * A location is fresh if it is not older than the maximum age.
		 */
		private static boolean isFresh(Location location) {

			// Falls back to five minutes while the singleton does not exist. An age equal to the
			// limit counts as fresh: a 4-minute-old fix passes, a 6-minute-old one does not.
			int maxMillis = (LocationTracker.instance == null) ? 5 * 60 * 1000 : LocationTracker.instance.maxAgeMillis;
			return (System.currentTimeMillis() - location.getTime()) <= maxMillis;
		}
		//endregion Best Location Methods

		//region Implementation of LocationListener (this listener will be attached to the android location providers)
		@Override
		public void onLocationChanged(Location currentLocation) {
			synchronized(this) {
				Location bestLocation = getBestLocation(false);

    if (bestLocation != null) {
					double latBest = bestLocation.getLatitude();
					double lonBest = bestLocation.getLongitude();
					float accuracyBest = bestLocation.getAccuracy();
					double latNew = currentLocation.getLatitude();
					double lonNew = currentLocation.getLongitude();
					// A fix at exactly the best position notifies no one, even if its accuracy
					// differs.
					if (latBest == latNew && lonBest == lonNew) {
						return;
					}
				}
				
				if (currentLocation != null) {
					double latNew = currentLocation.getLatitude();
					double lonNew = currentLocation.getLongitude();
					float accuracyNew = currentLocation.getAccuracy();
				}
				
				Location nextMostAccurate = chooseLocation(currentLocation, false);
				// Listeners are told only when this exact object became the best, compared by
				// identity.
				if (nextMostAccurate == currentLocation) {
					synchronized(this) {
						for (LocationListener2 listener : listeners) {
							listener.onLocationUpdate(currentLocation);
						}
					}
				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			for (LocationListener2 listener : listeners) {
				listener.onProviderDisabled2(provider);
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
			if (!listeners.isEmpty()) {
				// A zero interval and distance here replace whatever the first listener asked for.
				locationManager.requestLocationUpdates(provider, 0, 0, this);
			}

			for (LocationListener2 listener : listeners) {
				listener.onProviderEnabled2(provider);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// The same re-request happens on AVAILABLE, also with zero interval and distance.
			if (!listeners.isEmpty() && status == LocationProvider.AVAILABLE) {
				locationManager.requestLocationUpdates(provider, 0, 0, this);
			}

			for (LocationListener2 listener : listeners) {
				listener.onStatusChanged2(provider, extras);
			}
		}
		//endregion Implementation of LocationListener

		//region LocationListener2 Interface
		public interface LocationListener2 {
			void onLocationUpdate(Location p);

			void onProviderDisabled2(String provider);
			void onProviderEnabled2(String provider);

			void onStatusChanged2(String provider, Bundle extras);
		}
		//endregion LocationListener 2 Interface

}
