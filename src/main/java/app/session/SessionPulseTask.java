/*
 * Runnable posted by SessionManager; reportPulse reposts it, so returning early on a closed
 * session stops the pulse cycle.
 */
package app.session;

class SessionPulseTask implements Runnable {
    final SessionManager manager;

    SessionPulseTask(SessionManager sessionManager) {
        this.manager = sessionManager;
    }

    @Override
    public void run() {
        if (!manager.sessionOpen) {
            return;
        }
        this.manager.reportPulse();
    }
}
