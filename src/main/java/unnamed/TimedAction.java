package unnamed;

public class TimedAction extends TimeAction {
}
