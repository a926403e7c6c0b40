/*
 * Keeps two ordered waterfalls of ad adapters, one for rewarded videos and one for interstitials,
 * and shows from them before handing over to the ads2 managers. A load method rebuilds a list from
 * configuration entries, each giving a unit, an impression limit and a loop count, and the unit
 * picks the adapter class. init instead puts one default adapter in each list. Every adapter
 * reports to a forwarder that passes its events to the listener set from outside. A show that
 * reaches the end of the loop resets all loop counts and sets a flag, and the rewarded forwarder
 * repeats that reset on each load while the flag holds.
 */
package ads;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads2.AppUtils;
import ads2.InterstitialManager;
import ads2.RewardedAdManager;
import app.mediation.AdEventListener;
import app.mediation.RewardedVideoAdapter;
import app.mediation.FullScreenAdapter;
import app.mediation.StatusListener;
import app.util2.XorCodec;
import ad.bridge.AdflyRewardedAd;
import ad.bridge.BdInteractionAd;
import ad.bridge.RxRewardedAd;
import ad.bridge.SpinInteractiveAd;

public class AdWaterfall {

    /**
     * Tag for the verbose logs written by the load methods.
     */
    private final String TAG = XorCodec.decode(new byte[]{}, "");
	
    /**
     * Built on the first getInstance call and kept from then on.
     */
    private static AdWaterfall instance;

    /**
     * The show methods try these in list order, which is the order of the configuration entries; a
     * load or init replaces the whole list.
     */
    private List<RewardedVideoAdapter> rewardedVideos;
	/**
	 * True when the last showRewardedVideo reset the loop counts; resetRewardedLoopCounts acts
	 * only while it holds, and the next show sets it again.
	 */
	private boolean rewardedLoopReset;
	/**
	 * Outside listener, null until setRewardedListener; the forwarder reads it at every event and
	 * drops events while it is null.
	 */
	private AdEventListener rewardedListener;
	/**
	 * The one forwarder given to every rewarded adapter, so replacing rewardedListener also
	 * reaches adapters already built.
	 */
	private AdEventListener rewardedAdListener;
	
    private List<FullScreenAdapter> interstitials;
	/**
	 * Same role as rewardedLoopReset, for showInterstitialAd and resetInterstitialLoopCounts.
	 */
	private boolean interstitialLoopReset;
	private StatusListener interstitialListener;
	/**
	 * The one listener object given to every interstitial adapter.
	 */
	private StatusListener interstitialAdListener;
	
    /**
     * Both lists start empty, so until init or a load call runs, the has and show methods go
     * straight to the ads2 managers.
     */
    private AdWaterfall() {
    	rewardedVideos = null;
    	rewardedLoopReset = false;
    	rewardedVideos = new ArrayList<RewardedVideoAdapter>();
    	rewardedAdListener = new RewardedListenerForwarder(this);
    	interstitials = null;
    	interstitialLoopReset = false;
        interstitials = new ArrayList<FullScreenAdapter>();
        interstitialAdListener = new InterstitialListenerForwarder(this);
    }
    
    
    
    /**
     * Preload flag
     */
    private boolean isPreloadEnabled() {
    	// Loads reset the adapters' counts only while this returns true.
    	if (AppUtils.isSdkReady())
    		return true;
    	return false;
    }
	
    /**
     * Singleton access
     */
    public static AdWaterfall getInstance() {
        if (instance == null) {
            instance = new AdWaterfall();
        }
        return instance;
    }
    
    /**
     * Interstitial listener
     */
    public StatusListener getInterstitialListener() {
    	return interstitialListener;
    }
    
    /**
     * Rewarded listener
     */
    public AdEventListener getRewardedListener() {
    	return rewardedListener;
    }
    
