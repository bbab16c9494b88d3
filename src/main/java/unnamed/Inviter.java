/*
 * Immutable holder for a single user id, set once in the constructor.
 */
package unnamed;

/**
 * The player whose share link brought this player in.
 */
public class Inviter {
    public final String userId;

    public Inviter(String userId) {
        this.userId = userId;
    }
}
