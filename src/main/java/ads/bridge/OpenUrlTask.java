/*
 * Runnable that starts an ACTION_VIEW intent for the stored URL from the activity
 * AdLifecycleManager holds when it runs.
 */
package ads.bridge;

import android.content.Intent;
import android.net.Uri;

class OpenUrlTask implements Runnable {
    final String url;

    OpenUrlTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        AdLifecycleManager.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
