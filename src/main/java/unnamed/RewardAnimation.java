package unnamed;

public class RewardAnimation {
}
