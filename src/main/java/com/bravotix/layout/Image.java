/*
 * Keeps a path and the Drawable it resolved to, and draws that drawable's region through the draw
 * context. Every path setter, and a change of name, goes through setImagePath.
 */
package com.bravotix.layout;

/**
 * An image drawn stretched over the actor's size. Paths go through the assets registry, which
 * hands back a placeholder for art that is missing.
 */
public class Image extends UiActor {
    protected String imagePath;
    protected Drawable drawable;

    public void setImagePath(String path) {
        // A null path or the current path changes nothing, so the registry is not asked again.
        if (path == null || path.equals(imagePath)) return;
        imagePath = path;
        // The stage must be set here, because its assets registry resolves the path.
        setDrawable(stage.assets.getDrawable(path));
    }

    public void setImage(String path) {
        setImagePath(path);
    }

    public void setIcon(String path) {
        setImagePath(path);
    }

    /** A loader shows the item or image that its name is set to. */
    @Override
    public void onNameChanged(String newName) {
        setImagePath(newName);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setDrawable(Drawable drawable) {
        // Leaves imagePath as it was, so a later setImagePath with that old path is ignored.
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    protected void onDrawableApplied(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onDraw(DrawContext context) {
        if (drawable == null) return;
        // Items with no file have no region and draw nothing.
        if (drawable.getRegion() != null) context.draw(drawable.getRegion(), this);
    }
}
