/*
 * Passes type and name straight to EventBuilder and adds nothing else.
 */
package unnamed;

public class CacheEntry extends EventBuilder {
    public CacheEntry(int type, String name) {
        super(type, name);
    }
}
