/*
 * Reacts to the Install Referrer connection. On a successful setup it reads the referrer details
 * and hands a non-empty referrer to the tracker. On a lost connection it reconnects through
 * tracker.init, first at once and later through delayed RetryInitTask posts. It reads and updates
 * the static retryCount, referrerHandled and handler of InstallReferrerTracker. It ends
 * tracker.client after each setup and each disconnect.
 */
package install.referrer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util2.XorCodec;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

class ReferrerStateListener implements InstallReferrerStateListener {

        final InstallReferrerTracker tracker;
        final Context context;

        ReferrerStateListener(InstallReferrerTracker tracker, Context context) {
            this.tracker = tracker;
            this.context = context;
        }

        /**
         * Called when the connection to the Install Referrer service is lost. Until a referrer
         * has been handled, reconnects at once for the first 100 attempts; afterwards retries
         * every three minutes and stops after 120 attempts.
         */
        @Override
        public void onInstallReferrerServiceDisconnected() {
            Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));

            // The old client is closed before init replaces it with a new one.
            if (tracker.client != null) {
                tracker.client.endConnection();
            }
            // retryCount is static and only increased here. Worked through: entries at 0..99
            // reconnect at once. Entries at 100..118 raise it to 101..119 and post a delayed
            // retry, 19 in all. The entry at 119 raises it to 120 and cancels any pending retry.
            if (!InstallReferrerTracker.referrerHandled && InstallReferrerTracker.retryCount < 100){
                InstallReferrerTracker.retryCount++;
                tracker.init(context.getApplicationContext());
            }
            else{
                InstallReferrerTracker.retryCount++;
                if (InstallReferrerTracker.retryCount<120){
                    // One RetryInitTask is reused, so removeCallbacks below can cancel it by
                    // identity.
                    if (tracker.runnable==null){
                        tracker.runnable = new RetryInitTask(this);
                    }
                    InstallReferrerTracker.handler.postDelayed(tracker.runnable,180000);
                }
                else if(tracker.runnable!=null){
                    InstallReferrerTracker.handler.removeCallbacks(tracker.runnable);
                    tracker.runnable=null;
                }
            }
        }

        /**
         * Called when the setup of the connection to the Install Referrer service has finished.
         *
         * @param responseCode Response code representing the current service information.
         *                     One of
         *                     {@link InstallReferrerResponse#OK},
         *                     {@link InstallReferrerResponse#SERVICE_UNAVAILABLE},
         *                     {@link InstallReferrerResponse#FEATURE_NOT_SUPPORTED}.
         */
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode) {
                case InstallReferrerResponse.OK:
                    // Connection established
                    Log.v(XorCodec.xorToString(new byte[]{}, ""),
                            XorCodec.xorToString(new byte[]{}, "")
                    );
                    try {
                        ReferrerDetails referrerDetails = tracker.client.getInstallReferrer();

                        long installTimestamp = referrerDetails.getInstallBeginTimestampSeconds();
                        long clickTimestamp = referrerDetails.getReferrerClickTimestampSeconds();
                        // A referrer is read only when at least one of the two timestamps is
                        // positive. With both at zero the case breaks, and the connection is still
                        // closed below.
                        if(!(installTimestamp>0 || clickTimestamp>0)){
                            break;
                        }

                        String referrer = referrerDetails.getInstallReferrer();

                        Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "")
                                                + referrer
                        );
                        // referrerHandled is set only after handleReferrer returns and stays false
                        // for an empty referrer, so later disconnects still reconnect at once.
                        if(!TextUtils.isEmpty(referrer)){
                            tracker.handleReferrer(context.getApplicationContext(), referrer);
                            InstallReferrerTracker.referrerHandled = true;

                        }
                    } catch (Exception e) {
                        // Errors from reading the details or from handleReferrer are printed, and
                        // the connection is still closed after the switch.
                        e.printStackTrace();
                    }

                    break;
                case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    Log.v(XorCodec.xorToString(new byte[]{}, ""),
                            XorCodec.xorToString(new byte[]{}, ""));
                    break;
                case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    Log.v(XorCodec.xorToString(new byte[]{}, ""),
                            XorCodec.xorToString(new byte[]{}, ""));
                    break;
            }
            // Runs for every response code, including unlisted ones, so the client is released
            // whether or not a referrer was read.
            if (tracker.client != null) {
                tracker.client.endConnection();
            }
        }
    }
