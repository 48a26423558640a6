/*
 * Robolectric tests for admob_2 built with just an ad unit id, a string and a flag, its
 * interstitial form. What Unity would receive is read back from the "Unity" log lines the stub
 * UnityPlayer writes, and a shown interstitial is recognised by the toast it leaves.
 * BannerTest.frame lets the stubs' posted load and close answers run.
 */
package admob;

import static admob.BannerTest.ID;
import static admob.BannerTest.frame;
import static org.junit.Assert.*;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest
{
    @Before
    public void startGame()
    {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static long sent(String message)
    {
        // Counts exact matches of the stub's gameObject.method("message") form, so a message sent
        // twice counts 2.
        return ShadowLog.getLogsForTag("Unity").stream()
            .filter(log -> log.msg.equals("AdmobVNTISInterstitialObject." + message)).count();
    }

    @Test
    public void createdInterstitialLoadsAndTellsUnity()
    {
        new admob_2(ID, "", false);
        frame();
        assertEquals(1, sent("onAdLoaded(\"\")"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void showOnLoadOpensOnceAndReloadsAfterClosing()
    {
        new admob_2(ID, "", true);
        frame();
        assertEquals("Unity Admob Plugin by Example Studio", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // It opened once after loading; the stub then closed it, and the second load shows a
        // reload after closing.
        assertEquals(2, sent("onAdLoaded(\"\")"));
    }

    @Test
    public void failedLoadSendsTheErrorCode()
    {
        new admob_2("not-an-ad-unit", "", false);
        frame();
        // 1 is the stub's ERROR_CODE_INVALID_REQUEST, sent to Unity as text.
        assertEquals(1, sent("onAdFailedToLoad(\"1\")"));
    }

    @Test
    public void showInterstitialOpensWhenLoadEndsOrAtOnce()
    {
        admob_2 interstitial = new admob_2(ID, "", false);
        interstitial.showInterstitial();
        // Not loaded yet, so the show waits for the load that frame completes.
        assertEquals(0, ShadowToast.shownToastCount());
        frame();
        assertEquals(1, ShadowToast.shownToastCount());
        interstitial.showInterstitial();
        // The reload after closing has finished, so this call opens at once.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void showInterstitialImmediatelyOnlyLoadsWhenNotLoaded()
    {
        admob_2 interstitial = new admob_2(ID, "", false);
        interstitial.showInterstitialImmediately();
        frame();
        // Unlike showInterstitial, a call while not loaded leaves no show waiting.
        assertEquals(0, ShadowToast.shownToastCount());
        interstitial.showInterstitialImmediately();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void prepareInterstitialLoadsUnlessLoaded()
    {
        admob_2 interstitial = new admob_2(ID, "", false);
        interstitial.prepareInterstitial();
        frame();
        // Called while the constructor's load is pending, it starts a second load; once loaded,
        // the next call starts none.
        assertEquals(2, sent("onAdLoaded(\"\")"));
        interstitial.prepareInterstitial();
        frame();
        assertEquals(2, sent("onAdLoaded(\"\")"));
    }
}
