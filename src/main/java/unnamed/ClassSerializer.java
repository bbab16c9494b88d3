/*
 * Writes a Class through StringSerializer as its fully qualified name from getName.
 */
package unnamed;

public class ClassSerializer extends StringSerializer {
    public static final ClassSerializer INSTANCE = new ClassSerializer();

    @Override
    protected String textOf(Object object) {
        return ((Class<?>) object).getName();
    }
}
