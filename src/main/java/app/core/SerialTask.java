/*
 * Wraps a task for ThreadUtils.SerialExecutor; the finally block asks the executor to schedule the
 * next task even when this one throws, so the queue keeps moving.
 */
package app.core;

class SerialTask implements Runnable {
    final ThreadUtils.SerialExecutor executor;
    final Runnable task;

    SerialTask(ThreadUtils.SerialExecutor serialExecutor, Runnable runnable) {
        this.executor = serialExecutor;
        this.task = runnable;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } finally {
            this.executor.scheduleNext();
        }

    }
}
