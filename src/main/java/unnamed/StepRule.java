/*
 * Base for sprite step rules. It holds the sheet geometry and options, and subclasses decide how
 * many steps there are and which sprite each step shows.
 */
package unnamed;

/**
 * How a sprite steps: its place and size on the sheet, and which sprite each step shows.
 */
public abstract class StepRule {
    protected final boolean loop;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected final int spacing;
    protected final int direction;
    protected final int offset;

    protected StepRule(boolean loop, int x, int y, int width, int height, int spacing, int direction, int offset) {
        this.loop = loop;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.direction = direction;
        this.offset = offset;
    }

    public abstract int getStepCount();

    public abstract int getSpriteIndex(int step);
}
