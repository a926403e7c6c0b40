/*
 * Delivers a binary WebSocket frame to the Request client on its handler thread. It turns the okio
 * ByteString into a ByteBuffer.
 */
package app.listener;

import okio.ByteString;

import java.nio.ByteBuffer;

class ByteMessageTask implements Runnable
{
    final ConnectionListener listener;
    final ByteString message;
    
    ByteMessageTask(ConnectionListener listener, ByteString message)
    {
        super();
        this.listener = listener;
        this.message = message;
    }
    
    @Override
    public void run()
    {
        // toByteArray returns a copy, so the buffer the client gets does not share storage with
        // the okio frame.
        this.listener.client.onBinaryMessage(ByteBuffer.wrap(this.message.toByteArray()));
    }
}
