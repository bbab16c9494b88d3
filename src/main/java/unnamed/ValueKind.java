/*
 * The five storage kinds a field value can take, as a plain enum with fixed ordinals.
 */
package unnamed;

/**
 * How a field's value is stored: a number, a text, nothing, a list or a nested message.
 */
public enum ValueKind {
    SCALAR,
    TEXT,
    EMPTY,
    INDEXED,
    NESTED
}
