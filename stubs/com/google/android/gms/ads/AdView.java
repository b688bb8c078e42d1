// Stand-in for the Google Mobile Ads SDK: banner AdView showing a grey "Reklam" placeholder and recording its calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdRequest lastRequest;
    private int loadCount;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        int height = Math.round(50 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        TextView label = new TextView(context);
        label.setText("Reklam");
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    /**
     * Only stores the request and counts the call; unlike the SDK's AdView, nothing is fetched and
     * no listener is told.
     */
    public void loadAd(AdRequest request) { lastRequest = request; loadCount++; }

    public AdRequest getLastRequest() { return lastRequest; }

    public int getLoadCount() { return loadCount; }

    public void pause() { paused = true; }

    public void resume() { paused = false; }

    /**
     * Only sets a flag; nothing is released.
     */
    public void destroy() { destroyed = true; }

    public boolean isPaused() { return paused; }

    public boolean isDestroyed() { return destroyed; }
}