    /**
     * Load rewarded videos
     */
    public void loadRewardedVideos(JSONArray jArray) {
    	Log.v(TAG, XorCodec.decode(new byte[]{}, ""));
    	// A null or empty array leaves one default adapter; the catch repeats the same steps, so a
    	// failure in the try gets a second attempt.
    	if ((jArray == null) || (jArray.length() <= 0)) {
    		try {
    	    	rewardedVideos.clear();
				RewardedVideoAdapter rewarded = new AdflyRewardedAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
				rewarded.setListener(rewardedAdListener);
				rewardedVideos.add(rewarded);
			}
    		catch (Exception ex) {
    	    	rewardedVideos.clear();
				RewardedVideoAdapter rewarded = new AdflyRewardedAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
				rewarded.setListener(rewardedAdListener);
				rewardedVideos.add(rewarded);
    		}
    	}
    	else {
	    	try {
	        	rewardedVideos.clear();
	    		int x = 0;
	    		for (x = 0; x < jArray.length(); x++) {
	    			// optJSONObject gives null for an element that is not an object; the next opt
	    			// then throws inside the inner try, and the entry still gets an adapter with
	    			// the default unit and a limit and loop count of -1.
	    			JSONObject jObject = jArray.optJSONObject(x);
	    			String adUnit = XorCodec.decode(new byte[]{}, "");
	    			int limit = -1;
	    			int loops = -1;
	    			try {
	    				// A value that is not a String fails the cast before the assignment, so
	    				// adUnit keeps its default and limit and loops stay -1.
	    				adUnit = (String) jObject.opt(XorCodec.decode(new byte[]{}, ""));
	    				Object aObject = jObject.opt(XorCodec.decode(new byte[]{}, ""));
	    				if (aObject != null) {
	    					String aString = aObject.toString();
	    					try {
	    						// Parsed as a double and truncated, so 3, "3" and "3.7" all give
	    						// 3; text that does not parse leaves -1.
	    						limit = (int) Double.parseDouble(aString);
	    					}
	    					catch (Exception ex) {}
	    				}
	    				Object lObject = jObject.opt(XorCodec.decode(new byte[]{}, ""));
	    				if (lObject != null) {
	    					String lString = lObject.toString();
	    					try {
	    						loops = (int) Double.parseDouble(lString);
	    					}
	    					catch (Exception ex) {}
	    				}
	    				Log.v(TAG, XorCodec.decode(new byte[]{}, "") + adUnit + XorCodec.decode(new byte[]{}, "") + limit + XorCodec.decode(new byte[]{}, "") + loops);
	    			}
	    			catch (Exception ex) {
	    				ex.printStackTrace();
	    			}
					// The unit chooses the adapter class: the first match builds an
					// AdflyRewardedAd, the second an RxRewardedAd, and any other unit an
					// AdflyRewardedAd as well.
					if (TextUtils.equals(adUnit, XorCodec.decode(new byte[]{}, ""))) {
						AdflyRewardedAd rewarded = new AdflyRewardedAd(AppUtils.getContext(), adUnit);
						rewarded.setImpressionLimit(limit);
						rewarded.setLoopCount(loops);
						rewarded.setListener(rewardedAdListener);
						rewardedVideos.add(rewarded);
					}
					else if (TextUtils.equals(adUnit, XorCodec.decode(new byte[]{}, ""))) {
						RxRewardedAd rewarded = new RxRewardedAd(AppUtils.getContext(), adUnit);
						rewarded.setImpressionLimit(limit);
						rewarded.setLoopCount(loops);
						rewarded.setListener(rewardedAdListener);
						rewardedVideos.add(rewarded);
					}
					else {
						AdflyRewardedAd rewarded = new AdflyRewardedAd(AppUtils.getContext(), adUnit);
						rewarded.setImpressionLimit(limit);
						rewarded.setLoopCount(loops);
						rewarded.setListener(rewardedAdListener);
						rewardedVideos.add(rewarded);
					}
	    		}
	    	}
	    	catch (Exception ex) {
	        	rewardedVideos.clear();
				RewardedVideoAdapter rewarded = new AdflyRewardedAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
				rewarded.setListener(rewardedAdListener);
				rewardedVideos.add(rewarded);
	    	}
    	}
		// With the SDK ready, every adapter of the new list gets resetCounts.
		if (isPreloadEnabled()) {
			if ((rewardedVideos != null) && (rewardedVideos.size() > 0)) {
				for (int y = 0; y < rewardedVideos.size(); y++) {
					rewardedVideos.get(y).resetCounts();
				}
			}
		}
    }
    
