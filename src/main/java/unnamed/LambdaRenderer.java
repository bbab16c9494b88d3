/*
 * Uses the object's first generic interface, or its generic superclass when it has none, and drops
 * the kotlin.jvm.functions. prefix from the text.
 */
package unnamed;

/**
 * Renders a lambda object as its function type, e.g. "Function1<java.lang.String, kotlin.Unit>".
 */
public class LambdaRenderer {
    public static String render(Object lambda) {
        java.lang.reflect.Type[] types = lambda.getClass().getGenericInterfaces();
        String result = types.length > 0 ? types[0].toString() : lambda.getClass().getGenericSuperclass().toString();
        return result.startsWith("kotlin.jvm.functions.") ? result.substring("kotlin.jvm.functions.".length()) : result;
    }
}
