/*
 * Writes an Object[] as a JSON array, picking for each element either the writer given at
 * construction or one looked up for the element's runtime class. A null array becomes "[]" when
 * WriteNullListAsEmpty is enabled, and null otherwise. While elements are written, the serializer
 * context is pushed with the array as the current object. The previous context is restored in a
 * finally block, even if an element writer throws.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 数组序列化器
 */
public class ArrayWriter implements ObjectSerializer {
    private final Class<?> componentType;
    private final ObjectSerializer elementWriter;

    public ArrayWriter(Class<?> componentType, ObjectSerializer elementWriter) {
        this.componentType = componentType;
        this.elementWriter = elementWriter;
    }

    @Override
    public final void write(SerializeContext serializer, Object object, Object fieldName,
                            Type fieldType) throws IOException {
        JsonOutput out = serializer.getWriter();

        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        // The cast requires an Object[]; a primitive array such as int[] fails here with
        // ClassCastException.
        Object[] array = (Object[]) object;

        int size = array.length;
        SerialContext parent = serializer.getContext();

        serializer.setContext(parent, object, fieldName, 0);

        try {
            out.append('[');
            for (int i = 0; i < size; i++) {
                if (i != 0) out.append(',');

                Object item = array[i];
                if (item == null) {
                    // Null items are written as the literal null, since there is no runtime class
                    // to choose a writer from.
                    out.append("null");
                } else if (item.getClass() == componentType) {
                    // The element index is passed as the field name and null as the field type.
                    elementWriter.write(serializer, item, i, null);
                } else {
                    ObjectSerializer actualWriter = serializer.getObjectWriter(item.getClass());
                    actualWriter.write(serializer, item, i, null);
                }
            }
            out.append(']');
        } finally {
            serializer.setContext(parent);
        }
    }
}