    /**
     * Load rewarded videos
     */
    public void loadRewardedVideosFromMaps(List<Map<String, Object>> mArray) {
    	Log.v(TAG, XorCodec.decode(new byte[]{}, ""));
    	if ((mArray == null) || (mArray.size() <= 0)) {
    		try {
    	    	rewardedVideos.clear();
				RewardedVideoAdapter rewarded = new AdflyRewardedAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
				rewarded.setListener(rewardedAdListener);
				rewardedVideos.add(rewarded);
			}
    		catch (Exception ex) {
    	    	rewardedVideos.clear();
				RewardedVideoAdapter rewarded = new AdflyRewardedAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
				rewarded.setListener(rewardedAdListener);
				rewardedVideos.add(rewarded);
    		}
    	}
    	else {
	    	try {
	        	rewardedVideos.clear();
	    		int x = 0;
	    		for (x = 0; x < mArray.size(); x++) {
	    			// Same steps as loadRewardedVideos, with each entry read from a Map: a null
	    			// element makes get throw inside the inner try, and a missing key gives null
	    			// just as opt does.
	    			Map<String, Object> mObject = mArray.get(x);
	    			String adUnit = XorCodec.decode(new byte[]{}, "");
	    			int limit = -1;
	    			int loops = -1;
	    			try {
	    				adUnit = (String) mObject.get(XorCodec.decode(new byte[]{}, ""));
	    				Object aObject = mObject.get(XorCodec.decode(new byte[]{}, ""));
	    				if (aObject != null) {
	    					String aString = aObject.toString();
	    					try {
	    						limit = (int) Double.parseDouble(aString);
	    					}
	    					catch (Exception ex) {}
	    				}
	    				Object lObject = mObject.get(XorCodec.decode(new byte[]{}, ""));
	    				if (lObject != null) {
	    					String lString = lObject.toString();
	    					try {
	    						loops = (int) Double.parseDouble(lString);
	    					}
	    					catch (Exception ex) {}
	    				}
	    				Log.v(TAG, XorCodec.decode(new byte[]{}, "") + adUnit + XorCodec.decode(new byte[]{}, "") + limit + XorCodec.decode(new byte[]{}, "") + loops);
	    			}
	    			catch (Exception ex) {
	    				ex.printStackTrace();
	    			}
					// Same class choice as the JSON version.
					if (TextUtils.equals(adUnit, XorCodec.decode(new byte[]{}, ""))) {
						AdflyRewardedAd rewarded = new AdflyRewardedAd(AppUtils.getContext(), adUnit);
						rewarded.setImpressionLimit(limit);
						rewarded.setLoopCount(loops);
						rewarded.setListener(rewardedAdListener);
						rewardedVideos.add(rewarded);
					}
					else if (TextUtils.equals(adUnit, XorCodec.decode(new byte[]{}, ""))) {
						RxRewardedAd rewarded = new RxRewardedAd(AppUtils.getContext(), adUnit);
						rewarded.setImpressionLimit(limit);
						rewarded.setLoopCount(loops);
						rewarded.setListener(rewardedAdListener);
						rewardedVideos.add(rewarded);
					}
					else {
						AdflyRewardedAd rewarded = new AdflyRewardedAd(AppUtils.getContext(), adUnit);
						rewarded.setImpressionLimit(limit);
						rewarded.setLoopCount(loops);
						rewarded.setListener(rewardedAdListener);
						rewardedVideos.add(rewarded);
					}
	    		}
	    	}
	    	catch (Exception ex) {
	        	rewardedVideos.clear();
				RewardedVideoAdapter rewarded = new AdflyRewardedAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
				rewarded.setListener(rewardedAdListener);
				rewardedVideos.add(rewarded);
	    	}
    	}
		if (isPreloadEnabled()) {
			if ((rewardedVideos != null) && (rewardedVideos.size() > 0)) {
				for (int y = 0; y < rewardedVideos.size(); y++) {
					rewardedVideos.get(y).resetCounts();
				}
			}
		}
    }
    
