/*
 * Robolectric tests for the banner side of admob_2, each run inside a fresh Activity set as
 * UnityPlayer.currentActivity. Every admob_2 built is expected to add a wrapper layout to the
 * Activity's content view, with the AdView as its first child, and lastBanner and params read the
 * newest one. frame drains the main looper so the stub AdRequest's posted load answer reaches the
 * banner.
 */
package admob;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest
{
    /**
     * Matches the stub AdRequest's ca-app-pub-<digits>/<digits> pattern, so loads with it succeed;
     * InterstitialTest and UnityHostExample reuse it.
     */
    static final String ID = "ca-app-pub-1234567890/1234567890";

    @Before
    public void startGame()
    {
        // A new Activity per test keeps wrappers from earlier tests out of the content view that
        // lastBanner reads.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void frame()
    {
        // Runs every task posted to the main looper, including ones posted while it runs, such as
        // load answers and the stub interstitial's close.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdView lastBanner()
    {
        ViewGroup content = UnityPlayer.currentActivity.findViewById(android.R.id.content);
        // The newest admob_2's wrapper is the last child; with no child, getChildAt(-1) gives null
        // and the next line throws.
        ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (AdView) layout.getChildAt(0);
    }

    private static RelativeLayout.LayoutParams params()
    {
        return (RelativeLayout.LayoutParams) lastBanner().getLayoutParams();
    }

    @Test
    public void createsBannerHiddenUntilLoaded()
    {
        // Size code 4 gives MEDIUM_RECTANGLE; the ints after it are RelativeLayout rule verbs,
        // each expected to be set to TRUE.
        new admob_2(ID, "", true, 4, ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL);
        assertSame(AdSize.MEDIUM_RECTANGLE, lastBanner().getAdSize());
        // The wrapper spans the full height, so a bottom rule puts the banner at the screen's
        // bottom edge.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) lastBanner().getParent()).getLayoutParams().height);
        assertEquals(RelativeLayout.TRUE, params().getRule(ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, params().getRule(CENTER_HORIZONTAL));
        // Hidden until frame lets the posted load answer run.
        assertEquals(View.GONE, lastBanner().getVisibility());
        frame();
        assertEquals(View.VISIBLE, lastBanner().getVisibility());
    }

    @Test
    public void sizeCodesPickSizesAndOthersFallBackToBanner()
    {
        // Indexed by size code: codes 1 to 6 pick sizes, while code 0 and the out-of-range 7 both
        // fall back to BANNER.
        AdSize[] sizes = { AdSize.BANNER, AdSize.BANNER, AdSize.FULL_BANNER, AdSize.LEADERBOARD,
            AdSize.MEDIUM_RECTANGLE, AdSize.SMART_BANNER, AdSize.WIDE_SKYSCRAPER, AdSize.BANNER };
        for (int code = 0; code < sizes.length; code++)
        {
            new admob_2(ID, "", true, code);
            assertSame("code " + code, sizes[code], lastBanner().getAdSize());
        }
        // With no int at all there is no size code to read, and the constructor throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new admob_2(ID, "", true, new int[0]));
    }

    @Test
    public void bannerStaysHiddenWhenNotShownOnLoadOrWhenLoadFails()
    {
        new admob_2(ID, "", false, 1);
        // This id fails the stub's pattern, so its load fails, while the banner above loads but
        // has a false flag.
        new admob_2("not-an-ad-unit", "", true, 1);
        frame();
        ViewGroup content = UnityPlayer.currentActivity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            assertEquals(View.GONE, ((ViewGroup) content.getChildAt(i)).getChildAt(0).getVisibility());
    }

    @Test
    public void removeBannerHidesIt()
    {
        admob_2 banner = new admob_2(ID, "", true, 1);
        frame();
        banner.removeBanner();
        // The frame lets a hide posted to the main looper run before the check.
        frame();
        assertEquals(View.GONE, lastBanner().getVisibility());
    }

    @Test
    public void showBannerShowsIt()
    {
        admob_2 banner = new admob_2(ID, "", false, 1);
        frame();
        banner.showBanner();
        // Checked without a frame, so showing is expected to take effect at once.
        assertEquals(View.VISIBLE, lastBanner().getVisibility());
    }

    @Test
    public void setRulesReplacesTheOldRules()
    {
        admob_2 banner = new admob_2(ID, "", true, 1, ALIGN_PARENT_BOTTOM);
        banner.setRules(ALIGN_PARENT_TOP);
        // A rule of 0 means unset, so the constructor's bottom rule is gone.
        assertEquals(0, params().getRule(ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, params().getRule(ALIGN_PARENT_TOP));
    }

    @Test
    public void setMarginsClearsRulesAndKeepsANegativeMargin()
    {
        admob_2 banner = new admob_2(ID, "", true, 1, ALIGN_PARENT_BOTTOM);
        banner.setMargins(10, 20);
        // Margins replace positioning by rules, so the constructor's bottom rule is cleared.
        assertEquals(0, params().getRule(ALIGN_PARENT_BOTTOM));
        assertEquals(10, params().leftMargin);
        assertEquals(20, params().topMargin);
        // A left margin of -1 leaves it at 10, while the top margin still changes to 30.
        banner.setMargins(-1, 30);
        assertEquals(10, params().leftMargin);
        assertEquals(30, params().topMargin);
    }
}
