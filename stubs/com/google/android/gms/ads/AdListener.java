// Stand-in for the AdMob SDK's AdListener, which the SDK gives at run time.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLoaded() {}
    public void onAdOpened() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
}
