// Part of the stand-in for the AMap SDKs (com.amap.api: location, maps, search), which need
// AMap's service, a device and a renderer. Not an AMap class: it holds the place this machine
// "is" at, which the location client reports and POI search centres on.
//
// Setting: the system property "ppsd.location" =
//   "lat,lng[,province,city,district,cityCode,adCode]"   (GCJ-02 degrees, as AMap reports)
// e.g. -Dppsd.location=39.9087,116.3975,北京市,北京市,东城区,010,110101
// Fields left out keep the default place: People's Square, Shanghai
//   31.230416,121.473701, 上海市 / 上海市 / 黄浦区, city code 021, ad code 310101.
package com.amap.api.location;

public final class StandInLocation {

    public final double latitude;
    public final double longitude;
    public final String province;
    public final String city;
    public final String district;
    public final String cityCode;
    public final String adCode;

    private StandInLocation(double latitude, double longitude, String province, String city,
                            String district, String cityCode, String adCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    /** The place the setting names, read on every call so a test may change it. */
    public static StandInLocation current() {
        String[] d = {"31.230416", "121.473701", "上海市", "上海市", "黄浦区", "021", "310101"};
        String setting = System.getProperty("ppsd.location");
        if (setting != null && !setting.trim().isEmpty()) {
            String[] parts = setting.split(",");
            for (int i = 0; i < parts.length && i < d.length; i++) {
                if (!parts[i].trim().isEmpty()) {
                    d[i] = parts[i].trim();
                }
            }
        }
        return new StandInLocation(Double.parseDouble(d[0]), Double.parseDouble(d[1]), d[2], d[3], d[4], d[5], d[6]);
    }
}
