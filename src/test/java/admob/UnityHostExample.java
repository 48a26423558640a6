/*
 * Asserts nothing: it walks one banner and one interstitial through each public call and prints
 * the banner's state and the latest toast after every step, for a person to read next to the
 * logged Unity messages.
 */
package admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Does Unity's part: starts the game's Activity, then calls the plug-in as Unity's C# side would,
// printing after each call what the player shows and (as "I/Unity" lines) what Unity receives.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    /**
     * show reads its first child, the banner's wrapper, because the banner is created before the
     * interstitial.
     */
    private ViewGroup content;

    @Test
    public void run()
    {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        content = UnityPlayer.currentActivity.findViewById(android.R.id.content);
        // Sends Log output, including the stub's Unity lines, to standard output so it interleaves
        // with the printed states.
        ShadowLog.stream = System.out;
        admob_2 banner = new admob_2(BannerTest.ID, "", true, 1, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
        show("new banner(1, bottom, centre)");
        // No call here: show ended the previous step with a frame, so this line reports the banner
        // after its load.
        show("frame: banner loaded");
        banner.removeBanner();
        show("removeBanner()");
        banner.showBanner();
        show("showBanner()");
        banner.setRules(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT);
        show("setRules(top, right)");
        banner.setMargins(40, 120);
        show("setMargins(40, 120)");
        admob_2 interstitial = new admob_2(BannerTest.ID, "", false);
        show("new interstitial");
        interstitial.prepareInterstitial();
        show("prepareInterstitial()");
        interstitial.showInterstitial();
        show("showInterstitial()");
    }

    private void show(String call)
    {
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        String state = layout.getChildAt(0).getVisibility() == View.VISIBLE ? "shown" : "hidden";
        // Collects the verbs whose rule is set; after the first call this prints [12, 14],
        // ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL.
        int[] rules = IntStream.range(0, lp.getRules().length).filter(i -> lp.getRule(i) != 0).toArray();
        System.out.printf("%-30s banner %s, rule verbs %s, margins %d,%d, toast %s%n", call, state,
            Arrays.toString(rules), lp.leftMargin, lp.topMargin, ShadowToast.getTextOfLatestToast());
        // Framing after printing shows each call's immediate effect before posted work runs.
        BannerTest.frame();
    }
}
