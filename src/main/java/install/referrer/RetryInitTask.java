/*
 * Delayed retry posted on the tracker's handler: each run calls init again with the listener's
 * application context, opening a new connection.
 */
package install.referrer;

class RetryInitTask implements Runnable {
        final ReferrerStateListener listener;

        RetryInitTask(ReferrerStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            ReferrerStateListener s = listener;
            s.tracker.init(s.context.getApplicationContext());
        }
    }
