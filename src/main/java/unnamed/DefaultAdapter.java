/*
 * Provides one shared INSTANCE and adds nothing beyond inherited behavior.
 */
package unnamed;

public class DefaultAdapter extends AbstractAdapter implements TypeSerializer {
    public static final DefaultAdapter INSTANCE = new DefaultAdapter();
}
