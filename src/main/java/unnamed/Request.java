package unnamed;

/**
 * A request to the back end (HttpRequest).
 */
public interface Request {
}
