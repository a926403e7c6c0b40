package app.billing;

/** The store bridge under the name the SDK facade calls it by (launchBillingFlow, onResume, onDestroy). */
public class Proxy2 extends BillingBridge {
    private Proxy2() {
        super(null);
    }
}
