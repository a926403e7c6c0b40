/*
 * Runs on the client's handler after OkHttp reports the socket closed. It marks the Request CLOSED
 * before forwarding the close code and reason to onClose, so the state is already updated when
 * onClose runs.
 */
package app.listener;

class ErrorTask implements Runnable
{
    final ConnectionListener listener;
    final int code;
    final String errorMessage;
    
    ErrorTask(ConnectionListener listener, int code, String errorMessage)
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
