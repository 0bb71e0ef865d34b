/*
 * Embeds a Google Maps MapView that outlives view recreation. The first onCreateView builds it
 * with the subclass's camera position and any saved map state, and later calls detach it from its
 * old parent before placing it in a fresh holder. A transparent FrameLayout is laid over the map
 * in the holder. The fragment's lifecycle calls are forwarded to the MapView, and location updates
 * are registered with LocationTracker only between onResume and onPause.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cic_prod.bad.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

public abstract class MapFragment extends BaseFragment2 implements
        LocationTracker.LocationListener2,
        GoogleMap.OnMapLongClickListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener,
        OnMapReadyCallback
{
    private static final LatLng BELLEVILLE = new LatLng(48.8742, 2.3470);
    private ViewGroup holder;
    private MapView mapView;

    private final HashMap<Object, Object> userPoisMarkers = new HashMap<>();
    private final HashMap<Object, Object> markersMarkers = new HashMap<>();

    /**
     * Consulted only when the MapView is first built; when the view is recreated the existing map
     * keeps its camera.
     */
    public abstract CameraPosition getCameraPosition();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(mapView == null)
        {
            // getActivity() peut retourner null
            Context context = getActivity() != null ? getActivity() : AppContext.instance;

            // getActivity() may be null here, so the context falls back to the application
            // context.
            mapView = new MapView(context, new GoogleMapOptions().camera(getCameraPosition()));
            mapView.getMapAsync(this);
            // Restores the map's own state from the same key that onSaveInstanceState writes.
            mapView.onCreate(savedInstanceState != null ? savedInstanceState.getBundle("EIMapFragmentTemplate.mapInstanceState") : null);
            MapsInitializer.initialize(getActivity());

        }
        else
        {
            // A View can have only one parent, and addView throws if it still has one, so the
            // reused map is detached from its previous holder first.
            if (mapView.getParent() != null)
            {
                ViewGroup map_parent = (ViewGroup) mapView.getParent();
                map_parent.removeView(mapView);
            }
        }

        View rootview = inflater.inflate(getMapLayoutId(), container, false);
        holder = (ViewGroup) rootview.findViewById(R.id.holder_VG);
        holder.requestTransparentRegion(mapView);
        holder.addView(mapView);

        // Added after the map, so the transparent layer sits on top of it and fills the holder.
        FrameLayout forview = new FrameLayout(getActivity());
        forview.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        holder.addView(forview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return rootview;
    }

    private LocationTracker getLocationHelper()
    {
        // If getting the tracker with the activity throws, it is got again with the application
        // context.
        try
        {
            return LocationTracker.getInstance(getActivity());
        }
        catch (Exception e)
        {
            return LocationTracker.getInstance(AppContext.instance);
        }
    }

    public abstract int getMapLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // holder is set only by onCreateView, so this acts only if a holder from an earlier view
        // is still referenced.
        if(holder != null)
        {
            if(mapView != null)
                holder.requestTransparentRegion(mapView);
            else
                holder.requestTransparentRegion(holder);
        }
    }

    @Override
    public void onResume()
    {
        // Location updates start before the map resumes; onPause removes this listener, so updates
        // arrive only while the fragment is resumed.
        getLocationHelper().requestUpdates(this, 5000L, 30.0F);

        if (mapView != null)
            mapView.onResume();

        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        getLocationHelper().removeListener(this);

        if (mapView != null)
            mapView.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The map state is nested under its own key, and only when a MapView has been built.
        if (mapView != null)
        {
            Bundle mapViewSaveState = new Bundle();
            mapView.onSaveInstanceState(mapViewSaveState);
            outState.putBundle("EIMapFragmentTemplate.mapInstanceState", mapViewSaveState);
        }

        super.onSaveInstanceState(outState);
    }
}
