/*
 * Runnable that passes the stored placement to AdManager.newbyearOpenInteractive once the task is
 * run.
 */
package ads.bridge;

import ads2.AdManager;

class OpenNewYearInteractiveTask implements Runnable {
    final String placement;

    OpenNewYearInteractiveTask(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.getInstance().newbyearOpenInteractive(placement);
    }
}
