// Stand-in for the Google Mobile Ads SDK: AdRequest and its Builder (an opaque request value).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
