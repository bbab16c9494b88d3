package unnamed;

public class LogUtil extends Logger {
}
