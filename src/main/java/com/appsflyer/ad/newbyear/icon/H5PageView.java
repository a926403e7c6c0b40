/*
 * Builds a vertical full-screen layout with a coloured header above a WebView. The header holds a
 * close button and a title, and for one config.group value it also holds a progress bar and a
 * timer label. The WebView loads config.url with JavaScript and DOM storage enabled. A
 * CountDownTimer of config.endTime seconds fills the bar; when it finishes, the reward is unlocked
 * and onReward fires, and after that a tap on the bar area sends onRewardClick. The close button,
 * and the Back key when the page has no history, send onClose. All events go through the one
 * listener field.
 */
package com.appsflyer.ad.newbyear.icon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.android.game.R;

import app.util2.XorCodec;

public class H5PageView extends LinearLayout {

    /**
     * Holds the running timer, or null when none runs; cancelCountdown both stops it and clears
     * this field.
     */
    private CountDownTimer countDownTimer;
    /**
     * Becomes true only in the timer's onFinish and is reset by restart; until then, taps on the
     * progress area are ignored.
     */
    private boolean rewardUnlocked = false;
    private TextView timerText;
    /**
     * Package-visible so the controller can clear it directly in recycle.
     */
    H5Listener listener;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Set only by the two-argument constructor, which then builds every child view; the
     * one-argument constructor leaves it null and adds no children.
     */
    private AdInfo config;


    public H5PageView(Context context) {
        super(context);
    }

    public H5PageView(Context context, AdInfo config) {
        super(context);
        this.config = config;
        // Runs after config is stored, because the header and the URL load both read it.
        init(context);
    }

