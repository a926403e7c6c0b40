/*
 * Checks that a server-time event posted on EventBus sets the ServerTimeSync clock once
 * TimeSyncManager has subscribed through init, and that CouponApi.Coupon.isValid compares
 * expiresAt with that clock. The 60000 ms window allows for time passing between the post and the
 * read.
 */
package billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.GsonProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.config.CouponApi;
import app.billing2.ServerTimeSync;
import app.events.EventBus;
import app.events.EventType;
import protocol.ServerEvent;

@RunWith(RobolectricTestRunner.class)
public class ServerClockTest {
    @Test
    public void serverTimeSetsTheClockThatCouponsExpireBy() {
        TimeSyncManager.getInstance().init();
        ServerEvent event = new ServerEvent();
        event.body = "{\"\":5000000}"; // the time under the reply's hidden key
        EventBus.getInstance().post(EventType.SERVER_TIME, event);
        long now = ServerTimeSync.getInstance().getServerTimeMs();
        assertTrue(now >= 5000000 && now < 5000000 + 60000);

        // With the clock near 5000000 ms, an expiry of 5060 is valid and 4999 is not, so expiresAt
        // is read in seconds (5060000 and 4999000 ms); an expiry of 0 counts as valid.
        assertTrue(coupon(0).isValid());
        assertTrue(coupon(5060).isValid());
        assertFalse(coupon(4999).isValid());
    }

    private static CouponApi.Coupon coupon(int expiresAt) {
        return GsonProvider.gson().fromJson("{\"expiresAt\":" + expiresAt + "}", CouponApi.Coupon.class);
    }
}
