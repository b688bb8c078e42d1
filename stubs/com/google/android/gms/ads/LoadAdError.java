// Stand-in for the Google Mobile Ads SDK: LoadAdError, the error handed to failed ad loads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) { super(code, message); }
}
