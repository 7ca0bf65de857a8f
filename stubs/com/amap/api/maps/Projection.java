// Stand-in for AMap's map SDK (com.amap.api.maps.Projection): screen pixels <-> map points, by the
// Web Mercator projection AMap uses (256-pixel tiles, 2^zoom tiles a side), centred on the camera
// target in the middle of the map view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * This stub projects a flat, north-up map from the camera target and zoom alone, ignoring bearing
 * and tilt, unlike AMap's Projection, which takes the camera's rotation and tilt into account.
 */
public final class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double worldX(double lng, float zoom) {
        return (lng + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng c = map.target();
        float z = map.zoom();
        double x = worldX(latLng.longitude, z) - worldX(c.longitude, z) + map.viewWidth() / 2.0;
        double y = worldY(latLng.latitude, z) - worldY(c.latitude, z) + map.viewHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng c = map.target();
        float z = map.zoom();
        double x = worldX(c.longitude, z) + point.x - map.viewWidth() / 2.0;
        double y = worldY(c.latitude, z) + point.y - map.viewHeight() / 2.0;
        return fromWorld(x, y, z);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new Point(0, map.viewHeight()));
        LatLng ne = fromScreenLocation(new Point(map.viewWidth(), 0));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
