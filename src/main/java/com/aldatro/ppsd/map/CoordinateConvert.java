/*
 * The forward conversion adds an offset computed in delta. The backward one repeatedly applies the
 * forward step and corrects its guess. delta takes two raw offsets from transformLat and
 * transformLng, measured from a 105°E, 35°N reference, and scales them to degrees on the ellipsoid
 * given by A and EE.
 */
package com.aldatro.ppsd.map;

/**
 * Converts points between WGS-84 (GPS, what the server keeps) and GCJ-02 (the coordinates maps
 * in mainland China draw on). Outside mainland China both are the same and points are returned
 * unchanged. Results are {latitude, longitude}.
 */
public class CoordinateConvert {

    /** Semi-major axis of the Krasovsky 1940 ellipsoid, which GCJ-02 is based on. */
    private static final double A = 6378245.0;
    /** Its first eccentricity squared. */
    private static final double EE = 0.00669342162296594323;

    public static double[] wgs2GCJ(double lat, double lng) {
        // Points outside the box are returned with their values unchanged, in a new array.
        if (outOfChina(lat, lng)) return new double[]{lat, lng};
        double[] d = delta(lat, lng);
        return new double[]{lat + d[0], lng + d[1]};
    }

    /**
     * The inverse of {@link #wgs2GCJ}, found by iteration: the WGS-84 point whose GCJ-02 image is
     * the given point, to within about a millimetre.
     */
    public static double[] gcj2WGS(double lat, double lng) {
        if (outOfChina(lat, lng)) return new double[]{lat, lng};
        double wgsLat = lat;
        double wgsLng = lng;
        // Starts from the given point; each pass maps the guess forward and subtracts the error.
        // The loop ends after ten passes even if the tolerance was not reached.
        for (int i = 0; i < 10; i++) {
            double[] gcj = wgs2GCJ(wgsLat, wgsLng);
            double dLat = gcj[0] - lat;
            double dLng = gcj[1] - lng;
            wgsLat -= dLat;
            wgsLng -= dLng;
            // 1e-9 degree is about 0.1 mm of latitude, since one degree is about 111 km.
            if (Math.abs(dLat) < 1e-9 && Math.abs(dLng) < 1e-9) break;
        }
        return new double[]{wgsLat, wgsLng};
    }

    static boolean outOfChina(double lat, double lng) {
        // A plain box, not the border. For example, lat 48.8, lng 2.3 has lng below 72.004 and is
        // returned unchanged, while points inside the box but outside the country are still
        // shifted.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] delta(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts the latitude offset to degrees by dividing by the meridian radius of curvature,
        // A(1-EE)/(1-EE sin²φ)^1.5, and scaling by 180/π.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // Longitude uses the radius of the parallel, A/sqrt(1-EE sin²φ)·cosφ, so the same raw
        // offset is more degrees of longitude farther north.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
