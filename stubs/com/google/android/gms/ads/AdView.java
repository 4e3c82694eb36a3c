// Stand-in for the Google Mobile Ads SDK: a banner view. The service's answer comes later, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports success one looper turn later, and skips the SDK's check that the size and
     * unit id are set.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner request " + adUnitId + " " + adSize);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adListener != null) adListener.onAdLoaded();
        });
    }

    public void pause() {
        Log.i("Ads", "banner pause " + adUnitId);
    }

    public void resume() {
        Log.i("Ads", "banner resume " + adUnitId);
    }

    public void destroy() {
        destroyed = true;
        Log.i("Ads", "banner destroy " + adUnitId);
    }
}