    private void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        // The header is added first so it sits on top; the WebView added next with MATCH_PARENT
        // height takes the space left below it.
        buildHeader(context);
        LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        this.addView(webView, webViewParams);
        webView.setWebViewClient(new WebViewClient() {
            // URLs with certain prefixes are handed to an external activity instead of the WebView
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    // Returning true stops the WebView from loading the URL itself. Any exception,
                    // such as no activity being able to handle the intent, is printed, and the URL
                    // then falls through to default handling.
                    String url = request.getUrl().toString();
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith(XorCodec.xorToString(new byte[]{}, "")) ||
                                url.startsWith(XorCodec.xorToString(new byte[]{}, ""))
                                || url.startsWith(XorCodec.xorToString(new byte[]{}, ""))) {
                            // The intent's action comes from a decoded string, and its data is the
                            // whole URL.
                            Intent intent = new Intent(XorCodec.xorToString(new byte[]{}, ""));
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Lets the WebView load every URL that did not match a prefix.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Loading starts at construction, before the view is shown; show later reloads the page.
        webView.loadUrl(config.url);
        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to ACTION_DOWN, so the matching ACTION_UP does not cause a second
                // goBack or close.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        // Reached only when there is no page history. The method then returns
                        // false, so the key event is not consumed.
                        notifyClose();
                    }
                }
                return false;
            }
        });
    }

    private void onReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    private void notifyRewardClick() {
        if (listener != null) {
            listener.onRewardClick();
        }
    }

    /**
     * Does nothing when no timer runs, so it can be called from close, hide and restart alike.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The flag is reset and the old timer cancelled before a new one starts, so only one timer
     * drives the bar. The label is reset to the full endTime, and the bar catches up on the new
     * timer's first tick.
     */
    public void restart() {
        rewardUnlocked = false;
        cancelCountdown();
        if (timerText != null) {
            timerText.setText(XorCodec.xorToString(new byte[]{}, "") + config.endTime + XorCodec.xorToString(new byte[]{}, ""));
        }
        startCountdown();
    }

    /**
     * Starts a timer only when endTime is positive and the group matches the value for which
     * buildHeader created the bar and the label. It does not cancel an earlier timer itself;
     * restart does that first.
     */
    void startCountdown() {
        if (config.endTime > 0) {
            if (TextUtils.equals(config.group, XorCodec.xorToString(new byte[]{}, ""))) {
                // 1000L makes the product a long, so a large endTime cannot overflow int. For
                // example, endTime 5 gives 5000 ms, with a tick about every 50 ms.
                countDownTimer = new CountDownTimer(config.endTime * 1000L, 50) {
                    @Override
                    public void onFinish() {
                        if (timerText != null) {
                            timerText.setText(XorCodec.xorToString(new byte[]{}, ""));
                        }
                        if (progressBar != null) {
                            // Set to the maximum here because the last tick can come before the
                            // full time has passed, leaving the bar short.
                            progressBar.setProgress(progressBar.getMax());
                        }
                        // Set before onReward, so taps on the bar count as soon as the reward has
                        // been announced.
                        rewardUnlocked = true;
                        onReward();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Elapsed ms equals total minus remaining. With endTime 5 and 3200 ms
                        // left, progress is 1800, measured against the maximum of 5000 set in
                        // buildHeader.
                        int currentProgress = (int) ((config.endTime * 1000L) - millisUntilFinished);
                        if (progressBar != null) {
                            progressBar.setProgress(currentProgress);
                        }
                    }
                }.start();
            }
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setH5Listener(H5Listener listener) {
        this.listener = listener;
    }

    public interface H5Listener {
        void onClose();

        void onReward();

        void onRewardClick();
    }

    private void buildHeader(Context context) {
        // The taller 153 dp header leaves room for the progress row, placed 60 dp down; otherwise
        // the header only needs 63 dp for the close button and title.
        int height = TextUtils.equals(config.group, XorCodec.xorToString(new byte[]{}, "")) ? dpToPx(context, 153) : dpToPx(context, 63);
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setBackgroundColor(Color.parseColor(XorCodec.xorToString(new byte[]{}, "")));
        this.addView(topLayout, topParams);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        closeParams.leftMargin = dpToPx(context, 10);
        closeParams.topMargin = dpToPx(context, 10);
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.bbpptop1);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClose();
            }
        });
        topLayout.addView(close, closeParams);


        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerParams.topMargin = dpToPx(context, 15);
        TextView centerTv = new TextView(context);
        centerTv.setText(XorCodec.xorToString(new byte[]{}, ""));
        centerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        centerTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        centerTv.setTextColor(Color.WHITE);
        centerTv.setGravity(Gravity.CENTER);
        topLayout.addView(centerTv, centerParams);

        // The same group test is used for the height and in startCountdown. progressBar and
        // timerText are created only here and stay null otherwise, which the timer callbacks
        // check.
        if (TextUtils.equals(config.group, XorCodec.xorToString(new byte[]{}, ""))) {
            RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timerParams.topMargin = dpToPx(context, 60);
            ConstraintLayout bar = new ConstraintLayout(context);
            topLayout.addView(bar, timerParams);
            // Taps anywhere on the row are ignored until the countdown has finished.
            bar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rewardUnlocked) {
                        notifyRewardClick();
                    }
                }
            });

            ConstraintLayout.LayoutParams tagParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            tagParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            tagParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            tagParams.rightMargin = dpToPx(context, 10);
            ImageView tag = new ImageView(context);
            // A generated id lets the progress bar's constraints refer to this image.
            tag.setId(View.generateViewId());
            tag.setImageResource(R.drawable.bbpptop3);
            bar.addView(tag, tagParams);

            // Width 0 means match constraints: the bar stretches from 40 dp inside the parent's
            // left edge to 10 dp short of the tag. Its top and bottom are tied to the tag, so it
            // is centred on the tag vertically.
            ConstraintLayout.LayoutParams progressParams = new ConstraintLayout.LayoutParams(0, dpToPx(context, 15));
            progressParams.leftMargin = dpToPx(context, 40);
            progressParams.rightMargin = dpToPx(context, 10);
            progressParams.topToTop = tag.getId();
            progressParams.bottomToBottom = tag.getId();
            progressParams.rightToLeft = tag.getId();
            progressParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            if (config.endTime > 0) {
                // The maximum is in milliseconds to match onTick's progress values; when endTime
                // is not positive, ProgressBar keeps its default maximum of 100.
                progressBar.setMax((int) (config.endTime * 1000L));
            }
            progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bbppprogress1, null));
            bar.addView(progressBar, progressParams);
            ConstraintLayout.LayoutParams timerTvParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Left and right are tied to the bar and the top to its bottom, so the label sits
            // centred 10 dp below the bar.
            timerTvParams.leftToLeft = progressBar.getId();
            timerTvParams.rightToRight = progressBar.getId();
            timerTvParams.topToBottom = progressBar.getId();
            timerTvParams.topMargin = dpToPx(context, 10);
            timerText = new TextView(context);
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            timerText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            timerText.setTextColor(Color.WHITE);
            timerText.setText(XorCodec.xorToString(new byte[]{}, "") + config.endTime + XorCodec.xorToString(new byte[]{}, ""));
            bar.addView(timerText, timerTvParams);
        }
    }

    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 63 dp at density
        // 2.75 gives 173.25 + 0.5 = 173.75, which becomes 173.
        return (int) ((float) dp * density + 0.5F);
    }
}