    /**
     * Load interstitials
     */
    public void loadInterstitials(JSONArray jArray) {
    	Log.v(TAG, XorCodec.decode(new byte[]{}, ""));
    	// An empty configuration leaves one default SpinInteractiveAd, with the same retry in the
    	// catch as the rewarded loads.
    	if ((jArray == null) || (jArray.length() <= 0)) {
    		try {
    			interstitials.clear();
    			FullScreenAdapter interstitial = new SpinInteractiveAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
    			interstitial.setListener(interstitialAdListener);
    			interstitials.add(interstitial);
			}
    		catch (Exception ex) {
    			interstitials.clear();
    			FullScreenAdapter interstitial = new SpinInteractiveAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
    			interstitial.setListener(interstitialAdListener);
    			interstitials.add(interstitial);
    		}
    	}
    	else {
	    	try {
	        	interstitials.clear();
	    		int x = 0;
	    		for (x = 0; x < jArray.length(); x++) {
	    			JSONObject jObject = jArray.optJSONObject(x);
	    			String adUnit = XorCodec.decode(new byte[]{}, "");
	    			int limit = -1;
	    			int loops = -1;
	    			try {
	    				adUnit = (String) jObject.opt(XorCodec.decode(new byte[]{}, ""));
	    				Object aObject = jObject.opt(XorCodec.decode(new byte[]{}, ""));
	    				if (aObject != null) {
	    					String aString = aObject.toString();
	    					try {
	    						limit = (int) Double.parseDouble(aString);
	    					}
	    					catch (Exception ex) {}
	    				}
	    				Object lObject = jObject.opt(XorCodec.decode(new byte[]{}, ""));
	    				if (lObject != null) {
	    					String lString = lObject.toString();
	    					try {
	    						loops = (int) Double.parseDouble(lString);
	    					}
	    					catch (Exception ex) {}
	    				}
	    				Log.v(TAG, XorCodec.decode(new byte[]{}, "") + adUnit + XorCodec.decode(new byte[]{}, "") + limit + XorCodec.decode(new byte[]{}, "") + loops);
	    			}
	    			catch (Exception ex) {
	    				ex.printStackTrace();
	    			}
					// The first matching unit builds a SpinInteractiveAd, the second a
					// BdInteractionAd, and any other unit a SpinInteractiveAd.
					if (TextUtils.equals(adUnit, XorCodec.decode(new byte[]{}, ""))) {
						SpinInteractiveAd interstitial = new SpinInteractiveAd(AppUtils.getContext(), adUnit);
						interstitial.setImpressionLimit(limit);
						interstitial.setLoopCount(loops);
						interstitial.setListener(interstitialAdListener);
						interstitials.add(interstitial);
					}
					else if (TextUtils.equals(adUnit, XorCodec.decode(new byte[]{}, ""))) {
						BdInteractionAd interstitial = new BdInteractionAd(AppUtils.getContext(), adUnit);
						interstitial.setImpressionLimit(limit);
						interstitial.setLoopCount(loops);
						interstitial.setListener(interstitialAdListener);
						interstitials.add(interstitial);
					}
					else {
						SpinInteractiveAd interstitial = new SpinInteractiveAd(AppUtils.getContext(), adUnit);
						interstitial.setImpressionLimit(limit);
						interstitial.setLoopCount(loops);
						interstitial.setListener(interstitialAdListener);
						interstitials.add(interstitial);
					}
	    		}
	    	}
	    	catch (Exception ex) {
	        	interstitials.clear();
				FullScreenAdapter interstitial = new SpinInteractiveAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
				interstitial.setListener(interstitialAdListener);
				interstitials.add(interstitial);
	    	}
    	}
		if (isPreloadEnabled()) {
			if ((interstitials != null) && (interstitials.size() > 0)) {
				for (int y = 0; y < interstitials.size(); y++) {
					interstitials.get(y).resetCounts();
				}
			}
		}
    }
    
