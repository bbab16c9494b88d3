/*
 * A fastjson ObjectSerializer that writes an object from fields collected once by reflection. The
 * constructor walks from the given type up to, but not including, Object, so subclass fields come
 * before superclass fields. It calls setAccessible on fields that are non-public or belong to
 * non-public classes. write checks for a reference already in progress and opens a serial context
 * for the object. It then hands each value to the writer chosen for the value's runtime class.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes an object as a JSON object of its fields (all but static and transient ones, as libGDX's Json
 * reads them back); null fields are left out unless WriteMapNullValue is on.
 */
public class ReflectiveSerializer implements ObjectSerializer {
    private final List<ReflectiveMember> members = new ArrayList<>();

    public ReflectiveSerializer(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                if (!Modifier.isPublic(modifiers) || !Modifier.isPublic(c.getModifiers())) {
                    field.setAccessible(true);
                }
                // The empty braces make an anonymous ReflectiveMember. The type passed is the root
                // type, not the declaring class c.
                members.add(new ReflectiveMember(type, new MemberInfo(field, null)) {
                });
            }
        }
    }

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.getWriter();
        // An object already held in the serializer's references is written as a reference instead
        // of being expanded again.
        if (serializer.containsReference(object)) {
            serializer.writeReference(object);
            return;
        }
        SerialContext parent = serializer.getContext();
        serializer.setContext(parent, object, fieldName, 0);
        try {
            out.write('{');
            boolean first = true;
            // With WriteClassName the type key is written first, so first is cleared and the first
            // field gets a leading comma.
            if (out.isEnabled(SerializerFeature.WriteClassName)) {
                out.writeFieldName(JSON.DEFAULT_TYPE_KEY);
                out.writeString(object.getClass().getName());
                first = false;
            }
            for (ReflectiveMember member : members) {
                Field field = member.getField();
                Object value = field.get(object);
                if (value == null && !out.isEnabled(SerializerFeature.WriteMapNullValue)) {
                    continue;
                }
                if (!first) {
                    out.write(',');
                }
                out.writeFieldName(field.getName());
                if (value == null) {
                    out.writeNull();
                } else {
                    serializer.getObjectWriter(value.getClass()).write(serializer, value, field.getName(), member.getType());
                }
                first = false;
            }
            out.write('}');
        } catch (IllegalAccessException e) {
            throw new JSONException("write " + object.getClass().getName() + " error", e);
        } finally {
            // Restoring the parent in finally means a failing field does not leave this object as
            // the current context.
            serializer.restoreContext(parent);
        }
    }
}
