/*
 * One shared INSTANCE of a TypeSerializer, with no members of its own.
 */
package unnamed;

public class NoOpListener implements TypeSerializer {
    public static final NoOpListener INSTANCE = new NoOpListener();
}
