/*
 * Adapts PomeloClient.runPending to Runnable so it can be scheduled wherever a Runnable is
 * accepted.
 */
package pomelo.client;

class ChannelRunnable implements Runnable {
    final PomeloClient client;
    ChannelRunnable(PomeloClient client) { this.client = client; }
    @Override
    public void run() { client.runPending(); }
}
