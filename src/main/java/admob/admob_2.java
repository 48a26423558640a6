/*
 * Wraps Google Mobile Ads so Unity code can drive either a banner or an interstitial on the
 * current Unity activity; the constructor used decides which one exists, and later methods only
 * work on that one. Each constructor reads UnityPlayer.currentActivity and posts creation of the
 * ad and its single reused AdRequest to the UI thread. Every public method also posts through
 * runOnUiThread, so from one calling thread the creation runnable runs before any later call. The
 * banner is positioned by RelativeLayout rules and margins inside a full-screen overlay, while the
 * interstitial reloads after closing and reports load results back to Unity.
 */
package admob;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class admob_2
{
	private Activity activity;
	private AdView adView;
	private RelativeLayout rl;
    private String  pubID="";
    private AdSize adSize = AdSize.BANNER;
    private int adSizeCode = 0;
    
    /**
     * Layout rule verbs that follow the size code, each added to the banner's LayoutParams without
     * an anchor; setRules replaces the array.
     */
    private int[] thamso;
    private boolean cothamso = false;
    private InterstitialAd interstitial;
    /**
     * Interstitial flag: when true, the next onAdLoaded shows the ad and clears it.
     */
    private boolean ishowOnload = false;
    private String testDevice = "";
    /**
     * Built once on the UI thread by either constructor and reused for every later load.
     */
    private AdRequest request;
    private int left,top;
    
    private boolean showOnload = true;
    
    private void CallToast()
    {
    	// Called from the interstitial's onAdOpened.
    	Toast.makeText(activity, "Unity Admob Plugin by Example Studio", Toast.LENGTH_LONG).show();
    }
    int retrytime = 1000;
    
    // Create an Admob banner; n_thamso[0] is the size code, the rest are layout rules
    public admob_2(String n_pubID , String test_Device, boolean n_showOnload,int ... n_thamso)
    {
    	showOnload = n_showOnload;
    	pubID = n_pubID;
    	// An id of length 0 or 1 keeps testDevice empty, so the request is built without a test
    	// device.
    	if(test_Device.length()>1)
    		testDevice = test_Device;
	    // n_thamso needs at least one element, or indexing [0] throws
	    // ArrayIndexOutOfBoundsException.
	    adSizeCode = n_thamso[0];
	    // For example, code 4 gives MEDIUM_RECTANGLE, while 0 or 7 fall through to BANNER.
	    switch(adSizeCode)
	    {
	    case 1:
	    	adSize = AdSize.BANNER;
	    	break;
	    case 2:
	    	adSize = AdSize.FULL_BANNER;
	    	break;
	    case 3:
	    	adSize = AdSize.LEADERBOARD;
	    	break;
	    case 4:
	    	adSize = AdSize.MEDIUM_RECTANGLE;
	    	break;
	    case 5:
	    	adSize = AdSize.SMART_BANNER;
	    	break;
	    case 6:
	    	adSize = AdSize.WIDE_SKYSCRAPER;
	    	break;
	    default:
	    	adSize = AdSize.BANNER;
	    	break;
	    }
	    // For example, (id, dev, true, 5, 12, 14) gives SMART_BANNER with thamso {12, 14}.
	    if(n_thamso.length>1)
	    {
	    	cothamso = true;
	    	thamso = new int[n_thamso.length-1];
	    	for (int i=0 ; i<thamso.length ;i++)
	    	{
	    		thamso[i] = n_thamso[i+1];
	    	}
	    }
	    
	    
        activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
        @Override
        public void run()
        {
        	
        	// Full-screen container added over the Unity view; the banner sits inside it, placed
        	// by lp.
        	rl = new RelativeLayout(activity);
        	RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        	if(cothamso)
			    for(int i = 0 ; i< thamso.length ; i++)
			    	lp.addRule(thamso[i]);
        	activity.addContentView(rl, rlp);
        	adView = new AdView(activity);
        	adView.setAdUnitId(pubID);
        	adView.setAdSize(adSize);
        	// Hidden until onAdLoaded or showBanner makes it visible.
        	adView.setVisibility(View.GONE);
        	adView.setLayoutParams(lp);
        	
        	if(testDevice.length()>1)
        		request = new AdRequest.Builder().addTestDevice(testDevice).build();
	        else
	        {
        		request = new AdRequest.Builder().build();
	        }
        	
	        AdListener adListener = new AdListener() {
			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				// Only the first load reveals the banner; clearing the flag makes later onAdLoaded
				// calls leave the visibility set by removeBanner or showBanner.
				if(showOnload)
				{
					adView.setVisibility(View.VISIBLE);
					showOnload = false;
				}
			}
        	};
	        
	        adView.setAdListener(adListener);

	        adView.loadAd(request);
	        rl.addView(adView);
        }
    });
    }
    /**
     * Only hides the view; it stays in the layout and keeps its ad.
     */
    public void removeBanner()
    {
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	adView.setVisibility(View.GONE);
            }
    	});
    	
    }
    public void showBanner()
    {
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	adView.setVisibility(View.VISIBLE);
            }
    	});
    	
    }
    public void setRules(int ... rules)
    {
    	// The rules are copied before posting, and the UI runnable applies this call's copy.
    	final int[] newRules = new int[rules.length];
	    for (int i = 0;i<rules.length;i++)
	    	newRules[i] = rules[i];
	    thamso = newRules;
	    activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	// Needs the banner constructor; these are the RelativeLayout.LayoutParams set when
            	// the banner was created.
            	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)adView.getLayoutParams();
            	int[] curRules = lp.getRules();
            	// addRule(i, 0) for every verb index clears all earlier rules, so the old
            	// alignment does not combine with the new one.
            	for(int i = 0 ; i< curRules.length;i++)
            	{
        			lp.addRule(i, 0);
            	}
        		for(int i = 0 ; i< newRules.length ; i++)
        			lp.addRule(newRules[i]);
        		adView.setLayoutParams(lp);
            }
    	});
    }
    /**
     * A negative value leaves that margin as it was; the runnable uses the final parameters, not
     * the left and top fields.
     */
    public void setMargins(final int nleft,final int ntop)
    {
    	left = nleft; top = ntop;
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)adView.getLayoutParams();
            	int[] curRules = lp.getRules();
            	// Clearing the rules places the banner at the container's top-left, so margins
            	// offset from there; setMargins(20, -1) sets leftMargin 20 and keeps topMargin.
            	for(int i = 0 ; i< curRules.length;i++)
            	{
        			lp.addRule(i, 0);
            	}
        		if(nleft>=0)
        			lp.leftMargin = nleft;
        		if(ntop>=0)
        			lp.topMargin = ntop;
        		adView.setLayoutParams(lp);
            }
    	});
    }

    // Create an Admob interstitial
    public admob_2(String n_pubID, String test_Device,boolean n_showOnload)
    {
        pubID = n_pubID;
        if(test_Device.length()>1)
    		testDevice = test_Device;
        ishowOnload = n_showOnload;
        activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
        @Override
        public void run()
        {
        	interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId(pubID);
            
            if(testDevice.length()>1)
            	request = new AdRequest.Builder().addTestDevice(testDevice).build();
            else
            {
            	request = new AdRequest.Builder().build();
            }
            AdListener adListener = new AdListener() {
            	@Override
            	public void onAdLoaded()
            	{       
            		// Set by the constructor or by showInterstitial when the ad was not yet
            		// loaded.
            		if(ishowOnload)
            		{
            			interstitial.show();
            			ishowOnload = false;
            		}
            		// Sent on every load, whether or not the ad was shown.
            		UnityPlayer.UnitySendMessage("AdmobVNTISInterstitialObject", "onAdLoaded", "");
            	}
            	public void onAdOpened()
            	{
            		CallToast();
            	}
            	public void onAdLeftApplication()
            	{
            		interstitial.loadAd(request);
            	}
            	public void onAdClosed()
            	{
            		// Starts a new load after closing, so a fresh ad is ready for the next show.
            		interstitial.loadAd(request);
            	}
           
            	public void onAdFailedToLoad(final int errorCode)
            	{            		
            		// The code is sent as text, e.g. 3 becomes "3".
            		UnityPlayer.UnitySendMessage("AdmobVNTISInterstitialObject", "onAdFailedToLoad", errorCode+"");
            	}
            };
            
            interstitial.setAdListener(adListener);
            interstitial.loadAd(request);
        }
    });
    }
    public void showInterstitial()
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	// When not loaded, the flag makes onAdLoaded show the ad as soon as this load
            	// completes.
            	if (interstitial.isLoaded()) {
            		interstitial.show();
            	}
            	else
            	{
            		ishowOnload = true;
                	interstitial.loadAd(request);
            	}
            }
        });
    }
    public void showInterstitialImmediately()
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	if (interstitial.isLoaded()) {
            		interstitial.show();
            	}
            	else
            	{
            		// When not loaded, the load only prepares the ad and cancels any pending show,
            		// so the caller must show it later.
            		ishowOnload = false;
                	interstitial.loadAd(request);
            	}
            }
        });
    }
    public void prepareInterstitial()
    {
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            	// Loads only when no ad is ready and leaves ishowOnload unchanged.
            	if (!interstitial.isLoaded())
            	{
            		interstitial.loadAd(request);
            	}
            }
        });
    }
}
