// Stand-in for the AdMob SDK's AdSize, which the SDK gives at run time: the sizes admob_2 picks from.
package com.google.android.gms.ads;

public final class AdSize
{
    /**
     * Carries no width or height, unlike the SDK's.
     */
    public static final AdSize BANNER = new AdSize(), FULL_BANNER = new AdSize(), LEADERBOARD = new AdSize(),
        MEDIUM_RECTANGLE = new AdSize(), SMART_BANNER = new AdSize(), WIDE_SKYSCRAPER = new AdSize();
}
