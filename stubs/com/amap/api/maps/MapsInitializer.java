// Stand-in for AMap's map SDK privacy switch (com.amap.api.maps.MapsInitializer), which the real
// SDK checks before a map may start. It keeps what the app reported after its consent dialog:
// whether the privacy terms were shown and contain AMap, and whether the user agreed.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    /**
     * Never read here: this stub's map starts without agreement, unlike AMap's.
     */
    private static boolean privacyShown;
    private static boolean privacyContainsAmap;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContainsAmap = isContains;
        privacyShown = isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
