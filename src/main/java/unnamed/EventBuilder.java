/*
 * An Actor built from a type number and a name, both passed on unchanged.
 */
package unnamed;

public class EventBuilder extends Actor {
    public EventBuilder(int type, String name) {
        super(type, name);
    }
}
