/*
 * Coordinates full-screen and banner ads through one shared instance. initAds wires the rewarded
 * and interstitial providers and the banner to callbacks that point back here. The apply*Config
 * methods feed server JSON into AdWaterfall and ConfigParser, at most once each. When a rewarded
 * request finds no rewarded video ready, it falls back to an interstitial and records this in
 * interstitialFallback. logEvent reports ad events to TrackingSdk.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.FeatureSwitches;
import com.appsflyer.MaxMediation;
import app.util.Logger;

import java.util.Date;

import app.events2.TrackingSdk;

import ads2.BannerAd;
import ads2.InterstitialManager;
import ads2.RewardedAdManager;

import callbacks.AdCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.XorCodec;

import config.ConfigParser;

/**
 * Main ad orchestration hub. Manages interstitial, rewarded and banner ads.
 *
 * Singleton that wires the ad providers to AdWaterfall and forwards
 * banner events through AdListenerForwarder.
 */
public class AdManager {
	private static String TAG = XorCodec.xorToString(new byte[]{}, "");
	private static final AdManager INSTANCE = new AdManager();
	
	/**
	 * Each flag turns true only after its method has passed on a non-empty primary array; until
	 * then, later calls can retry.
	 */
	private boolean rewardedConfigSet = false;
	private boolean interstitialConfigSet = false;
	private boolean bannerConfigSet = false;
	
	/**
	 * Set true when a rewarded request is served by an interstitial, and false by a direct
	 * interstitial show; this class only writes it.
	 */
	boolean interstitialFallback = false;
	private AdManager() {
	}
	
	private void initFirstProvider(Activity activity) {
		InterstitialManager.getInstance().setListener(new InterstitialAdCallback(this)).loadAdFor(activity);
		AdWaterfall.getInstance().setRewardedListener(new AdShowCallback(this));
	}
	
	private void initSecondProvider(Activity activity) {
		RewardedAdManager.getInstance().setListener(new AdShowCallback(this)).loadWithActivity(activity);
		AdWaterfall.getInstance().setInterstitialListener(new InterstitialAdCallback(this));
	}

	public static AdManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * AdListenerForwarder reads adListener on every banner event and skips the event while this
	 * field is null.
	 */
	AdCallback adListener = null;
	AdCallback interstitialListener = null;
	AdCallback rewardListener = null;
	
