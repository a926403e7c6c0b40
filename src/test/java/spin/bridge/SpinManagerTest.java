/*
 * Tests SpinManager against the OkSpin classes: icon loading, showing, clicking and removal,
 * interactive ads routed to the main or the auxiliary listener, and how GSpace orders are reported
 * and consumed. Two proxy listeners write every callback into one events list, so each test checks
 * callbacks as an ordered list of strings. Before each test, reflection clears the manager
 * singleton and OkSpin's initialised flag. The main looper is idled after each step because
 * callbacks arrive through posted tasks.
 */
package spin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events2.AdEvents;
import app.jsonitems.JsonItem;

@RunWith(RobolectricTestRunner.class)
public class SpinManagerTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private SpinManager manager;

    /**
     * Setting the field through reflection is how the singletons are reset; null is passed as the
     * target because the field is static.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A listener that notes each call as "<who> <method> <placement>". */
    private SpinListener recorder(String who) {
        // Every SpinListener method is recorded, whatever its name, together with its first
        // argument. The handler returns null, so a listener method with a primitive return type
        // would throw NullPointerException when called through this proxy.
        return (SpinListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SpinListener.class},
                (proxy, method, args) -> {
                    events.add(who + " " + method.getName() + (args != null ? " " + args[0] : ""));
                    return null;
                });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void fresh() throws Exception {
        // Static state survives from one test to the next, so these resets make each test start
        // with a new manager and an OkSpin that is not initialised.
        setStatic(SpinManager.class, "instance", null);
        setStatic(OkSpin.class, "initialized", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = SpinManager.getInstance();
        // This init only gives the manager the activity; the init with the key, which produces
        // onInitSuccess, comes later in each test.
        manager.init(activity);
        manager.setMainListener(recorder("main"));
        manager.setAuxListener(recorder("aux"));
    }

    @Test
    public void iconIsLoadedShownAtItsPlaceClickedAndRemoved() {
        List<JsonItem> ads = AdEvents.record();
        // Requested before the init with the key, the icon never becomes ready, and the exact list
        // checked below shows that this request produced no callback at all.
        manager.requestIcon("spin-icon");
        idle();
        assertFalse(manager.isIconReady("spin-icon"));

        manager.init(RuntimeEnvironment.getApplication(), "spin-key");
        idle();
        manager.requestIcon("spin-icon");
        idle();
        assertEquals(List.of("main onInitSuccess", "main onIconReady spin-icon"), events);
        assertTrue(manager.isIconReady("spin-icon"));

        // The arguments are placement, x, y, width and height. The icon is placed at (100, 200)
        // with size 64 × 48, inside a container added as the first child of the content root.
        ads4.AdBridge.getInstance().okSpinShowIconAd("spin-icon", 100, 200, 64, 48);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        View icon = container.getChildAt(0);
        assertEquals(List.of(64, 48), List.of(icon.getLayoutParams().width, icon.getLayoutParams().height));
        assertEquals(List.of(100f, 200f), List.of(icon.getX(), icon.getY()));
        icon.performClick();
        assertEquals("main onIconClick spin-icon", events.get(2));
        // The click produces both the listener call and one recorded ad event.
        assertEquals(1, ads.size());

        manager.removeIcon("spin-icon");
        assertNull(icon.getParent());
        // spin-other was never requested, so showing it fails: nothing is added to the container
        // and onIconShowFailed is reported.
        manager.showIconAt("spin-other", 64, 48, 0, 0);
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals("main onIconShowFailed spin-other", events.get(3));
    }

    @Test
    public void interactiveOfThePlacementGoesToTheAuxListener() {
        // The placement set here before init makes this interactive the current one, and its open
        // and close go to the aux listener rather than to main.
        manager.setPlacement("spin-inter");
        manager.init(RuntimeEnvironment.getApplication(), "spin-key");
        idle();
        // Clearing drops onInitSuccess, so only the interactive's callbacks are compared.
        events.clear();
        assertTrue(manager.isCurrentInteractiveReady());
        manager.openCurrentInteractive();
        idle();
        assertEquals(List.of("aux onInteractiveOpen spin-inter", "aux onInteractiveClose spin-inter"), events);
    }

    @Test
    public void onlyQueriedGSpaceOrdersArePaidOut() {
        manager.init(RuntimeEnvironment.getApplication(), "spin-key");
        idle();
        // The order is queued before the interactive opens, and it is reported after the close as
        // a placement event.
        OkSpin.addGSpaceOrder(new GSpaceReward.GSpaceOrder("gem", "o1", 1L));
        events.clear();
        manager.openInteractive("spin-main");
        idle();
        // the JSON keys are hidden strings ("" in this build): each order shows its last value, the order id
        assertEquals(List.of("main onInteractiveOpen spin-main", "main onInteractiveClose spin-main",
                "main onIconReady spin-main", "main onPlacementEvent [{\"\":\"o1\"}]"), events);

        // o1 has already been reported, and o2 is queued now. The next report lists only o2: o1
        // does not come back after it is consumed, and o2 is still reported even though
        // consumeGSpaceOrder("o2") ran before any report listed it.
        OkSpin.addGSpaceOrder(new GSpaceReward.GSpaceOrder("gem", "o2", 2L));
        manager.consumeGSpaceOrder("o2");
        manager.consumeGSpaceOrder("o1");
        idle();
        events.clear();
        manager.openInteractive("spin-main");
        idle();
        // Index 3 is the placement event, coming after open, close and icon ready, as in the first
        // report.
        assertEquals("main onPlacementEvent [{\"\":\"o2\"}]", events.get(3));
    }
}