    /**
     * Has interstitial ad
     */
    public boolean hasInterstitialAd(String placementName) {
		// The two flags make the result true as soon as any adapter isLoaded, and a later unloaded
		// adapter cannot clear it: for [loaded, not loaded] the answer is true.
		boolean isFound = false;
		boolean isChecked = false;
		if ((interstitials != null) && (interstitials.size() > 0)) {
			for (int x = 0; x < interstitials.size(); x++) {
				if (!interstitials.get(x).isLoaded()) {
					if (!isChecked) {
						isFound = false;
					}
				}
				else {
					isChecked = true;
					isFound = true;
				}
			}
		}
		else {
			// The placement name is used only here, when no adapter is configured.
			isFound = InterstitialManager.getInstance().hasInterstitialAd(placementName);
		}
		return isFound;
	}
    
    /**
     * Has rewarded video
     */
    public boolean hasRewardedVideo(String placementName) {
		boolean isFound = false;
		boolean isChecked = false;
		if ((rewardedVideos != null) && (rewardedVideos.size() > 0)) {
			for (int x = 0; x < rewardedVideos.size(); x++) {
				if (!rewardedVideos.get(x).isLoaded()) {
					if (!isChecked) {
						isFound = false;
					}
				}
				else {
					isChecked = true;
					isFound = true;
				}
			}
		}
		else {
			isFound = RewardedAdManager.getInstance().hasRewardedVideo(placementName);
		}
		return isFound;
	}
    
    /**
     * Init
     */
    public void init() {
		// Each list is replaced by one default adapter wired to its forwarder, which drops any
		// configured waterfall.
		if ((rewardedVideos != null) && (rewardedVideos.size() > 0)) {
        	rewardedVideos.clear();
		}
		RewardedVideoAdapter rewarded = new AdflyRewardedAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
		rewarded.setListener(rewardedAdListener);
		rewardedVideos.add(rewarded);
		if ((interstitials != null) && (interstitials.size() > 0)) {
			interstitials.clear();
		}
		FullScreenAdapter interstitial = new SpinInteractiveAd(AppUtils.getContext(), XorCodec.decode(new byte[]{}, ""));
		interstitial.setListener(interstitialAdListener);
		interstitials.add(interstitial);
	}
    
    /**
     * Second pass after showInterstitialAd finds no ready adapter: it uses the looser isLoaded
     * test and shows the first loaded adapter; when none is loaded, InterstitialManager shows
     * instead.
     */
    private void showFirstReadyInterstitial(String placementName) {
    	boolean isShown = false;
		if ((interstitials != null) && (interstitials.size() > 0)) {
			for (int x = 0; x < interstitials.size(); x++) {
				FullScreenAdapter interstitial = interstitials.get(x);
				if (interstitial.isLoaded()) {
					interstitial.showAd(placementName);
					isShown = true;
					break;
				}
			}
		}
		if (!isShown) {
			InterstitialManager.getInstance().showInterstitialAd(placementName);
		}
	}
    
    /**
     * Show interstitial
     */
	public void showInterstitialAd(String placementName) {
		if ((interstitials != null) && (interstitials.size() > 0)) {
			int x = 0;
			boolean resetAtEnd = false;
			boolean isShown = false;
			int size = interstitials.size();
			// With several adapters the walk stops at the first isReady one. resetAtEnd is set
			// when that adapter is the last and isNearLimit, when a skipped adapter is not
			// isLimited, or when the last adapter is limited and not ready. Example with three
			// adapters: A and B are limited and C is ready and near its limit; the walk shows C
			// and sets resetAtEnd.
			if (size != 1) {
				for (x = 0; x < size; x++) {
					FullScreenAdapter interstitial = interstitials.get(x);
					if (interstitial.isReady()) {
						if (interstitial.isNearLimit() && (x == size-1)) {
							resetAtEnd = true;
						}
						interstitial.showAd(placementName);
						isShown = true;
						break;
					}
					else if (!interstitial.isLimited()) {
						resetAtEnd = true;
					}
					else if (x == size-1) {
						resetAtEnd = true;
					}
				}
			}
			else {
				// A single adapter is shown when loaded and always ends the loop, so its loop
				// count is reset after every call.
				FullScreenAdapter interstitial = interstitials.get(0);
				if (interstitial.isLoaded()) {
					interstitial.showAd(placementName);
					isShown = true;
				}
				resetAtEnd = true;
			}
			// When the walk shows nothing, showFirstReadyInterstitial gets a second try before the
			// reset below.
			if (!isShown) {
				showFirstReadyInterstitial(placementName);
			}
			// The flag records only this call's outcome; when it is set, every adapter's loop
			// count is reset, the one just shown included.
			interstitialLoopReset = false;
			if (resetAtEnd) {
				interstitialLoopReset = true;
				for (x = 0; x < interstitials.size(); x++) {
					interstitials.get(x).resetLoopCount();
				}
			}
		}
		else {
			// With no adapters configured, the whole show goes to InterstitialManager.
			InterstitialManager.getInstance().showInterstitialAd(placementName);
		}
	}
	
