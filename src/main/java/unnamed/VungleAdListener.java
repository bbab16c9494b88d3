/*
 * Callbacks for a Vungle placement's show start, end, click and error, each given the placement
 * id.
 */
package unnamed;

import com.vungle.warren.error.VungleException;

public interface VungleAdListener {
    void onStart(String placementId);

    void onEnd(String placementId);

    void onClick(String placementId);

    void onError(String placementId, VungleException e);
}
