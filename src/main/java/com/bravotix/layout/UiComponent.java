package com.bravotix.layout;

import unnamed.ActionFactory;

/**
 * A component built from a package item: its children are looked up by name, and the title,
 * icon and text arguments go to the children named "title" and "icon".
 */
public class UiComponent extends UiActor {
    public ClipBinding states;

    @Override
    protected void onDrawableApplied(Drawable drawable) {
        states = clipBinding;
    }

    /**
     * The first child, which a loaded item is put under.
     */
    public UiActor getContent() {
        return children.size > 0 ? children.first() : this;
    }

    public UiActor getRootActor() {
        return getContent();
    }

    public UiActor get(int index) {
        return children.get(index);
    }

    public void setText(String text) {
        setTitle(text);
    }

    public void setIcon(String path) {
        UiActor icon = findByPath("icon");
        if (icon instanceof Image) ((Image) icon).setImagePath(path);
    }

    public void setImage(String path) {
        setIcon(path);
    }

    public void setTextValue(String name, String value) {
        UiActor title = findByPath("title");
        if (title instanceof Label) {
            ((Label) title).setTextArg(name, value);
            ((Label) title).refresh();
        }
    }

    /**
     * Places the pivot at the given fraction of the size; with keepPosition the actor stays where
     * it is drawn.
     */
    public void initPivot(float x, float y, boolean keepPosition) {
        if (keepPosition) translate(getWidth() * (x - transform.originX), getHeight() * (y - transform.originY));
        setOrigin(x, y);
    }

    /**
     * Fades in from transparent.
     */
    public void animateIn() {
        setAlpha(0);
        runAction(ActionFactory.fadeTo(0.3f, 1f));
    }
}
