// Stand-in for AMap's map SDK (com.amap.api.maps.AMap), whose map needs AMap's GL renderer and
// tile service. This map keeps a camera (target, zoom), markers and listeners, and works them as
// AMap does: moveCamera/animateCamera move the camera and then tell the camera listener
// (onCameraChange, then onCameraChangeFinish) on the main thread; dragging the view moves the
// camera (onCameraChange while dragging, onCameraChangeFinish on release); a tap on a marker goes
// to the marker click listener; the loaded listener hears once the view is attached. The camera
// starts at the place the location stand-in reports (com.amap.api.location.StandInLocation).
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.location.StandInLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 20f;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    final List<Marker> markers = new ArrayList<>();
    private int markerCount;
    private LatLng target;
    private float zoom = 10f;
    private boolean myLocationEnabled;
    private int renderMode;
    private CustomMapStyleOptions customMapStyle;
    private OnMapTouchListener touchListener;
    private final List<OnMapTouchListener> touchListeners = new ArrayList<>();
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private boolean loaded;

    AMap(TextureMapView view) {
        this.view = view;
        StandInLocation place = StandInLocation.current();
        target = new LatLng(place.latitude, place.longitude);
    }

    // ---- state the projection and the view read ----

    LatLng target() {
        return target;
    }

    float zoom() {
        return zoom;
    }

    int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    // ---- settings ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only recorded: no location dot is drawn and no fix is requested, unlike AMap.
        myLocationEnabled = enabled;
    }

    /** GLSurfaceView.RENDERMODE_*: how often the renderer would draw; kept. */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        // Kept but never applied, so the ground TextureMapView draws stays the same colour
        // whatever style is set.
        customMapStyle = options;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        // Bearing and tilt are always 0 because this map never rotates or tilts, whereas AMap
        // reports the live values.
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    public Projection getProjection() {
        return projection;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * AMap animates this over time with a run of onCameraChange calls, but here it jumps at once
     * exactly like moveCamera and posts one change and one finish.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        view.invalidate();
        final CameraPosition position = getCameraPosition();
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    // ---- markers ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker;
        synchronized (markers) {
            marker = new Marker(options, "Marker" + (++markerCount), markers, view::invalidate);
            markers.add(marker);
        }
        view.invalidate();
        return marker;
    }

    /** The markers from top to bottom: higher zIndex first, then the later added first. */
    List<Marker> markersTopFirst() {
        List<Marker> list;
        synchronized (markers) {
            list = new ArrayList<>(markers);
        }
        java.util.Collections.reverse(list);
        list.sort((a, b) -> Float.compare(b.getZIndex(), a.getZIndex()));
        return list;
    }

    // ---- listeners ----

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void addOnMapTouchListener(OnMapTouchListener listener) {
        if (listener != null && !touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    public void removeOnMapTouchListener(OnMapTouchListener listener) {
        touchListeners.remove(listener);
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // ---- what the view hands on ----

    void onViewAttached() {
        if (loaded) {
            return;
        }
        handler.post(() -> {
            if (loaded) {
                return;
            }
            loaded = true;
            if (loadedListener != null) {
                loadedListener.onMapLoaded();
            }
        });
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        for (OnMapTouchListener l : new ArrayList<>(touchListeners)) {
            l.onTouch(event);
        }
    }

    /** A drag by (dx, dy) pixels: the map follows the finger. */
    void dragBy(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) {
            return;
        }
        target = projection.fromScreenLocation(new Point(Math.round(viewWidth() / 2f - dx), Math.round(viewHeight() / 2f - dy)));
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(getCameraPosition());
        }
    }

    void dragEnded() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(getCameraPosition());
        }
    }

    /** A tap at (x, y): the topmost marker whose image is there gets the click. */
    void tap(float x, float y) {
        for (Marker m : markersTopFirst()) {
            if (m.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(m.getPosition());
            // A marker with no icon gets a 40 by 40 pixel hit box here but isn't drawn at all,
            // whereas AMap shows a default pin.
            int w = m.getIcon() != null ? m.getIcon().getWidth() : 40;
            int h = m.getIcon() != null ? m.getIcon().getHeight() : 40;
            float left = p.x - m.getAnchorU() * w;
            float top = p.y - m.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored, so returning false never brings
                    // AMap's default handling, such as showing the marker's info window.
                    markerClickListener.onMarkerClick(m);
                }
                return;
            }
        }
    }
}
