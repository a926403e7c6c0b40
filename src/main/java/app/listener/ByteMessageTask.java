package app.listener;

import app.websocket.BinaryFrame;

import java.nio.ByteBuffer;

class ByteMessageTask implements Runnable
{
    final ConnectionListener listener;
    final BinaryFrame message;
    
    ByteMessageTask(ConnectionListener listener, BinaryFrame message)
    {
        super();
        this.listener = listener;
        this.message = message;
    }
    
    @Override
    public void run()
    {
        this.listener.client.onBinaryMessage(ByteBuffer.wrap(this.message.toByteArray()));
    }
}
