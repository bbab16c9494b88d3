/*
 * A fixed step rule with 10 steps: steps up to 8 use sprite 156, and later steps use 155.
 */
package unnamed;

final class SpriteStepRule extends StepRule {
    SpriteStepRule() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int getStepCount() {
        return 10;
    }

    @Override
    public int getSpriteIndex(int step) {
        return (step) <= 8 ? 156 : 155;
    }
}
