package unnamed;

public class UiActions extends ActionFactory {
}
