/*
 * Runs on the client's handler when OkHttp reports the peer started closing. It does the same as
 * ErrorTask: it sets the Request state to CLOSED, then passes the code and reason to onClose.
 */
package app.listener;

class FailureTask implements Runnable
{
    final ConnectionListener listener;
    final int code;
    final String errorMessage;
    
    FailureTask(ConnectionListener listener, int code, String errorMessage)
    {
        super();
        this.listener = listener;
        this.code = code;
        this.errorMessage = errorMessage;
    }
    
    @Override
    public void run()
    {
        this.listener.client.setState(Request.State.CLOSED);
        this.listener.client.onClose(this.code, this.errorMessage);
    }
}
