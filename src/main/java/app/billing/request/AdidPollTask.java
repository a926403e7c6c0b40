/*
 * Polls the shared ReportKinds state on the app handler until an Adjust ADID is available, or
 * enough polls have run, and then calls finishPolling.
 */
package app.billing.request;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import app.android.AppRuntime;

class AdidPollTask implements Runnable {
    final ReportKinds reportKinds;

    AdidPollTask(ReportKinds reportKinds) {
        this.reportKinds = reportKinds;
    }

    @Override
    public void run() {
        if (!reportKinds.adidFetched) {
            reportKinds.pollCount++;
            // At least 15 polls, about 15 × 200 ms, always run. Polling then stops as soon as
            // Adjust has an ADID, and at the 30th poll in any case.
            if (reportKinds.pollCount >= 15 && (!TextUtils.isEmpty(Adjust.getAdid()) || reportKinds.pollCount >= 30)) {
                reportKinds.finishPolling();
                return;
            } else {
                AppRuntime.getHandler().postDelayed(reportKinds.pollRunnable, 200L);
                return;
            }
        }
        reportKinds.finishPolling();
    }
}