	/**
	 * Builds params from eventName plus only the non-empty values among type, networkName and
	 * buttonName, wraps params in a parent beside a fixed entry, and sends the parent to
	 * TrackingSdk; any exception is printed and swallowed, so callers never see a failure.
	 */
	final void logEvent(String eventName, String type, String networkName, String buttonName) {
		try {
			JSONObject parent = new JSONObject();
			JSONObject params = new JSONObject();
			params.put(XorCodec.xorToString(new byte[]{}, ""), eventName);
			if (!TextUtils.isEmpty(type))
				params.put(XorCodec.xorToString(new byte[]{}, ""), type);
			
			if (!TextUtils.isEmpty(networkName))
				params.put(XorCodec.xorToString(new byte[]{}, ""), networkName);
			
			if (!TextUtils.isEmpty(buttonName))
				params.put(XorCodec.xorToString(new byte[]{}, ""), buttonName);
			
			parent.put(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
			parent.put(XorCodec.xorToString(new byte[]{}, ""), params);
			TrackingSdk.logJsonEvent(XorCodec.xorToString(new byte[]{}, ""), parent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logInterstitialEvent(String event) {
		// The event goes in the buttonName slot, so params carry exactly two entries: the fixed
		// event name and this value.
		logEvent(XorCodec.xorToString(new byte[]{}, ""), null, null, event);
	}
	
	public void setAdListener(AdCallback callback) {
		adListener = callback;
	}
	
	public void setInterstitialListener(AdCallback callback) {
		interstitialListener = callback;
	}
	
	public void setRewardListener(AdCallback callback) {
		rewardListener = callback;
	}
	
	public void showRewardedOrInterstitial(String from) {
		// Example: if no rewarded video is ready for from, the flag becomes true and an
		// interstitial is shown in its place.
		if (AdWaterfall.getInstance().hasRewardedVideo(from)) {
			AdWaterfall.getInstance().showRewardedVideo(from);
		} else {
			interstitialFallback = true;
			AdWaterfall.getInstance().showInterstitialAd(from);
		}
	}
	
	public void applyInterstitialConfig(String jsonString) {
		Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
		Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "") + jsonString);
		
		if (TextUtils.isEmpty(jsonString)) {
			return;
		}
		// Once a config has been applied, a repeat call returns here even if jsonString differs.
		if (interstitialConfigSet) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// With ads disabled, or on a parse error caught below, the method returns without
			// setting the flag, so a later call can still apply the config.
			if (!FeatureSwitches.adsEnabled()) {
				return;
			}
			JSONArray interstitialCfgs = null;
			if (jsonObject.has(XorCodec.xorToString(new byte[]{}, ""))) {
				interstitialCfgs = jsonObject.optJSONArray(XorCodec.xorToString(new byte[]{}, ""));
				if (interstitialCfgs != null && interstitialCfgs.length() > 0) {
					Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
					ConfigParser.parseInterstitials(interstitialCfgs);
					interstitialConfigSet = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void applyBannerConfig(String jsonString) {
		Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
		Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "") + jsonString);
		
		if (TextUtils.isEmpty(jsonString)) {
			return;
		}
		if (bannerConfigSet) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (!FeatureSwitches.adsEnabled()) {
				return;
			}
			JSONArray banners = null, quotaBanners = null;
			if (jsonObject.has(XorCodec.xorToString(new byte[]{}, ""))) {
				if (jsonObject.has(XorCodec.xorToString(new byte[]{}, ""))) {
					banners = jsonObject.optJSONArray(XorCodec.xorToString(new byte[]{}, ""));
					quotaBanners = jsonObject.optJSONArray(XorCodec.xorToString(new byte[]{}, ""));
				}
				// Only the first array sets bannerConfigSet; the second is parsed whenever
				// present, so a call that carries only the second array leaves the flag false, and
				// a later call parses it again.
				if (banners != null && banners.length() > 0) {
					Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
					AdWaterfall.getInstance().loadInterstitials(banners);
					bannerConfigSet = true;
				}
				if (quotaBanners != null && quotaBanners.length() > 0) {
					Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
					ConfigParser.parseBanners(quotaBanners);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Epoch milliseconds from the last markUpdated call, or 0 if it was never called.
	 */
	private long lastUpdateTime = 0;
	
	public void applyRewardedConfig(String jsonString) {
		Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
		Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "") + jsonString);
		
		if (TextUtils.isEmpty(jsonString)) {
			return;
		}
		if (rewardedConfigSet) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (!FeatureSwitches.adsEnabled()) {
				return;
			}
			JSONArray rewardeds = null, quotaRewardeds = null;
			if (jsonObject.has(XorCodec.xorToString(new byte[]{}, ""))) {
				if (jsonObject.has(XorCodec.xorToString(new byte[]{}, ""))) {
					rewardeds = jsonObject.optJSONArray(XorCodec.xorToString(new byte[]{}, ""));
					quotaRewardeds = jsonObject.optJSONArray(XorCodec.xorToString(new byte[]{}, ""));
				}
				// As with banners, a call with only the quota array leaves rewardedConfigSet
				// false.
				if (rewardeds != null && rewardeds.length() > 0) {
					Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
					AdWaterfall.getInstance().loadRewardedVideos(rewardeds);
					rewardedConfigSet = true;
				}
				if (quotaRewardeds != null && quotaRewardeds.length() > 0) {
					Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
					ConfigParser.parseRewarded(quotaRewardeds);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void markUpdated() {
		lastUpdateTime = new Date().getTime();
	}
	
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void logRewardEvent(String event) {
		logEvent(XorCodec.xorToString(new byte[]{}, ""), null, null, event);
	}

	public boolean hasInterstitialAd(String from) {
		return AdWaterfall.getInstance().hasInterstitialAd(from);
	}
	
	public boolean hasRewardedVideo(String from) {
		// Also true when only an interstitial is ready, which matches the fallback in
		// showRewardedVideo.
		return AdWaterfall.getInstance().hasRewardedVideo(from) || hasInterstitialAd(from);
	}
	
	public void releaseResources() {
		BannerAd.getInstance().refresh();
	}
	
	public void showBannerAd(int auto) {
		BannerAd.getInstance().showBannerAd(auto);
	}
	
	public void showInterstitialAd(String from) {
		interstitialFallback = false;
		AdWaterfall.getInstance().showInterstitialAd(from);
	}
	
	public void showRewardedVideo(String from) {
		// Logs the request with from in the buttonName slot before choosing between rewarded and
		// interstitial.
		logEvent(XorCodec.xorToString(new byte[]{}, ""), null, null, from);
		if (AdWaterfall.getInstance().hasRewardedVideo(from)) {
			AdWaterfall.getInstance().showRewardedVideo(from);
		} else {
			interstitialFallback = true;
			AdWaterfall.getInstance().showInterstitialAd(from);
		}
	}
	
	/**
	 * MaxMediation gets the ad units before any provider is set up; then rewarded, interstitial
	 * and banner are initialised in that order.
	 */
	public void initAds(Activity activity, ViewGroup container) {
		MaxMediation.setAdUnits(activity);
		initSecondProvider(activity);
		initFirstProvider(activity);
		showBannerInView(activity, container);
	}

	private void showBannerInView(Activity activity, ViewGroup bannerContainer) {
		BannerAd.getInstance().setListener(new AdListenerForwarder(this)).attach(activity, bannerContainer);
	}
}
