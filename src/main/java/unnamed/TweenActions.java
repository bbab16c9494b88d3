package unnamed;

public class TweenActions extends ActionFactory {
}
