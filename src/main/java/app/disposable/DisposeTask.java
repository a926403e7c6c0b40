/*
 * Runnable that calls the held disposable's onDispose when run, letting MainThreadDisposable post
 * its cleanup to the main thread.
 */
package app.disposable;

class DisposeTask
implements Runnable {
    final MainThreadDisposable disposable;

    DisposeTask(MainThreadDisposable mainThreadDisposable) {
        this.disposable = mainThreadDisposable;
    }

    @Override
    public void run() {
        this.disposable.onDispose();
    }
}
