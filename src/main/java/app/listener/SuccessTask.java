/*
 * Posted when the socket opens. It sets the Request state to OPEN before calling onOpen, so the
 * callback already sees the open state.
 */
package app.listener;

class SuccessTask implements Runnable
{
    final ConnectionListener listener;
    
    SuccessTask(ConnectionListener listener)
    {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run()
    {
        this.listener.client.setState(Request.State.OPEN);
        this.listener.client.onOpen();
    }
}
