// Stand-in for the Google Mobile Ads SDK: MobileAds entry point (records initialization and request configuration).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) { initialized = true; }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }
}
