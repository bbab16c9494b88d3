/*
 * Shows either text built from a template and named arguments, or a number between an optional
 * prefix and suffix, drawn in one of the assets' bitmap fonts. Every text setter ends in refresh,
 * which fills the template and signals a size change only when the shown string differs. Argument
 * setters only store values, so refresh must follow them. Style data can set the font, colour and
 * text, and a package item's text arrives through the clip binding.
 */
package com.bravotix.layout;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A text label. The text may be a template whose {name} parts are filled from the text
 * arguments on refresh(); setValue shows a number, as count-up actions do frame by frame.
 */
public class Label extends UiActor {
    /**
     * One layout shared by all labels; getContentWidth reads its width right after measuring.
     */
    static final GlyphLayout measure = new GlyphLayout();

    protected String template;
    /**
     * Starts empty, so a new label draws nothing until a text is set.
     */
    protected String shown = "";
    protected ObjectMap<String, String> args;
    protected double value;
    /**
     * Kept between calls, so a later setValue(double) reuses the last prefix and suffix.
     */
    protected String prefix = "", suffix = "";
    protected int fontIndex = 0;

    public void setText(String text) {
        // Arguments are kept, so the {name} parts of the new text are filled from them.
        template = text;
        refresh();
    }

    public String getText() {
        return shown;
    }

    @Override
    public void setTitle(String text) {
        setText(text);
    }

    public void setContent(String text) {
        setText(text);
    }

    /**
     * With keep the current arguments are kept for the new template.
     */
    public void setTemplate(String template, boolean keep) {
        this.template = template;
        if (!keep && args != null) args.clear();
        refresh();
    }

    public void setTextArg(String name, Object value) {
        if (args == null) args = new ObjectMap<>();
        // Stores the value as text without refreshing; a null value is stored as "null".
        args.put(name, String.valueOf(value));
    }

    public void setString(String name, Object value) {
        setTextArg(name, value);
    }

    public void setParam(String name, Object value) {
        setTextArg(name, value);
    }

    public void setVariable(String name, Object value) {
        setTextArg(name, value);
    }

    /**
     * Fills the template's {name} parts from the arguments. Example: "Won {count} times" with
     * count 3 shows "Won 3 times".
     */
    public void refresh() {
        String s = template != null ? template : "";
        // Each argument replaces every one of its {name} parts, and a part with no argument stays
        // as written. A null template shows the empty string.
        if (args != null) for (ObjectMap.Entry<String, String> e : args)
            s = s.replace("{" + e.key + "}", e.value);
        // Unchanged text fires no size notification.
        if (!s.equals(shown)) {
            shown = s;
            notifySizeChanged();
        }
    }

    public void setValue(String text) {
        setText(text);
    }

    /**
     * A whole number shows without decimals: setValue(1200) shows "1200".
     */
    public void setValue(double value) {
        this.value = value;
        setText(prefix + format(value) + suffix);
    }

    public void setNumberText(String text) {
        setText(text);
    }

    public void setValueText(String text) {
        setText(text);
    }

    public void setNumberText(String prefix, double value) {
        // Keeps the earlier suffix; a null prefix becomes empty.
        this.prefix = prefix != null ? prefix : "";
        setValue(value);
    }

    public void setValueText(String prefix, double value, String suffix) {
        // The suffix is stored first because setNumberText then sets the prefix and shows the
        // value.
        this.suffix = suffix != null ? suffix : "";
        setNumberText(prefix, value);
    }

    public double getValue() {
        return value;
    }

    static String format(double value) {
        // Example: 1200.0 gives "1200", 12.5 gives "12.5", 1e15 gives "1.0E15" and -0.0 gives "0".
        // NaN and the infinities fall through to Double.toString.
        if (value == Math.rint(value) && Math.abs(value) < 1e15) return Long.toString((long) value);
        return Double.toString(value);
    }

    /**
     * A label built from a package item starts with the item's text.
     */
    @Override
    protected void onDrawableApplied(Drawable drawable) {
        // Every link is checked because a label whose item gave no text has no source map.
        if (clipBinding != null && clipBinding.source != null && clipBinding.source.containsKey(ValueKind.Text))
            setText(clipBinding.source.get(ValueKind.Text));
    }

    /**
     * A package entry may give "text", "font" (the font number) and "color" (RRGGBB).
     */
    @Override
    public void onStyleApplied(ActorStyle style) {
        if (style.data == null) return;
        // Without "font" the current index is kept.
        fontIndex = style.data.getInt("font", fontIndex);
        String c = style.data.getString("color", null);
        // A leading # is dropped and the rest is read as hex: "#FF8800" gives 0xFF8800, and other
        // text throws NumberFormatException.
        if (c != null) setColor(Integer.parseInt(c.startsWith("#") ? c.substring(1) : c, 16));
        // Applied after font and colour, so a style's text replaces any text from the item.
        if (style.data.has("text")) setText(style.data.getString("text"));
    }

    protected BitmapFont getFont() {
        return stage != null ? stage.assets.getFont(fontIndex) : null;
    }

    /**
     * Width of the shown text in the label's font, or the label's width without a font.
     */
    public float getContentWidth() {
        BitmapFont font = getFont();
        if (font == null) return getWidth();
        // Measures the shown text with its arguments filled, not the template.
        measure.setText(font, shown);
        return measure.width;
    }

    @Override
    public void onDraw(DrawContext context) {
        BitmapFont font = getFont();
        if (font == null || shown.isEmpty()) return;
        // Splits the 0xRRGGBB colour into channels and uses the actor's combined alpha.
        font.setColor(((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f, combinedAlpha);
        // Only the matrix's translation is used, so the text is neither rotated nor scaled. The
        // height is added to y to reach the label's top edge.
        font.draw(context.batch, shown, transform.matrix.m02, transform.matrix.m12 + getHeight());
    }

    @Override
    public String getDefaultText() {
        return shown;
    }
}
