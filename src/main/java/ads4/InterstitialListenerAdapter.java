/*
 * Relays each fill event from an adapter to the callback the owning manager holds when the event
 * arrives; with no callback set, the event is dropped.
 */
package ads4;

import app.mediation.FullScreenAdapter;
import app.mediation.StatusListener;

class InterstitialListenerAdapter implements StatusListener {

    final InterstitialManager owner;

    InterstitialListenerAdapter(InterstitialManager owner){
        this.owner=owner;
    }

    @Override
    public void onFillSuccess(FullScreenAdapter bannerAdapter) {
        if(owner.getCallback()!= null){
            owner.getCallback().onFillSuccess(bannerAdapter);
        }

        // This runs even without a callback, but the manager only resets loop counts if its last
        // show set the reset flag.
        owner.resetLoopCounts();

    }

    @Override
    public void onFillFailed(FullScreenAdapter bannerAdapter) {
        if(owner.getCallback()!= null){
            owner.getCallback().onFillFailed(bannerAdapter);
        }

    }

    @Override
    public void onFillState(FullScreenAdapter bannerAdapter) {

        if(owner.getCallback()!= null){
            owner.getCallback().onFillState(bannerAdapter);
        }

    }
}
