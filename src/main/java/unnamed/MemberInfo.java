/*
 * Pairs a reflected field with an optional getter. When the getter is present its generic return
 * type is used; otherwise the field's generic type is.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * A serialized member: a field, or a getter.
 */
public class MemberInfo {
    private final Field field;
    private final Method method;

    public MemberInfo(Field field, Method method) {
        this.field = field;
        this.method = method;
    }

    public Type getGenericType() {
        // If method is null, field must be set, or this throws.
        return method != null ? method.getGenericReturnType() : field.getGenericType();
    }

    public Field getField() {
        return field;
    }

    public Method getMethod() {
        return method;
    }
}
