package unnamed;

/** The reward texts under the name the tips page uses. */
public class RewardFormatter extends RewardFormat {
}
