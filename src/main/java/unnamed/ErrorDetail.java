package unnamed;

/**
 * The details of an ad error.
 */
public class ErrorDetail {
}
