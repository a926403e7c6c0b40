/*
 * Posted after a WebSocket failure. It hands the client a fixed decoded text through onTextMessage
 * instead of any error details.
 */
package app.listener;

import app.util2.XorCodec;

class MessageTask implements Runnable
{
    final ConnectionListener listener;
    
    MessageTask(ConnectionListener listener)
    {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run()
    {
        this.listener.client.onTextMessage(XorCodec.xorToString(new byte[0], ""));
    }
}
