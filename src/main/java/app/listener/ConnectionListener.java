/*
 * Bridges OkHttp WebSocket callbacks, which arrive on OkHttp's threads, to the Request client by
 * posting a Runnable to the client's Handler for each event. Opening sets the client state to OPEN
 * and calls onOpen. onClosing and onClosed each set the state to CLOSED and call onClose with the
 * code and reason. Text and binary frames are forwarded unchanged, while a failure reaches the
 * client as a fixed decoded text message instead of the exception. Each callback logs at verbose
 * level first.
 */
package app.listener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import app.util2.XorCodec;

import okio.ByteString;

import android.util.Log;

class ConnectionListener extends WebSocketListener
{
    /**
     * Owns the handler and receives every event; the task classes read it through this listener.
     */
    final Request client;
    
    ConnectionListener(Request client)
    {
        super();
        this.client = client;
    }
    
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        final StringBuilder sb = new StringBuilder();
        sb.append(XorCodec.xorToString(new byte[0], ""));
        sb.append(this.client.url);
        Log.v(XorCodec.xorToString(new byte[0], ""), sb.toString());
        Log.v(XorCodec.xorToString(new byte[0], ""), response.message());

        // The state change and onOpen run on the handler thread, not on OkHttp's reader thread.
        this.client.getHandler().post(new SuccessTask(this));
    }
    
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
        final StringBuilder sb = new StringBuilder();
        sb.append(XorCodec.xorToString(new byte[0], ""));
        sb.append(code);
        sb.append(XorCodec.xorToString(new byte[0], ""));
        sb.append(reason);
        Log.v(XorCodec.xorToString(new byte[0], ""), sb.toString());

        this.client.getHandler().post(new ErrorTask(this, code, reason));
    }
    
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
        final StringBuilder sb = new StringBuilder();
        sb.append(XorCodec.xorToString(new byte[0], ""));
        sb.append(code);
        sb.append(XorCodec.xorToString(new byte[0], ""));
        sb.append(reason);
        Log.v(XorCodec.xorToString(new byte[0], ""), sb.toString());

        this.client.getHandler().post(new FailureTask(this, code, reason));
    }
    
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
        
        Log.v(XorCodec.xorToString(new byte[0], ""), text);

        // A lambda forwards the text because only the string needs to be carried.
        this.client.getHandler().post(() -> this.client.onTextMessage(text));
    }
    
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
        
        final StringBuilder sb = new StringBuilder();
        sb.append("");
        // Appending the ByteString logs okio's summary form of the frame, not the raw bytes.
        sb.append(bytes);
        Log.v(XorCodec.xorToString(new byte[0], ""), sb.toString());

        this.client.getHandler().post(new ByteMessageTask(this, bytes));
    }
    
    @Override
    public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable error, @Nullable Response response) {
        Log.v(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
        // The throwable and response are neither logged nor forwarded; the client only sees
        // MessageTask's fixed text.
        this.client.getHandler().post(new MessageTask(this));
    }
}