	/**
	 * Rewarded counterpart of showFirstReadyInterstitial, with showBanner as the show call and
	 * RewardedAdManager as the last resort.
	 */
	private void showFirstReadyRewardedVideo(String placementName) {
    	boolean isShown = false;
		if ((rewardedVideos != null) && (rewardedVideos.size() > 0)) {
			for (int x = 0; x < rewardedVideos.size(); x++) {
				RewardedVideoAdapter rewarded = rewardedVideos.get(x);
				if (rewarded.isLoaded()) {
					rewarded.showBanner(placementName);
					isShown = true;
					break;
				}
			}
		}
		if (!isShown) {
			RewardedAdManager.getInstance().showRewardedVideo(placementName);
		}
	}
    
    /**
     * Show rewarded video
     */
	public void showRewardedVideo(String placementName) {
		// Follows the same walk and reset rules as showInterstitialAd, calling showBanner on the
		// chosen adapter and falling back to RewardedAdManager.
		if ((rewardedVideos != null) && (rewardedVideos.size() > 0)) {
			int x = 0;
			boolean resetAtEnd = false;
			boolean isShown = false;
			int size = rewardedVideos.size();
			if (size != 1) {
				for (x = 0; x < size; x++) {
					RewardedVideoAdapter rewarded = rewardedVideos.get(x);
					if (rewarded.isReady()) {
						if (rewarded.isNearLimit() && (x == size-1)) {
							resetAtEnd = true;
						}
						rewarded.showBanner(placementName);
						isShown = true;
						break;
					}
					else if (!rewarded.isLimited()) {
						resetAtEnd = true;
					}
					else if (x == size-1) {
						resetAtEnd = true;
					}
				}
			}
			else {
				RewardedVideoAdapter rewarded = rewardedVideos.get(0);
				if (rewarded.isLoaded()) {
					rewarded.showBanner(placementName);
					isShown = true;
				}
				resetAtEnd = true;
			}
			if (!isShown) {
				showFirstReadyRewardedVideo(placementName);
			}
			rewardedLoopReset = false;
			if (resetAtEnd) {
				rewardedLoopReset = true;
				for (x = 0; x < rewardedVideos.size(); x++) {
					rewardedVideos.get(x).resetLoopCount();
				}
			}
		}
		else {
			RewardedAdManager.getInstance().showRewardedVideo(placementName);
		}
	}
	
	/**
	 * The rewarded forwarder calls this after each load; it resets the loop counts only while the
	 * last showRewardedVideo ended the loop, so loads keep resetting them until a show clears the
	 * flag.
	 */
	final void resetRewardedLoopCounts() {
		if (rewardedLoopReset) {
			if ((rewardedVideos != null) && (rewardedVideos.size() > 0)) {
				for (int x = 0; x < rewardedVideos.size(); x++) {
					rewardedVideos.get(x).resetLoopCount();
				}
			}
		}
	}
	
	/**
	 * Same rule as resetRewardedLoopCounts, for the interstitial list and flag.
	 */
	final void resetInterstitialLoopCounts() {
		if (interstitialLoopReset) {
			if ((interstitials != null) && (interstitials.size() > 0)) {
				for (int x = 0; x < interstitials.size(); x++) {
					interstitials.get(x).resetLoopCount();
				}
			}
		}
	}
	
	public void setRewardedListener(AdEventListener listener) {
    	// The forwarder reads this at every event, so a new listener, or null to silence events,
    	// takes effect on the next event.
    	rewardedListener = listener;
	}
	
	public void setInterstitialListener(StatusListener listener) {
		interstitialListener = listener;
	}
	
}
