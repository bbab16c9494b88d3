/*
 * Adds nothing to CrossInfo; it is only a distinct type.
 */
package unnamed;

public class PendingResult extends CrossInfo {
}
