package unnamed;

/** The wheel's prize texts: a value of a reward type. */
public class TextFormatter extends RewardFormat {
}
