/*
 * Singleton that owns one bottom-aligned banner ad view for the current activity. attach stores
 * the activity and container and loads a banner. showBannerAd later places the loaded view into
 * the container, or into the activity's content view, and starts auto-refresh. refresh and
 * updateAdUnitId drop the current view and load a new one. The view is held in a static field, so
 * it lives on across activities until refresh recycles it. BannerListener receives the banner's
 * events and is handed this object.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.applovin.BannerAdView;
import app.android.AppRuntime;
import app.util2.XorCodec;

public class BannerAd {

    // region Singleton
    private static final BannerAd instance = new BannerAd();

    private BannerAd() {

    }

    /**
     * Static, so a banner made for one activity survives into the next unless attach sees the
     * change and calls refresh.
     */
    private static BannerAdView bannerAd;
    public static BannerAd getInstance() {
        return instance;
    }
    // endregion

    // region Field
    private static String TAG = "";
    private Activity activity = null;
    private ViewGroup container = null;
    AdEventListener listener = null;
    private String adUnitId = "";
    /**
     * When set, showBannerAd rebuilds the banner instead of showing the current one; loadAd clears
     * it once its checks pass.
     */
    boolean needsReload = false;
    private int width;
    private int height;
    // endregion




    private boolean isAvailable() {
        return activity != null;
    }

    static {
        final byte[] _k = new byte[]{};
        final String _e = "";


        TAG = XorCodec.xorToString(_k, _e);
    }

    /**
     * Stops without loading when the unit id is empty or equals the codec's rejected value, or
     * when the activity is missing or finishing.
     */
    private void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(adUnitId, XorCodec.xorToString(new byte[]{}, ""))) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        needsReload = false;
        // Keeps one view at a time; refresh must null the field before a new banner can be built.
        if (bannerAd != null) return;


        bannerAd = new BannerAdView(adUnitId, activity);
        bannerAd.setListener(
                new BannerListener(this)
        );
        bannerAd.loadAd();
    }

    // region Builder Methods
    public BannerAd setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }


    /**
     * An empty id or the id already in use is ignored, so no reload happens for either.
     */
    public BannerAd updateAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return this;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return this;
        }
        // assign new ad unit id
        this.adUnitId = adUnitId;
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        // The reload is posted to the runtime handler instead of running here, so it runs on that
        // handler's thread.
        AppRuntime.getHandler().post(new BannerLoadRunnable(this));
        return this;
    }

    public BannerAd setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Recycling and nulling first is what lets loadAd build a new view, since it returns early
     * while a banner exists.
     */
    public void refresh() {
        if (bannerAd != null) {
            bannerAd.recycle();
            bannerAd = null;
        }
        if (isAvailable()) {
            loadAd();
        }
    }

    /**
     * Only a view that has no parent is added, so repeated calls never attach it twice.
     */
    public void showBannerAd(int originHeight) {
        if (needsReload) {
            refresh();
            return;
        }

        if (bannerAd != null && isAvailable()) {
            if (bannerAd.getView().getParent() != null) return;
            if (container != null) {
                // FrameLayout and RelativeLayout containers get their own bottom-aligned params;
                // any other container, or no container, falls back to adding the view over the
                // activity content.
                if (container instanceof FrameLayout) {
                    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);
                    container.addView(bannerAd.getView(), p);
                } else if (container instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
                    p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    container.addView(bannerAd.getView(), p);
                } else {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                    lp.bottomMargin = 0;
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    activity.addContentView(bannerAd.getView(), lp);
                }
            } else {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                lp.bottomMargin = 0;
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                activity.addContentView(bannerAd.getView(), lp);
            }
            // Auto-refresh starts only after the view has been added.
            bannerAd.startAutoRefresh();
        }
    }


    public void attach(Activity activity, ViewGroup container) {
        // A different activity than before counts as recreation; the first attach (no previous
        // activity) or the same activity again counts as no change.
        boolean recreated = this.activity != null && this.activity != activity;
        this.activity = activity;
        this.container = container;
        if (recreated) {
            refresh(); // the banner made for the old activity goes with it
        } else {
            loadAd();
        }


        // Size is worked out after loading but is read only in showBannerAd, so the order is
        // harmless.
        DisplayMetrics mDisplayMetrics = activity.getResources().getDisplayMetrics();
        width = mDisplayMetrics.widthPixels;
        // Height keeps a 6.4:1 ratio to the full screen width; for example, 1080 px wide gives
        // 1080 / 6.4 = 168.75, truncated to 168 px.
        height = (int) (width / 6.4f);

    }
    // endregion
}
