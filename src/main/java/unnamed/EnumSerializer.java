/*
 * Writes an enum constant as its declared name, unaffected by any toString override.
 */
package unnamed;

public class EnumSerializer extends StringSerializer {
    public static final EnumSerializer INSTANCE = new EnumSerializer();

    @Override
    protected String textOf(Object object) {
        return ((Enum<?>) object).name();
    }
}
