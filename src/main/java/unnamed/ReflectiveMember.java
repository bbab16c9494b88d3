/*
 * Exposes the generic type, field and method of the MemberInfo passed to the constructor; each
 * accessor delegates to that member.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public abstract class ReflectiveMember {
    protected final MemberInfo member;

    public ReflectiveMember(Class<?> clazz, MemberInfo member) {
        this.member = member;
    }

    public Type getType() {
        return this.member.getGenericType();
    }

    public Field getField() {
        return this.member.getField();
    }

    public Method getMethod() {
        return this.member.getMethod();
    }
}
