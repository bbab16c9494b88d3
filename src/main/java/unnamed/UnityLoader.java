package unnamed;

public class UnityLoader extends AdController<UnityRewardedHandle> {
    public UnityLoader(UnityRewardedHandle listener) {
        super(listener);
    }
}
