/*
 * Decides whether one placement may be shown, combining a cap on total shows with a minimum gap
 * between shows. The show count is persisted through PrefsHelper under a key made of a shared
 * prefix and the placement id, and loaded again in the constructor. The last show time lives only
 * in memory, so after a restart it is 0 and only the count cap applies until recordShow runs.
 * Callers check canShow, call recordShow after each show, and use the setters and resetCount to
 * apply config.
 */
package com.appsflyer.ad.newbyear.icon;

import app.android.PrefsHelper;

import android.content.Context;
import android.util.Log;

import app.util2.XorCodec;

public class FrequencyLimiter {

    private final String TAG = XorCodec.xorToString(new byte[]{}, "");

    private static String prefix = XorCodec.xorToString(new byte[]{}, "");

    private int maxCount = -1;           // 总最大允许展示次数，-1表示无限制
    private long intervalSeconds = -1;   // 两次展示间隔(秒)，-1表示无限制
    private int showCount = 0;        // 已展示次数
    private long lastShowTime = 0L;    // 上次展示时间
    private Context context;
    private String placementId = "";

    public FrequencyLimiter(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        showCount = PrefsHelper.getInt(context, buildKey(), 0);
    }

    private String buildKey(){
        return prefix + placementId;
    }

    private void saveCount(){
        PrefsHelper.putInt(context, buildKey(), showCount);
    }

    private boolean isLimited() {
        long now = System.currentTimeMillis();
        // Example: with intervalSeconds 30 and the last show 20 s ago, 20000 <= 30000 blocks; the
        // <= also blocks exactly at 30 s. A value of 0 or below disables the check.
        boolean timeLimited = intervalSeconds > 0 && (now - lastShowTime <= intervalSeconds * 1000);
        // Example: maxCount 3 with showCount 3 blocks; maxCount 0 or -1 disables the cap.
        boolean countLimited = maxCount > 0 && (showCount >= maxCount);
        boolean limited = timeLimited || countLimited;

        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placementId + XorCodec.xorToString(new byte[]{}, "") + limited + XorCodec.xorToString(new byte[]{}, "") + (now-lastShowTime)+ XorCodec.xorToString(new byte[]{}, "") + intervalSeconds + XorCodec.xorToString(new byte[]{}, "") + showCount + XorCodec.xorToString(new byte[]{}, "")+ maxCount);

        return limited;
    }

    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
    }

    public void setIntervalSeconds(int intervalSeconds){
        this.intervalSeconds = intervalSeconds;
    }

    /** 供外部调用，判断当前是否可以展示 */
    public boolean canShow() {
        return !isLimited();
    }

    /** 每次展示后调用，用于计数跟时间戳 */
    public void recordShow() {
        showCount++;
        lastShowTime = System.currentTimeMillis();
        // Only the count is written to storage; the timestamp is not.
        saveCount();
    }

    public void resetCount() {
        showCount = 0;
        saveCount();
    }
}
