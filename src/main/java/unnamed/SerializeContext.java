/*
 * Carries one serialization run: it looks up writers in the shared registry, sends text to the
 * JsonOutput, and keeps a chain of SerialContext links that runs from the root to the value being
 * written. A serializer calls setContext before it writes a child and restoreContext with the
 * parent afterwards; this keeps the chain right for cycle checks and for $ref paths. A writer
 * found for a class is stored in the registry, so each class is resolved only once.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.util.List;

/**
 * One serialization: the output, the registry's serializers, the path being written and the indent.
 */
public class SerializeContext {
    private final JsonOutput out;
    private final SerializerRegistry registry;
    /**
     * The innermost link of the path; null until the first object is entered.
     */
    private SerialContext context;
    /**
     * The tab depth for println; calls to incrementIndent and decrementIndent must be paired
     * around nested output.
     */
    private int indent;
    private List<NameAllowFilter> nameAllowFilters;
    private List<ValueAllowFilter> valueAllowFilters;
    private List<NameFilter> nameFilters;
    private List<ValueFilter> valueFilters;
    private List<AfterCharFilter> afterCharFilters;
    private List<BeforeCharFilter> beforeCharFilters;

    public SerializeContext(JsonOutput out) {
        this.out = out;
        this.registry = SerializerRegistry.getInstance();
    }

    public JsonOutput getWriter() {
        return out;
    }

    public boolean isEnabled(SerializerFeature feature) {
        return out.isEnabled(feature);
    }

    public SerialContext getContext() {
        return context;
    }

    /**
     * Pushes a new link under the given parent; the caller keeps that parent and passes it back to
     * restoreContext.
     */
    public void setContext(SerialContext parent, Object object, Object fieldName, int features) {
        context = new SerialContext(parent, object, fieldName, features);
    }

    public void setContext(SerialContext context) {
        this.context = context;
    }

    public void restoreContext(SerialContext parent) {
        context = parent;
    }

    /** Whether the object is being written already, further up the path (a cycle). */
    public boolean containsReference(Object object) {
        // Walks the whole parent chain on every call and compares by identity, not by equals.
        return referenceOf(object) != null;
    }

    public void writeReference(Object object) {
        // Writes {"$ref":"path"} with the path of the enclosing link that holds the same object.
        // Call this only after containsReference has returned true, because otherwise referenceOf
        // returns null and toString throws.
        out.write('{');
        out.writeFieldName("$ref");
        out.writeString(referenceOf(object).toString());
        out.write('}');
    }

    private SerialContext referenceOf(Object object) {
        // c.parent has the base-class type; the cast relies on every link having been made by
        // setContext, which always builds this subclass.
        for (SerialContext c = context; c != null; c = (SerialContext) c.parent) {
            if (c.object == object) {
                return c;
            }
        }
        return null;
    }

    public void incrementIndent() {
        indent++;
    }

    public void decrementIndent() {
        indent--;
    }

    public void println() {
        // Writes a newline and then one tab per level; with indent 2, the next line starts with
        // two tabs.
        out.write('\n');
        for (int i = 0; i < indent; i++) {
            out.write('\t');
        }
    }

    public ObjectSerializer getObjectWriter(Class<?> clazz) {
        // Tries the exact class first; the rest of the method runs only when that misses.
        ObjectSerializer writer = registry.get(clazz);
        if (writer != null) {
            return writer;
        }
        // subclasses of the built-in types (OrderedMap, GregorianCalendar, ...) take their serializer
        for (Class<?> type = clazz.getSuperclass(); type != null && writer == null; type = type.getSuperclass()) {
            // The walk stops at the first superclass with a writer that is not reflective. A
            // ReflectiveSerializer found on the way is dropped and the walk goes on, so a class
            // with no built-in ancestor falls through to the cases below.
            writer = registry.get(type);
            if (writer instanceof ReflectiveSerializer) {
                writer = null;
            }
        }
        if (writer == null) {
            // All enums share one writer. Arrays get an ArrayWriter for their component type, and
            // that lookup recurses: int[][] first resolves int[], which then resolves int.
            if (Enum.class.isAssignableFrom(clazz)) {
                writer = EnumSerializer.INSTANCE;
            } else if (clazz.isArray()) {
                writer = new ArrayWriter(clazz.getComponentType(), getObjectWriter(clazz.getComponentType()));
            } else {
                // Any other class gets a new adapter from the registry.
                writer = registry.createAdapter(clazz);
            }
        }
        // The writer is stored under the requested class, so the next lookup for that class
        // returns at the first registry.get.
        registry.register(clazz, writer);
        return writer;
    }

    public void writeWithFieldName(Object object, Object fieldName) {
        // Null is written as JSON null before any lookup, because there is no class to look up.
        if (object == null) {
            out.writeNull();
            return;
        }
        try {
            getObjectWriter(object.getClass()).write(this, object, fieldName, null);
        } catch (IOException e) {
            // An IOException from a writer is thrown again as fastjson's unchecked JSONException,
            // with the original as its cause.
            throw new JSONException(e.getMessage(), e);
        }
    }

    public void write(Object object) {
        // write, writeObject and writeValue all come here, with no field name.
        writeWithFieldName(object, null);
    }

    public void writeObject(Object object) {
        write(object);
    }

    public void writeValue(Object object) {
        write(object);
    }

    public void write(String text) {
        // Strings bypass the registry and go straight to the output as quoted text; a null string
        // is written as null.
        if (text == null) {
            out.writeNull();
        } else {
            out.writeString(text);
        }
    }

    public void writeNull() {
        out.writeNull();
    }

    public List<NameAllowFilter> getNameAllowFilters() {
        return nameAllowFilters;
    }

    public List<ValueAllowFilter> getValueAllowFilters() {
        return valueAllowFilters;
    }

    public List<NameFilter> getNameFilters() {
        return nameFilters;
    }

    public List<ValueFilter> getValueFilters() {
        return valueFilters;
    }

    public List<AfterCharFilter> getAfterCharFilters() {
        return afterCharFilters;
    }

    public List<BeforeCharFilter> getBeforeCharFilters() {
        return beforeCharFilters;
    }

    @Override
    public String toString() {
        // Hands off to the output, so the result is whatever JsonOutput's toString gives.
        return out.toString();
    }
}
