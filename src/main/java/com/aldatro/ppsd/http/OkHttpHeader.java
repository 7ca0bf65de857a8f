/*
 * An OkHttp interceptor that copies each request and adds headers for the device, app build,
 * distribution channel and stored token, plus the coordinates when a last position is saved. It
 * then passes the rebuilt request down the chain.
 */
package com.aldatro.ppsd.http;

import android.os.Build;

import com.aldatro.ppsd.PPApplication;
import com.aldatro.ppsd.map.CoordinateConvert;
import com.aldatro.ppsd.utils.PhoneUtils;
import com.aldatro.ppsd.utils.PreferenceHelper;
import com.aldatro.ppsd.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpHeader implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        String locationInfo = PreferenceHelper.readString(PPApplication.Companion.getInstance(), "SP_Location_Info", null);
        if (locationInfo != null) {
            // The stored value is latitude and longitude joined by three pipes, such as
            // 31.2|||121.4. The pipes are escaped because split takes a regex. The pair then goes
            // through CoordinateConvert.gcj2WGS before it is sent.
            String[] location = locationInfo.split("\\|\\|\\|");
            double[] latlng = CoordinateConvert.gcj2WGS(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
            builder.addHeader("latitude", String.valueOf(latlng[0]));
            builder.addHeader("longitude", String.valueOf(latlng[1]));
        }
        builder.addHeader("Device-Type", "2");//设备类型
        // The empty default keeps the token header present even when no token is stored. addHeader
        // appends, so any header of the same name already on the request stays alongside it.
        builder.addHeader("token", PreferenceHelper.readString(PPApplication.Companion.getInstance(),"token",""));
        builder.addHeader("User-Agent",Build.BRAND + " - " + Build.MODEL + "(Android " + Build.VERSION.RELEASE + ")" + " - PPSD " + Utils.getVersionName(PPApplication.Companion.getInstance()) + "(" + Utils.getVersionCode(PPApplication.Companion.getInstance()) + ")" + " - Release 2026/10/23");
        builder.addHeader("App-Version",Utils.getVersionName(PPApplication.Companion.getInstance()));
        builder.addHeader("channel",PhoneUtils.getChannelCode(PPApplication.Companion.getInstance()));
        builder.addHeader("OS","Android");
        builder.addHeader("OS-Version",Build.VERSION.RELEASE);
        builder.addHeader("Device-Model",Build.MODEL);
        return chain.proceed(builder.build());
    }

}
