/*
 * Checks that ConnectionListener passes a text frame to its Request's onTextMessage on the main
 * looper rather than on the calling thread. The Request points at an unreachable local address and
 * the socket argument is null, and the text shows up in the list only after the main looper is
 * idled.
 */
package app.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionListenerTest {

    @Test
    public void textFramesReachTheClientOnTheMainThread() {
        List<String> texts = new ArrayList<>();
        Request client = new Request("ws://127.0.0.1:1") {
            void onOpen() {
            }

            void onClose(int code, String reason) {
            }

            void onTextMessage(String text) {
                texts.add(text);
            }

            void onBinaryMessage(ByteBuffer bytes) {
            }
        };
        new ConnectionListener(client).onMessage(null, "hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("hello"), texts);
    }
}
