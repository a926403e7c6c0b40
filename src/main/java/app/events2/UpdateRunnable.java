/*
 * Asks its EventQueue for an immediate flush, then schedules the next one.
 */
package app.events2;

class UpdateRunnable implements Runnable {
    final EventQueue queue;

    UpdateRunnable(EventQueue owner) {
        queue = owner;
    }

    @Override
    public void run() {
        queue.requestFlush();
        queue.scheduleFlush();
    }
}
