/*
 * Enumerates forced scaling options; the constants hold no fields or behavior.
 */
package unnamed;

public enum ScaleMode {

    FORCE_NONE,

    FORCE_SQUARE,

    FORCE_RECTANGLE,

}
