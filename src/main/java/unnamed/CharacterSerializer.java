/*
 * Inherits StringSerializer's writing and adds only its own shared instance.
 */
package unnamed;

public class CharacterSerializer extends StringSerializer {
    public static final CharacterSerializer INSTANCE = new CharacterSerializer();
}
