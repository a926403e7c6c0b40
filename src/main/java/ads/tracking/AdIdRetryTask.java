/*
 * Polls the owner's adIdFound flag, rescheduling itself through the app handler every 200 ms. It
 * calls finishAdIdLookup once an id is found, or when its attempt limits run out.
 */
package ads.tracking;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import app.android.AppRuntime;

class AdIdRetryTask implements Runnable {

    final BillingState owner;

    AdIdRetryTask(BillingState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each run that still finds no id adds one attempt. Once the flag is true, the next run
        // finishes immediately without counting.
        if (!this.owner.adIdFound) {
            this.owner.attemptCount++;
            // from the 15th try on, stop once Adjust has an id; give up at 30
            if (this.owner.attemptCount >= 15) {
                if (!TextUtils.isEmpty(Adjust.getAdid())) {
                    this.owner.finishAdIdLookup();
                    return;
                } else if (this.owner.attemptCount >= 30) {
                    this.owner.finishAdIdLookup();
                    return;
                }
            }
            // With 200 ms between runs, the 30-attempt cap ends polling about six seconds after it
            // starts, unless Adjust reports an id sooner.
            AppRuntime.getHandler().postDelayed(this.owner.retryRunnable, 200);
            return;
        }
        this.owner.finishAdIdLookup();
    }
}
