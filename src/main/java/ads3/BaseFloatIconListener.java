/*
 * Abstract float-icon SDK listener that only records the placement id passed to its constructor
 * and returns it on request.
 */
package ads3;

import com.dorvanor.sdk.BDAdvanceFloatIconListener;

abstract class BaseFloatIconListener implements BDAdvanceFloatIconListener {

    private String placementId;


    public String getPlacementId() {
        return placementId;
    }
    public BaseFloatIconListener(String placementId) {
        this.placementId = placementId;
    }
}
