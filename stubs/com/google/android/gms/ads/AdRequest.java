// Stand-in for the AdMob SDK's AdRequest, which the SDK gives at run time. There is no ad server here:
// a load answers later on the main looper, as the SDK does; an ad unit id of the form
// ca-app-pub-<digits>/<digits> loads, any other fails as an invalid request.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest
{
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    void load(String adUnitId, AdListener listener, Runnable onLoaded)
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.matches("ca-app-pub-\\d+/\\d+"))
            {
                onLoaded.run();
                listener.onAdLoaded();
            }
            else
                listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        });
    }

    public static class Builder
    {
        /**
         * Ignores deviceId, unlike the SDK, which marks that device for test ads.
         */
        public Builder addTestDevice(String deviceId) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
