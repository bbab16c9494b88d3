/*
 * Gives one shared INSTANCE of a TypeSerializer that adds no members of its own.
 */
package unnamed;

public class NoOpCallback implements TypeSerializer {
    public static final NoOpCallback INSTANCE = new NoOpCallback();
}
