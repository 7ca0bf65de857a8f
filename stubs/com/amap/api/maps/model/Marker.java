// Stand-in for AMap's map SDK (com.amap.api.maps.model.Marker): a marker on the stand-in map.
// AMap.addMarker makes it; remove() takes it off the map, setToTop() draws it above the others
// (and makes it the first hit for a tap).
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> markers;
    private final Runnable onChange;
    private final String id;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private LatLng position;
    private Object object;
    private float zIndex;
    private boolean removed;

    /** Made by AMap.addMarker: markers is the map's list, onChange redraws the map. */
    public Marker(MarkerOptions options, String id, List<Marker> markers, Runnable onChange) {
        this.id = id;
        this.markers = markers;
        this.onChange = onChange;
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.position = options.getPosition();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setToTop() {
        float top = zIndex;
        synchronized (markers) {
            for (Marker m : markers) {
                top = Math.max(top, m.zIndex);
            }
        }
        zIndex = top + 1;
        onChange.run();
    }

    public float getZIndex() {
        return zIndex;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        synchronized (markers) {
            markers.remove(this);
        }
        onChange.run();
    }
}
