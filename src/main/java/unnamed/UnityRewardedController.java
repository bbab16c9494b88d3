/*
 * An ad controller around a UnityRewardedHandle, adding nothing to AdController.
 */
package unnamed;

public class UnityRewardedController extends AdController<UnityRewardedHandle> {
    public UnityRewardedController(UnityRewardedHandle handle) {
        super(handle);
    }
}
