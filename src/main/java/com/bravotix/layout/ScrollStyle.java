package com.bravotix.layout;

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
}
