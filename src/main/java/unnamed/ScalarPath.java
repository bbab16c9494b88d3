/*
 * Writes a scalar value at a field and index. It opens the parent's enclosing messages on the
 * writer, writes the value, then closes as many messages as were opened.
 */
package unnamed;

/**
 * A path that ends in a plain value: field number and index within its message.
 */
class ScalarPath extends FieldPath {
    final int field;
    final int index;

    ScalarPath(FieldPath parent, int field, int index) {
        super(parent);
        this.field = field;
        this.index = index;
    }

    @Override
    void writeTo(FieldWriter writer, byte[] value) {
        // A path with no parent writes nothing.
        if (getParent() == null) {
            return;
        }
        int opened = MessagePath.open(getParent(), writer);
        writer.writeScalar(field, index, value);
        MessagePath.close(opened, writer);
    }
}
