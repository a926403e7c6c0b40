/*
 * Runnable that calls prepare and then begin on its SessionManager, in that order.
 */
package app.events2;

class StartRunnable implements Runnable {
    final SessionManager smg;

    StartRunnable(SessionManager owner) {
        smg = owner;
    }

    @Override
    public void run() {
        smg.prepare();
        smg.begin();
    }
}
