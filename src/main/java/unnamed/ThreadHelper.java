package unnamed;

public class ThreadHelper extends TaskRunner {
}
