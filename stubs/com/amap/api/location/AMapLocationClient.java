// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient), which needs a device
// and AMap's service. startLocation reports, on the main thread, the place the setting names (see
// StandInLocation: system property "ppsd.location", default People's Square, Shanghai) when the
// app holds ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION; without either it reports error 12
// at 0,0 as AMap does. With onceLocation it reports once and stops; otherwise it reports every
// interval until stopLocation. getLastKnownLocation gives the last fix any client reported.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static AMapLocation lastKnownLocation;
    private static boolean privacyShown;
    private static boolean privacyContainsAmap;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable report = this::report;

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        // AMap's constructor throws when the privacy calls haven't reported agreement, but this
        // one never checks the privacy flags.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The privacy switch the app reports after its consent dialog (kept; nothing is sent). */
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContainsAmap = isContains;
        privacyShown = isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option == null) {
            throw new IllegalArgumentException("LocationManagerOption参数不能为null");
        }
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener参数不能为null");
        }
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        synchronized (AMapLocationClient.class) {
            return lastKnownLocation;
        }
    }

    private boolean hasPermission() {
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (!hasPermission()) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限");
            return location;
        }
        StandInLocation place = StandInLocation.current();
        location.setLatitude(place.latitude);
        location.setLongitude(place.longitude);
        // Accuracy is fixed at 30 m, and speed, bearing and altitude stay unset, whereas AMap's
        // fixes carry measured values.
        location.setAccuracy(30f);
        if (option.isNeedAddress()) {
            location.setProvince(place.province);
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setCityCode(place.cityCode);
            location.setAdCode(place.adCode);
            // AMap's address also carries the street and number, but this one stops at the
            // district and drops the province when it equals the city, so the default place gives
            // 上海市黄浦区.
            location.setAddress(place.province.equals(place.city) ? place.city + place.district
                    : place.province + place.city + place.district);
        }
        synchronized (AMapLocationClient.class) {
            lastKnownLocation = location;
        }
        return location;
    }

    private void report() {
        if (!started) {
            return;
        }
        AMapLocation location = locate();
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(report, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
