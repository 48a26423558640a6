// Stand-in for the AdMob SDK's InterstitialAd, which the SDK gives at run time; see AdRequest for loads.
// It is loaded from a successful load until it is shown; the player closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public boolean isLoaded() { return loaded; }
    public void loadAd(AdRequest request) { request.load(adUnitId, listener, () -> loaded = true); }

    /**
     * Opens even when not loaded, unlike the SDK, which then shows nothing.
     */
    public void show()
    {
        loaded = false;
        listener.onAdOpened();
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdClosed());
    }
}
