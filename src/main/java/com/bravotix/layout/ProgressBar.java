/*
 * Keeps a value and a max and turns them into a clamped share that update() applies to the named
 * children. Every setter and each layout pass calls update, so the visuals follow the last change;
 * values from a style take effect only at the next layout.
 */
package com.bravotix.layout;

/**
 * A progress bar: the child named "bar" is cut to the progress share of the width it had when
 * the bar was built, and the child named "m_tailNode" rides on its end. With a label mode the
 * child named "title" shows the value.
 */
public class ProgressBar extends UiComponent {
    protected float value = 0f, max = 1f;
    ProgressLabelMode labelMode;
    private float barWidth = -1f;

    /**
     * A package entry may give "value", "max" and "labelMode" (Percent, ValueAndMax, Value, Max).
     */
    @Override
    public void onStyleApplied(ActorStyle style) {
        // max is read before value; absent keys keep the current numbers, and an unknown mode name
        // makes valueOf throw IllegalArgumentException.
        if (style.data == null) return;
        max = style.data.getFloat("max", max);
        value = style.data.getFloat("value", value);
        String mode = style.data.getString("labelMode", null);
        if (mode != null) labelMode = ProgressLabelMode.valueOf(mode);
    }

    @Override
    public void onLayout() {
        update();
    }

    public void setMax(float max) {
        this.max = max;
        update();
    }

    public float getMax() {
        return max;
    }

    public void setValue(float value) {
        this.value = value;
        update();
    }

    public float getValue() {
        return value;
    }

    /**
     * The share of max, clamped to [0, 1]. Example: value 30 of max 120 gives 0.25.
     */
    public float getProgress() {
        // A zero or negative max gives 0 and avoids the division.
        if (max <= 0) return 0f;
        float p = value / max;
        return p < 0 ? 0 : p > 1 ? 1 : p;
    }

    public void setProgress(float progress) {
        // Stores progress times max without clamping, e.g. 0.5 of max 120 sets 60; getProgress
        // clamps on read.
        setValue(progress * max);
    }

    void setLabelMode(ProgressLabelMode mode) {
        labelMode = mode;
        update();
    }

    protected void update() {
        float p = getProgress();
        UiActor bar = findByPath("bar");
        if (bar != null) {
            // The bar's first width is kept as the full width, so later calls scale from it rather
            // than from an already cut width: 400 at progress 0.25 gives 100.
            if (barWidth < 0) barWidth = bar.getWidth();
            bar.setWidth(barWidth * p);
        }
        UiActor tail = findByPath("m_tailNode");
        // Without a bar, the tail is placed at the progress share of this component's own width.
        if (tail != null) tail.setX(bar != null ? bar.getX() + barWidth * p : getWidth() * p);
        if (labelMode != null) setTitle(labelText(p));
    }

    String labelText(float p) {
        switch (labelMode) {
            case Percent:
                // Rounded to a whole percent, so 0.256 shows 26%.
                return Math.round(p * 100) + "%";
            case ValueAndMax:
                return Label.format(value) + "/" + Label.format(max);
            case Value:
                return Label.format(value);
            default:
                // The Max mode lands here and shows max alone.
                return Label.format(max);
        }
    }
}
