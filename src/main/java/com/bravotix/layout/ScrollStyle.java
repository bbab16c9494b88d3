/*
 * Holds the layout settings of a scroll group, and read builds them from JSON. Every field starts
 * at its default, and read overwrites only what the entry names. Enum fields are read from their
 * constant names as strings.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.JsonValue;

/**
 * The layout part of a scroll group's style, as the package loader reads it.
 */
public class ScrollStyle {
    public LayoutKind layout = LayoutKind.SingleColumn;
    public ScrollMode mode = ScrollMode.Visible;
    public HAlign alignX = HAlign.Left;
    public VAlign alignY = VAlign.Top;
    public boolean hasPadding;
    public float paddingTop, paddingBottom, paddingLeft, paddingRight;
    public int gapX, gapY;
    public boolean resizeChildren;
    public short rowLimit, wrapLimit;
    public Overscroll scroll;
    public ChildStyle[] children;

    public static class Overscroll {
        public Direction direction = Direction.Vertical;
        public boolean bounce = true, allowBounce, paging;
        public int insetLeft, insetTop, insetRight, insetBottom;
    }

    /**
     * A child that the group creates from a package item at load.
     */
    public static class ChildStyle {
        public String type, name, title;
    }

    /**
     * Reads a list entry's "list" part: {"layout", "mode", "alignX", "alignY", "padding": [top,
     * right, bottom, left], "gapX", "gapY", "resize", "rowLimit", "wrapLimit", "scroll":
     * {"direction", "bounce", "allowBounce", "paging"}, "children": [{"type", "name", "title"}]}.
     * Null for an entry without one.
     */
    public static ScrollStyle read(JsonValue list) {
        if (list == null) return null;
        ScrollStyle s = new ScrollStyle();
        // The fallback is the name of the field's current value, so an absent key keeps the
        // default; an unknown name makes valueOf throw IllegalArgumentException.
        s.layout = LayoutKind.valueOf(list.getString("layout", s.layout.name()));
        s.mode = ScrollMode.valueOf(list.getString("mode", s.mode.name()));
        s.alignX = HAlign.valueOf(list.getString("alignX", s.alignX.name()));
        s.alignY = VAlign.valueOf(list.getString("alignY", s.alignY.name()));
        JsonValue padding = list.get("padding");
        // The array runs top, right, bottom, left and must hold four numbers; hasPadding tells a
        // style without padding apart from one with zero padding.
        if (padding != null) {
            float[] p = padding.asFloatArray();
            s.hasPadding = true;
            s.paddingTop = p[0];
            s.paddingRight = p[1];
            s.paddingBottom = p[2];
            s.paddingLeft = p[3];
        }
        s.gapX = list.getInt("gapX", 0);
        s.gapY = list.getInt("gapY", 0);
        s.resizeChildren = list.getBoolean("resize", false);
        s.rowLimit = list.getShort("rowLimit", (short) 0);
        s.wrapLimit = list.getShort("wrapLimit", (short) 0);
        JsonValue scroll = list.get("scroll");
        // A Scroll mode always gets an Overscroll, holding its defaults when the entry has no
        // scroll part; the other modes get one only when the part is present.
        if (scroll != null || s.mode == ScrollMode.Scroll) {
            s.scroll = new Overscroll();
            if (scroll != null) {
                s.scroll.direction = Direction.valueOf(scroll.getString("direction", s.scroll.direction.name()));
                // bounce defaults to true here as in the field; the insets are never read here and
                // stay zero.
                s.scroll.bounce = scroll.getBoolean("bounce", true);
                s.scroll.allowBounce = scroll.getBoolean("allowBounce", false);
                s.scroll.paging = scroll.getBoolean("paging", false);
            }
        }
        JsonValue children = list.get("children");
        if (children != null) {
            s.children = new ChildStyle[children.size];
            int i = 0;
            // i counts alongside the linked children, so the array holds them in document order; a
            // missing key leaves that field null.
            for (JsonValue c = children.child; c != null; c = c.next, i++) {
                ChildStyle cs = s.children[i] = new ChildStyle();
                cs.type = c.getString("type", null);
                cs.name = c.getString("name", null);
                cs.title = c.getString("title", null);
            }
        }
        return s;
    }
}
