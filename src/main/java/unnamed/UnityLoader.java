package unnamed;

public class UnityLoader extends AdController<UnityListener> {
    public UnityLoader(UnityListener listener) {
        super(listener);
    }
}
