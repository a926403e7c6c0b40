/*
 * A Runnable that retries binding the current user's uid to the ad library, run on BdAdManager's
 * static handler. Each run increments the static bindRetryCount and stops once the limit is hit. A
 * non-empty uid from UserInfo is bound once and ends the retries; otherwise manager.bindRetryTask
 * is posted again two seconds later.
 */
package ads3;

import android.text.TextUtils;
import android.util.Log;

import com.dorvanor.sdk.manager.BDManager;

import app.events2.UserInfo;
import app.util2.XorCodec;

class UserBindRetry
implements Runnable {
    final BdAdManager manager;

    UserBindRetry(BdAdManager bdAdManager) {
        this.manager = bdAdManager;
    }

    @Override
    public void run() {
        // Stop retrying once the attempt limit is reached
        BdAdManager.bindRetryCount++;
        // The count rises before the check. If it starts at 0, runs with counts 1 to 7 try the uid
        // and the eighth returns at once, giving at most seven attempts.
        if (BdAdManager.bindRetryCount >= 8) {
            return;
        }
        String uid = UserInfo.getUid();
        if (!TextUtils.isEmpty(uid)) {
            Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
            // The uid is concatenated after a fixed prefix and bound with the manager's context
            // and appId. No repost follows, so a successful bind ends the retries.
            BDManager.getStance().bindUserData(this.manager.context, this.manager.appId, XorCodec.xorToString(new byte[0], "") + uid);
            return;
        }
        // There is no uid yet, so the task is retried after 2000 ms. bindRetryCount is static, so
        // every manager instance shares the same attempt limit.
        BdAdManager.handler.postDelayed(this.manager.bindRetryTask, 2000L);
    }
}
