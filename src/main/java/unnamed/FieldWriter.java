/*
 * Each call names a field number and an index; values come as raw bytes.
 */
package unnamed;

/**
 * Writes values into nested messages, field by field.
 */
interface FieldWriter {
    void beginMessage(int field, int index);

    void endMessage();

    void writeScalar(int field, int index, byte[] value);

    void writeMessage(int field, int index, byte[] value);
}
