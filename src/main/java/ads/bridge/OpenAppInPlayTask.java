/*
 * Runnable that calls AppHelper.launchStoreIntent for the stored package name, with the activity
 * AdLifecycleManager holds at run time.
 */
package ads.bridge;

import app.util.AppHelper;

class OpenAppInPlayTask implements Runnable {
    final String packageName;

    OpenAppInPlayTask(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void run() {
        AppHelper.launchStoreIntent(AdLifecycleManager.getInstance().getActivity(), packageName, null);
    }
}
