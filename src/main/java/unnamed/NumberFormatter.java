package unnamed;

/** The number patterns under their other name. */
public class NumberFormatter extends TextFormat {
}
