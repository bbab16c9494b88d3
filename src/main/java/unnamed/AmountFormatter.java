package unnamed;

/** The reward texts under their other name. */
public class AmountFormatter extends RewardFormat {
}
